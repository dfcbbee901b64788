/*
 * Loads a raw HTML resource, whose id comes from the launching intent's extras, and shows it in a
 * WebView. The action bar home button closes the screen.
 */
package com.belvarel.medical.tracker.deprecated.trackerutils;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.RemoteFileAccess;

public class MigraineInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migraine_info);

        WebView webView = (WebView) findViewById(R.id.infoWebView);
        // With no extras, or if reading the resource throws, data stays null and the WebView is
        // still loaded.
        Bundle extras = getIntent().getExtras();
        String data = null;
        if (extras != null) {
            try {
                // The extra holds a raw resource id under BUNDLE_SELECTION_ID, and the whole
                // stream is read into one string.
                data = RemoteFileAccess.convertStreamToString(getResources().
                        openRawResource(extras.getInt(Constants.BUNDLE_SELECTION_ID)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The base URL lets relative references inside the HTML resolve against it, and the last
        // argument is the URL recorded in history.
        webView.loadDataWithBaseURL("file://assets/", data, "text/html", "UTF-8", "file://assets/about.html");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up button ends this activity instead of starting a parent one, and every other
            // item goes to the base class.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
