/*
 * Static helpers used across the app's screens, none of which need an instance. They fall into
 * four groups: network checks, time-zone and clock strings, the tappable legal-text spans with the
 * dialogs they open, and month-by-month calendar navigation. The month helpers pass "MMMM, yyyy"
 * labels between one another and turn them back into API date strings through DATA_FORMAT. The
 * only mutable state is the shared connection flag read and written by connectionLost, so the
 * result of that method depends on the order of calls from every caller.
 */
package com.belvarel.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.medical.R;
import com.belvarel.medical.utils.RemoteFileAccess;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utils {
    private static final String ESPAÑOL = "español";
    /**
     * Sign, then two-digit hours, then two-digit minutes, as in "+05:30".
     */
    private static final String FORMAT = "%s%02d:%02d";
    private static final String VALUE_FORMAT = "%02d";
    private static final String TEMP_PHOTO_PATCH = "/tempPhoto.jpeg";
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * The ZZ pattern in SimpleDateFormat reads and writes an RFC 822 offset such as "+0200" rather
     * than "Z" or "+02:00".
     */
    private static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ";
    private static final String OUTPUT_DATE_FORMAT_GRAPH = "MM/dd";
    private static final String PROVIDER_SUFFIX = ".fileprovider";
    private static final int SEC_IN_HOURS = 60 * 60;
    private static final int SEC_IN_MIN = 60;
    /**
     * Same value as MILLSEC_IN_HOUR; getLocalUtcOffSet and getLabel use this one.
     */
    private static final int HOUR_MILLSEC = 60 * 60 * 1000;
    private static final String MONTH_DATE_FORMAT = "MMMM, yyyy";
    private static final int MILLSEC_IN_HOUR = 3600000;    // Hours to Milliseconds
    private static final int MILLSEC_IN_MIN = 60000;      // Minutes to Milliseconds

    private static final String PLUS = "+";
    private static final String MINUS = "-";
    private static final String GMT_TEMPLATE = "gmt";

    /**
     * Character offsets into the English sign-up string resource: each start is inclusive and each
     * end exclusive. They have to track the resource text exactly, because setSpan throws when an
     * end runs past the string's length.
     */
    private static final int SIGNUP_START_TERMS_OF_SERVICE_INDEX = 39;
    private static final int SIGNUP_END_TERMS_OF_SERVICE_INDEX = 56;
    private static final int SIGNUP_START_PRIVACY_POLICY_INDEX = 60;
    private static final int SIGNUP_END_RIVACY_POLICYE_INDEX = 74;

    /**
     * Spanish offsets for the same resource id, which resolves to Spanish text under a Spanish
     * locale.
     */
    private static final int ESP_SIGNUP_START_TERMS_OF_SERVICE_INDEX = 37;
    private static final int ESP_SIGNUP_END_TERMS_OF_SERVICE_INDEX = 58;
    private static final int ESP_SIGNUP_START_PRIVACY_POLICY_INDEX = 60;
    private static final int ESP_SIGNUP_END_RIVACY_POLICYE_INDEX = 82;

    private static final int ESP_SIGNIN_START_TERMS_OF_SERVICE_INDEX = 45;
    private static final int ESP_SIGNIN_END_TERMS_OF_SERVICE_INDEX = 65;
    private static final int ESP_SIGNIN_START_PRIVACY_POLICY_INDEX = 68;
    private static final int ESP_SIGNIN_END_RIVACY_POLICYE_INDEX = 90;

    private static final int SIGNIN_START_TERMS_OF_SERVICE_INDEX = 44;
    private static final int SIGNIN_END_TERMS_OF_SERVICE_INDEX = 61;
    private static final int SIGNIN_START_PRIVACY_POLICY_INDEX = 65;
    private static final int SIGNIN_END_RIVACY_POLICYE_INDEX = 79;

    /**
     * Offsets of the tappable part of the participant waiver string, used for every locale.
     */
    private static final int START_PARTICIPANT_WAIVER = 55;
    private static final int END_PARTICIPANT_WAIVER = 73;

    private static final String RETURN_DATA = "return-data";

    /**
     * Starts as true, so a first connectionLost call made while offline reports a loss.
     */
    private static boolean lastNetworkConnection = true;

    /**
     * Builds the offset string from the zone's current offset, so daylight saving time is
     * included. Example: -19800000 ms gives 19800000/3600000 = 5 hours and 19800000/60000 = 330,
     * and 330 % 60 = 30 minutes, so the result is "-05:30".
     */
    public static String getLocalUtcOffSet() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        int offsetFromUtc = tz.getOffset(now.getTime());
        return String.format(FORMAT, (offsetFromUtc < 0) ? MINUS : PLUS, Math.abs(offsetFromUtc) / HOUR_MILLSEC,
                Math.abs(offsetFromUtc) / MILLSEC_IN_MIN % 60);
    }

    /**
     * Only whole hours are kept, because the division truncates. A +5:30 zone gives "gmt+5". A
     * -0:30 zone gives 0 hours with a minus sign, taken from the millisecond value, so the result
     * is "gmt-0".
     */
    public static String getGMTTimezone() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        long offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        long offset = offsetInMillis / MILLSEC_IN_HOUR;
        return GMT_TEMPLATE + (offsetInMillis >= 0 ? PLUS : MINUS) + Math.abs(offset);
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Activity activity) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A null result means there is no default network, and the method then reports false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Determines whether the network has just been disconnected since the previous call.
     */
    @SuppressWarnings("deprecation")
    public static boolean connectionLost(Context context) {
        // Compares the current state with the one stored by the previous call from any caller. It
        // returns true only on a connected-to-disconnected change, so two offline calls in a row
        // give true and then false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean currentNetworkConnection = false;

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            currentNetworkConnection = true;
        }

        boolean disconnected = false;

        if (lastNetworkConnection && !currentNetworkConnection) {
            disconnected = true;
        }

        // Stored whatever the result, so the next call compares against this call.
        lastNetworkConnection = currentNetworkConnection;
        return disconnected;
    }

    /**
     * Has the same result as isConnected, but also shows a long toast when offline so callers can
     * simply return early.
     */
    public static boolean verifyInternetConnection(Activity activity) {
        boolean isconnected = isConnected(activity);
        if (!isconnected) {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
                    .show();
        }
        return isconnected;
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.axialexchange.blackstone" + PROVIDER_SUFFIX, file);
    }

    public static AlertDialog createLoadingAlertDialog(Context context) {
        return new AlertDialog.Builder(context).setTitle(R.string.loading).create();
    }

    public static AlertDialog createNerworkConnectionProblemAlertDialog(Context context) {
        return new AlertDialog.Builder(context).setTitle(R.string.internet_connection_problem).create();
    }

    /**
     * Puts two clickable ranges on the message with the same link colour and no underline: one
     * opens the license text in a dialog, the other opens the privacy page. Callers supply the
     * offsets for the localized string, and flag 0 leaves the span behaviour at the default.
     */
    public static SpannableString getSpanText(final Activity activity, String message, int start_terms, int end_terms, int start_policy, int end_policy) {
        SpannableString styledString = new SpannableString(message);

        final int linkColor = activity.getResources().getColor(R.color.signin_background);

        ClickableSpan clickableTermsOfService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.showTermsOrWaiver(activity, R.string.terms_and_agreements, R.raw.license, R.string.ok);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickablePrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.showPrivacy(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        styledString.setSpan(clickableTermsOfService, start_terms, end_terms, 0);
        styledString.setSpan(clickablePrivacyPolicy, start_policy, end_policy, 0);
        return styledString;
    }

    public static SpannableString getSignUpSpanText(final Activity activity) {
        // getDisplayLanguage names the language in the default locale's own language, so only a
        // Spanish default yields "español" and picks the Spanish offsets.
        String lang = Locale.getDefault().getDisplayLanguage();
        if (ESPAÑOL.equals(lang)) {
            return getSignUpSpanTextEsp(activity);
        }
        return getSignUpSpanTextUS(activity);
    }

    public static SpannableString getSignInSpanText(final Activity activity) {
        String lang = Locale.getDefault().getDisplayLanguage();
        if (ESPAÑOL.equals(lang)) {
            return getSignInSpanTextEsp(activity);
        }
        return getSignInSpanTextUS(activity);
    }

    public static SpannableString getSignUpSpanTextUS(final Activity activity) {
        return getSpanText(activity, activity.getString(R.string.terms_of_service_privacy_policy_linc), SIGNUP_START_TERMS_OF_SERVICE_INDEX, SIGNUP_END_TERMS_OF_SERVICE_INDEX, SIGNUP_START_PRIVACY_POLICY_INDEX, SIGNUP_END_RIVACY_POLICYE_INDEX);
    }

    public static SpannableString getSignUpSpanTextEsp(final Activity activity) {
        return getSpanText(activity, activity.getString(R.string.terms_of_service_privacy_policy_linc), ESP_SIGNUP_START_TERMS_OF_SERVICE_INDEX, ESP_SIGNUP_END_TERMS_OF_SERVICE_INDEX, ESP_SIGNUP_START_PRIVACY_POLICY_INDEX, ESP_SIGNUP_END_RIVACY_POLICYE_INDEX);
    }

    public static SpannableString getSignInSpanTextUS(final Activity activity) {
        return getSpanText(activity, activity.getString(R.string.sign_in_terms_of_service_privacy_policy_linc), SIGNIN_START_TERMS_OF_SERVICE_INDEX, SIGNIN_END_TERMS_OF_SERVICE_INDEX, SIGNIN_START_PRIVACY_POLICY_INDEX, SIGNIN_END_RIVACY_POLICYE_INDEX);
    }

    public static SpannableString getSignInSpanTextEsp(final Activity activity) {
        return getSpanText(activity, activity.getString(R.string.sign_in_terms_of_service_privacy_policy_linc), ESP_SIGNIN_START_TERMS_OF_SERVICE_INDEX, ESP_SIGNIN_END_TERMS_OF_SERVICE_INDEX, ESP_SIGNIN_START_PRIVACY_POLICY_INDEX, ESP_SIGNIN_END_RIVACY_POLICYE_INDEX);
    }

    public static SpannableString getParticipantWaiverSpanText(final Activity activity) {
        // The waiver span keeps the text's normal colour and only underlines it, unlike the spans
        // from getSpanText.
        SpannableString styledString = new SpannableString(activity.getString(R.string.enroll_participant_waiver));
        ClickableSpan clickableParticipantWaiver = new ClickableSpan() {

            @Override
            public void onClick(final View widget) {
                Utils.showTermsOrWaiver(activity, R.string.participant_waiver, R.raw.participant_waiver, R.string.accept);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        styledString.setSpan(clickableParticipantWaiver, START_PARTICIPANT_WAIVER, END_PARTICIPANT_WAIVER, 0);
        return styledString;
    }

    /**
     * Shows a full-screen dialog whose body is the raw resource read as a string. The single
     * button, labelled with buttonText, only dismisses the dialog.
     */
    public static void showTermsOrWaiver(final Activity activity, int titleID, int rawID, int buttonText) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_App_Light);
        dialog.setContentView(R.layout.signtermsofuse);
        TextView textView = (TextView) dialog.findViewById(R.id.topBar);
        textView.setText(titleID);
        Button okButton = (Button) dialog.findViewById(R.id.acceptButton);
        okButton.setText(buttonText);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any failure while reading the resource is printed and skipped, and the dialog still
        // opens with the layout's own text.
        try {
            TextView text = (TextView) dialog.findViewById(R.id.messageEditText);
            InputStream inputStream = activity.getResources().openRawResource(rawID);
            String content = RemoteFileAccess.convertStreamToString(inputStream);
            text.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void showPrivacy(Activity activity) {
        final Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        d.setContentView(R.layout.privacy_layout);

        Button dialogButton = (Button) d.findViewById(R.id.okButton);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

            }
        });
        final ProgressBar progressBar = (ProgressBar) d.findViewById(R.id.terms_webview_progress_bar);

        WebView webview = (WebView) d.findViewById(R.id.termsWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webview.loadUrl("http://www.company.example/privacy-policy/");
        d.show();
    }

    /**
     * Formats the current time as HH:mm and parses it back. The result is a Date on 1 January 1970
     * at the current hour and minute in the default time zone, so seconds and the date are
     * dropped. That makes it comparable with other HH:mm strings parsed the same way. If parsing
     * fails, it falls back to the full current time.
     */
    public static long getCurrenTime() {
        String currentTimeString = DateFormat.format(TIME_FORMAT, new Date()).toString();
        Date dateTime;
        try {
            dateTime = new SimpleDateFormat(TIME_FORMAT).parse(currentTimeString);
        } catch (final ParseException e) {
            dateTime = new Date();
        }

        return dateTime.getTime();
    }

    /**
     * Reads an ISO-like timestamp with a general time zone and writes it as "MMM dd" in English.
     * An unparsable input yields an empty string rather than null.
     */
    public static String getFormatDate(String originalDate) {
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        SimpleDateFormat writeFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);

        Date date = null;
        try {
            date = readFormat.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formattedDate = "";
        if (date != null) {
            formattedDate = writeFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Asks the camera app to write its picture through a content URI for the file at
     * getPhotoPatch. The caller can then read the photo from that same path once the activity
     * returns.
     */
    public static Intent getPhotoIntentAction(Activity activity) {
        File filePatch = new File(getPhotoPatch());
        Uri mImageCaptureUri = getFileUri(activity, filePatch);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        intent.putExtra(RETURN_DATA, true);
        return intent;
    }

    public static String getPhotoPatch() {
        return Environment.getExternalStorageDirectory() + TEMP_PHOTO_PATCH;
    }

    /**
     * Expects exactly "h:m:s" with numeric parts: "01:02:03" gives 3600 + 120 + 3 = 3723. Fewer
     * than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int getTimeInSeconds(String time) {
        String[] units = time.split(":");
        int hour = Integer.parseInt(units[0]);
        int minutes = Integer.parseInt(units[1]);
        int seconds = Integer.parseInt(units[2]);
        return hour * SEC_IN_HOURS + minutes * SEC_IN_MIN + seconds;
    }

    /**
     * Same as the two-argument overload, but with caller-chosen patterns; it returns "" when
     * originalDate does not match inputFormat.
     */
    public static String getFormatDate(String originalDate, String inputFormat, String outputFormat) {
        SimpleDateFormat readFormat = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        SimpleDateFormat writeFormat = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        Date date = null;
        try {
            date = readFormat.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formattedDate = "";
        if (date != null) {
            formattedDate = writeFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Whole days, truncated toward zero: 47 hours gives 1. The result is negative when endDate is
     * before startDate.
     */
    public static long getDiffDay(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

    /**
     * Label for the day offset days after startDate, as "MM/dd". The added hour keeps a start at
     * local midnight inside the intended day when a daylight-saving change makes a day 23 hours
     * long.
     */
    public static String getLabel(Date startDate, long offset) {
        SimpleDateFormat writeFormat = new SimpleDateFormat(OUTPUT_DATE_FORMAT_GRAPH, Locale.ENGLISH);
        Date currentDate = new Date(startDate.getTime() + TimeUnit.DAYS.toMillis(offset) + HOUR_MILLSEC);

        String currentDateStr = "";
        if (currentDate != null) {
            currentDateStr = writeFormat.format(currentDate);
        }
        return currentDateStr;
    }

    /**
     * Zero-pads each part to at least two digits: (9, 5, 0) gives "09:05:00".
     */
    public static String getFormatTimeString(int hourOfDay, int minute, int seconds) {
        String sHour = String.format(Utils.VALUE_FORMAT, hourOfDay);
        String sMin = String.format(Utils.VALUE_FORMAT, minute);
        String sSec = String.format(Utils.VALUE_FORMAT, seconds);
        return sHour + ":" + sMin + ":" + sSec;
    }

    /**
     * Uses the default locale, so the label matches the format that getMonth parses and writes on
     * the same device.
     */
    public static String getCurrentMonth() {
        Date currentDate = new Date();
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                MONTH_DATE_FORMAT);
        return mDateFormat.format(currentDate);
    }

    public static String getPrevMonth(String lastDate) {
        return getMonth(lastDate, -1);
    }

    public static String getNextMonth(String lastDate) {
        return getMonth(lastDate, 1);
    }

    /**
     * The month before the start date counts as out of range. The arrow is hidden when the shown
     * month, or the month before it, is that month. With a start in month M, showing M+1 keeps the
     * arrow, because its previous month is M; showing M hides it, because its previous month is
     * M-1.
     */
    public static boolean isShowPrevArrow(String lastDate, String startDate) {
        String firstInvisibleMonth = getMonth(getStartMonth(startDate), -1);
        // Adding 0 months passes lastDate through parse and format, so it is compared in the same
        // normalized form.
        String lastMonth = getMonth(lastDate, 0);
        String prevMonth = getMonth(lastDate, -1);
        return !firstInvisibleMonth.equals(prevMonth)
                && !firstInvisibleMonth.equals(lastMonth);
    }

    /**
     * Relies on lastDate being written in the same "MMMM, yyyy" form and locale as
     * getCurrentMonth.
     */
    public static boolean isShowNextArrow(String lastDate) {
        return !lastDate.equals(getCurrentMonth());
    }

    /**
     * Turns an API timestamp into a month label. An unparsable value falls back to the current
     * month.
     */
    private static String getStartMonth(String startDate) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                DATA_FORMAT);
        SimpleDateFormat mWriteFormat = new SimpleDateFormat(
                MONTH_DATE_FORMAT);
        Date date = new Date();
        try {
            date = mDateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mWriteFormat.format(date);
    }

    /**
     * Parses a month label, moves it by amount months and writes it back in the same format. A
     * label that fails to parse is replaced by the current date, so the result is then relative to
     * today.
     */
    private static String getMonth(String currentDate, int amount) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                MONTH_DATE_FORMAT);
        Date date = new Date();
        try {
            date = mDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTime());
        calendar.add(Calendar.MONTH, amount);
        Date prevDate = calendar.getTime();
        return mDateFormat.format(prevDate);
    }

    /**
     * Returns two DATA_FORMAT strings in the default zone: midnight on the first day of the
     * labelled month, then midnight on the first day of the following month. The second value is
     * an exclusive end, not the month's last day.
     */
    public static ArrayList<String> getFirstLastDateOfMonth(String currentDate) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                MONTH_DATE_FORMAT);
        SimpleDateFormat mWriteFormat = new SimpleDateFormat(
                DATA_FORMAT);
        Date date = new Date();
        try {
            date = mDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTime());
        // The parsed label is already on day 1 at midnight; setting the day again keeps the
        // fallback current date aligned to the month start too.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        String mFirstDate = mWriteFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);

        String mLastDate = mWriteFormat.format(calendar.getTime());
        ArrayList<String> mFistLastDate = new ArrayList<>(2);
        mFistLastDate.add(mFirstDate);
        mFistLastDate.add(mLastDate);
        return mFistLastDate;
    }

    /**
     * Never returns null: an unparsable string gives the current date and time, so callers cannot
     * tell a failed parse from "now".
     */
    public static Date getDateFromString(String dateString) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                DATA_FORMAT);
        Date date = new Date();
        try {
            date = mDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same language test as the span selectors, giving a two-letter code; every non-Spanish locale
     * maps to "en".
     */
    public static String getLang() {
        String lang = Locale.getDefault().getDisplayLanguage();
        if (ESPAÑOL.equals(lang)) {
            return "es";
        }
        return "en";
    }
}
