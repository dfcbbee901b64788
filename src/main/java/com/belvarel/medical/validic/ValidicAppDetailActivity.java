/*
 * Shows one connected health app passed in through intent extras and lets the user connect or
 * disconnect it. onCreate fills the title, description and logo from the extras and styles the
 * button from the is_synced flag. A tap tracks an analytics event and opens the sync URL, or the
 * unsync URL after a confirmation dialog, in WebViewerActivity for a result. onActivityResult
 * closes this screen on success and otherwise shows an error toast.
 */
package com.belvarel.medical.validic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.modules.ValidicAppDetailActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;
import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ValidicAppDetailActivity extends DeprecatedAxialBaseActivity {

    /**
     * Request code that onActivityResult matches to recognise results from the web viewer this
     * screen starts.
     */
    private static final int VALIDIC_REQUEST = 14;

    @Inject MixpanelService mMixpanelService;

    @Inject SharedPersistence mSharedPersistence;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.validic_app_detail);

        // The launching intent must carry extras; the market screen and its adapter put image_url,
        // name, description, is_synced, sync_url and unsync_url.
        final Bundle extras = getIntent().getExtras();

        // The name extra must be present, because toString is called on it directly; the later
        // getString calls return null for missing keys instead.
        setTitle(extras.get("name").toString());

        final ImageView logoView = (ImageView) findViewById(R.id.image);
        final TextView titleView = (TextView) findViewById(R.id.title);
        final TextView descriptionView = (TextView) findViewById(R.id.description);
        final Button connectButton = (Button) findViewById(R.id.connect_button);

        titleView.setText(extras.getString("name"));
        descriptionView.setText(extras.getString("description"));

        mMixpanelService.addEvent("Detail - Connected Apps Viewed")
                .withProperty("App", extras.getString("name"))
                .track();

        // getBoolean falls back to false when the key is absent, so a missing flag shows the
        // screen in the not-connected Connect state.
        final boolean isSynced = extras.getBoolean("is_synced");

        if (!isSynced) {
            // Only the not-connected state is restyled as a blue button with white text; the
            // connected state keeps the layout's styling and changes just the label.
            connectButton.setBackgroundColor(0xFF428BCA);
            connectButton.setTextColor(Color.WHITE);
            connectButton.setText("Connect");
        } else {
            connectButton.setText("Connected");
        }

        // isSynced and extras are final locals, so the listener sees the values read at creation
        // and does not re-read the intent on each tap.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Intent intent = new Intent(ValidicAppDetailActivity.this, WebViewerActivity.class);
                // One intent is built before the branch and reused by both paths; only its data
                // URI differs. NO_HISTORY keeps the web viewer off the back stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                if (isSynced) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ValidicAppDetailActivity.this);
                    // The app name is substituted into the validic_pre_disconnect string resource
                    // with String.format.
                    builder.setMessage(String.format(ValidicAppDetailActivity.this.getString(R.string.validic_pre_disconnect), extras.get("name")));
                    builder.setTitle(ValidicAppDetailActivity.this.getString(R.string.disconnect));
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The disconnect event is tracked only after Yes is confirmed, not
                            // when the dialog opens.
                            mMixpanelService.addEvent("Disconnect Button Pressed")
                                .withProperty("App", extras.getString("name"))
                                .track();
                            intent.setData(Uri.parse(extras.getString("unsync_url")));
                            // The result comes back under VALIDIC_REQUEST, and onActivityResult
                            // acts on it.
                            startActivityForResult(intent, VALIDIC_REQUEST);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Cancelling only closes the dialog; nothing is tracked and no
                            // activity is started.
                            dialog.cancel();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    mMixpanelService.addEvent("Connect Button Pressed")
                        .withProperty("App", extras.getString("name"))
                        .track();
                    intent.setData(Uri.parse(extras.getString("sync_url")));
                    startActivityForResult(intent, VALIDIC_REQUEST);
                }
            }
        });

        final String logo = extras.getString("image_url");
        // A null or empty image_url skips Glide entirely, so the image view keeps whatever the
        // layout gives it.
        if (logo != null && logo.length() > 0) {
            Glide.with(this).load(logo)
                    .placeholder(R.drawable.transparent_48)
                    .error(R.drawable.transparent_48)
                    .into(logoView);
        }
    }

    /**
     * Any other request code is ignored. RESULT_OK finishes the screen and returns to the market
     * list, which fetches the apps again in onResume. Every other result, including the
     * RESULT_CANCELED from backing out of the web viewer, shows the generic error toast and leaves
     * this screen open.
     */
    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == VALIDIC_REQUEST) {
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The module is built with this activity instance and returned for the base activity's object
     * graph.
     */
    @Override public List<Object> getModules() {
        return Arrays.<Object>asList(
                new ValidicAppDetailActivityModule(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, yet true is returned.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; every other item falls through to the base
        // class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
