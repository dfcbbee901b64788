/*
 * Base screen for a tracker's history report that fetches the report from the server and shares it
 * by email. On create it injects its database helper and service manager, reads the stored user
 * profile and wires the share and close buttons; subclasses decide what launchSharePreview does.
 * Sharing is a chain of asynchronous calls: sendEmail fetches the HTML and CSV, getPdfAndSendEmail
 * fetches the PDF under a progress dialog, the PDF and CSV are written to files, and
 * sendEmailIntent opens a chooser with them attached. While started, it listens for connectivity
 * changes and warns when the connection is lost.
 */
package com.belvarel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvarel.Application;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;
import com.negusoft.holoaccent.AccentHelper;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReportActivity extends AxialBaseActivity {

    /**
     * Result extra keys under which setResultBack returns the queued tracker ids and types.
     */
    public static final String EXTRA_DISCARD_LIST_TRACKER_ID = "list";
    public static final String EXTRA_DISCARD_LIST_TRACKER_TYPES = "types";
    public static final String ENTRY_DELETED = "Entry deleted.";

    public static final String HTML = "html";
    public static final String PDF = "pdf";
    public static final String CSV = "csv";
    public static final String CSV_END = ".csv";
    public static final String EMAIL = "email";
    public static final String UTF_8 = "UTF-8";
    public static final String AXIAL_PATIENT = "axial_patient";
    public static final String TYPE = "type";
    public static final String TEXT_HTML = "text/html";
    public static final String HISTORY = " history";
    public static final String PDF_FILE_AXIAL_PNG = "pdfFileAxial.pdf";
    /**
     * Buffer size in bytes for copying the downloaded PDF in getFileFromResponse.
     */
    public static final int INT_SIZE = 4096;

    /**
     * Filled by subclasses and returned to the caller by setResultBack; both start empty, so a
     * result sent before anything is added carries two empty lists.
     */
    protected ArrayList<String> trackerIdForDelete = new ArrayList<>();
    protected ArrayList<String> trackerTypesForDelete = new ArrayList<>();

    protected Button mShareButton;
    protected WebView mWebView;
    protected LinearLayout mLayout;
    protected UserInfo mUserProfile;

    /**
     * Both are filled by the object graph in onCreate and stay null until then.
     */
    @Inject UserDataDbHelper dataDbHelper;
    @Inject ServiceManager serviceManager;
    private AccentHelper mAccentHelper = new AccentHelper();

    /**
     * Shows a non-cancelable alert when a connectivity broadcast arrives and Utils.connectionLost
     * reports no connection; it is registered only between onStart and onStop.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.connectionLost(ReportActivity.this)) {
                new AlertDialog.Builder(ReportActivity.this)
                    .setTitle(R.string.no_internet_connection)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onStop so the receiver lives only while the screen is
        // started; unregistering a receiver that is not registered throws, so the two calls must
        // stay matched.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        ((Application)getApplication()).getObjectGraph().inject(this);

        mLayout = (LinearLayout) findViewById(R.id.history_layout);
        // Not added to the layout here; sendEmail loads the server's HTML into it.
        mWebView = new WebView(this);
        // Relies on the injection just above, without which dataDbHelper is still null. Both
        // server requests in the share chain use this profile's access token.
        mUserProfile = dataDbHelper.getUserInfo(this);
        mShareButton = (Button) mLayout.findViewById(R.id.share_button);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSharePreview();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.finish();
            }
        });
    }

    protected abstract void launchSharePreview();

    /**
     * Must be called before finish for the caller to receive the two lists with RESULT_OK.
     */
    protected void setResultBack() {
        final Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_DISCARD_LIST_TRACKER_ID, trackerIdForDelete);
        intent.putStringArrayListExtra(EXTRA_DISCARD_LIST_TRACKER_TYPES, trackerTypesForDelete);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public Resources getResources() {
        return mAccentHelper.getResources(this, super.getResources()); //Accent override
    }

    private File makeFile(String string, String filename) {
        FileOutputStream output;
        File downloadDir = new File(getExternalCacheDir(), filename);
        try {
            output = openFileOutput(filename, Context.MODE_PRIVATE);
            output.write(string.getBytes(Charset.forName(UTF_8)));
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return downloadDir;
    }

    /**
     * Writes the server's CSV text to a file named filename at the root of external storage and
     * returns it, or null if writing fails, in which case sendPDFtoEmailIntent leaves the CSV out
     * of the email. Both branches open the writer in overwrite mode. writeNext with a single cell
     * and no quote or escape character writes the text followed by the default line end.
     */
    private File makeCSVFile(String string, String filename) {
        File downloadDir;
        CSVWriter mCsvWriter;
        FileWriter mFileWriter;

        String csv = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename;

        downloadDir = new File(csv);
        try {
            if (downloadDir.exists() && !downloadDir.isDirectory()) {
                // A new share replaces the file, so it holds this history once.
                mFileWriter = new FileWriter(csv, false);
                mCsvWriter = new CSVWriter(mFileWriter, CSVWriter.DEFAULT_SEPARATOR, CSVWriter.NO_QUOTE_CHARACTER,
                        CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);
            } else {
                mCsvWriter = new CSVWriter(new FileWriter(csv), CSVWriter.DEFAULT_SEPARATOR, CSVWriter.NO_QUOTE_CHARACTER,
                        CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);
            }
            // The server's csv is the whole document (its rows), so it is written as it is, not quoted as one cell.
            String[] data = {string};

            mCsvWriter.writeNext(data);
            mCsvWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            downloadDir = null;
        }
        return downloadDir;
    }

    /**
     * Starts the share chain. The list is only checked for size: an empty one shows a toast and
     * sends no request. Only a body holding both html and csv goes on; any other response ends the
     * chain with no message, and a failed call is only logged.
     */
    protected void sendEmail(final String whichTracker, List<Tracker> list) {
        if (list.size() == 0) {
            Toast.makeText(this, R.string.history_must_mave_at_least_one_item_to_share, Toast.LENGTH_LONG).show();
        } else {
            serviceManager.getOAKZService().sendEmail(mUserProfile.getAccessToken(), whichTracker, EMAIL)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body != null && body.get(HTML) != null && body.get(CSV) != null) {
                            String html = body.get(HTML).getAsString();
                            String csv = body.get(CSV).getAsString();

                            // The HTML is loaded before the PDF request starts; the CSV text is
                            // carried along to become an attachment later.
                            mWebView.loadDataWithBaseURL(null, html, TEXT_HTML, null, null);
                            getPdfAndSendEmail(whichTracker, csv);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LogManager.debug("HTML/CSV", t.toString());
                    }
                });
        }
    }

    /**
     * Shows the progress dialog, then requests the PDF. Each failure path dismisses the dialog
     * here; on success it is handed down and dismissed by sendEmailIntent.
     */
    private void getPdfAndSendEmail(final String whichTracker, final String csv) {
        // This overload of ProgressDialog.show gives an indeterminate dialog that the user cannot
        // cancel.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.dialog_waiting_string), true);
        serviceManager.getOAKZService().getPdfAndSendEmail(mUserProfile.getAccessToken(), whichTracker, PDF)
            .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        File file = getFileFromResponse(response.body());
                        if (file != null) {
                            sendPDFtoEmailIntent(file, whichTracker, csv, dialog);
                            return;
                        }
                    }
                    // Nothing to share, so don't leave the non-cancelable dialog on screen
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogManager.debug("PDF email", t.getMessage());
                    dialog.dismiss();
                }
            });
    }

    /**
     * Streams the PDF body into one fixed file in the app's external files directory, replacing
     * any earlier download, and returns it, or null if reading, writing or closing fails. The
     * inner catch covers the copy; the outer one covers the closes in the finally block.
     */
    private File getFileFromResponse(ResponseBody body) {
        File pdfFile = null;
        try {
            pdfFile = new File(getExternalFilesDir(null) + File.separator + PDF_FILE_AXIAL_PNG);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[INT_SIZE];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(pdfFile);
                // Copies in chunks of up to INT_SIZE bytes until read returns -1; a 10000-byte
                // body might arrive as 4096, 4096 and 1808 bytes, and each time only the count
                // actually read is written.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
            } catch (IOException e) {
                pdfFile = null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            pdfFile = null;
        }
        return pdfFile;
    }

    /**
     * From here on the dialog can be dismissed by touching outside it. The attachment list holds
     * the CSV first, when it could be written, and the PDF last.
     */
    private void sendPDFtoEmailIntent(File file, String which, String csv, ProgressDialog dialog) {
        dialog.setCanceledOnTouchOutside(true);

        // Makes the PDF readable by all users, not only its owner, so the app picked to send the
        // email can open the file Uri.
        file.setReadable(true, false);
        File csvFile = makeCSVFile(csv, which + CSV_END);

        ArrayList<Uri> uris = new ArrayList<>();
        if (csvFile != null) {
            uris.add(Uri.fromFile(csvFile));
        }
        uris.add(Uri.fromFile(file));

        sendEmailIntent(which, uris, dialog);
    }

    /**
     * The subject is which plus " history", so "Weight" gives "Weight history", and the body is
     * share_email_body formatted with which. The chooser opens only while the dialog is still
     * showing; if it was already dismissed, the dialog stays closed and no chooser appears.
     */
    private void sendEmailIntent(String which, ArrayList<Uri> uris, ProgressDialog dialog) {
        String sending = getString(R.string.sending_email);
        String emailBody = String.format(getString(R.string.share_email_body), which);
        String subject = which + HISTORY;

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType(TEXT_HTML);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        ArrayList<String> extra_text = new ArrayList<>();
        extra_text.add(emailBody);

        emailIntent.putStringArrayListExtra(Intent.EXTRA_TEXT, extra_text);
        if (dialog.isShowing()) {
            dialog.dismiss();
            startActivity(Intent.createChooser(emailIntent, sending));
        }
    }

}
