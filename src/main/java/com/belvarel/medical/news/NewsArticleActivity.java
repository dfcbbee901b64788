/*
 * Opens the news article passed under the selection key in the launching intent's extras. It sets
 * up the action bar for up navigation, records a tap event with the headline, the channel and the
 * FROM extra as source, and then shows the article in a web view. When the intent has no extras
 * nothing is loaded. Choosing home in the action bar returns to the parent activity through
 * NavUtils.
 */
package com.belvarel.medical.news;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.modules.NewsArticleActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.Arrays;
import java.util.IllegalFormatConversionException;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a news article: articles without a body are loaded from their URL,
 * otherwise the body, headline, optional feature image and byline are
 * rendered into an HTML template.
 */
public class NewsArticleActivity extends DeprecatedAxialBaseActivity {
    private NewsArticle mNewsArticle;

    @Inject
    MixpanelService mMixpanelService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        overridePendingTransition(R.anim.right_trans_in, R.anim.left_trans_out);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getActionBar can return null when the theme has no action bar; the catch lets the
            // article still load in that case.
            try {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setDisplayShowHomeEnabled(true);
                getActionBar().setHomeButtonEnabled(true);

                getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_HOME_AS_UP);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            mNewsArticle = extras.getParcelable(Constants.BUNDLE_SELECTION_ID);

            WebView webView = (WebView) findViewById(R.id.webview);
            // The custom client keeps link navigation inside this web view.
            webView.setWebViewClient(new AxialWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);

            String url = mNewsArticle.getUrl();
            String body = mNewsArticle.getBody();
            String headline = mNewsArticle.getHeadline();
            String featureImage = mNewsArticle.getImage();
            String attribution = mNewsArticle.getByline();


            // track news article
            mMixpanelService.addEvent("News Article Tapped")
                    .withProperty("Source", extras.get("FROM"))
                    .withProperty("Article Title", headline)
                    .withProperty("Channel", mNewsArticle.getChannel())
                    .track();

            // Only a missing body combined with a known URL loads the remote page; every other
            // case builds the HTML page locally.
            if (body == null && url != null) {
                webView.loadUrl(url);
            } else {
                String articleFormat = "<style type=text/css>"
                        + "body{padding: 0 14px; font-family:Lato, sans-serif;} "
                        + "h1{ font-weight:lighter; }</style>";
                articleFormat = articleFormat + "<body><h1>%s</h1>";
                // Any % in the image URL is doubled so that String.format reads it as a literal;
                // otherwise a %o inside the URL would be parsed as an octal conversion and fail
                // against a String argument. Headline, body and byline are passed as arguments, so
                // they need no escaping.
                articleFormat = articleFormat + ((featureImage != null && featureImage.length() > 0) ? "<img src=" + featureImage.replace("%", "%%") + " style='float:left;display:block;' />" : "") + "<div>%s</div>";
                articleFormat = articleFormat + "<p>%s</p>";

                try {
                    // The three %s slots take headline, body and byline in that order; a null
                    // byline becomes empty text.
                    String string = String.format(articleFormat, headline, body,
                            (attribution != null) ? attribution : "");

                    // The logo is appended after formatting, so its URL needs no % escaping.
                    string = string + ((mNewsArticle.getLogo() != null && mNewsArticle.getLogo().length() > 0) ? "<p><img style=width:40% src=" + mNewsArticle.getLogo() + " /></p>" : "");
                    string += "</body>";

                    // With the asset base URL, relative references in the generated HTML resolve
                    // against the app's assets.
                    webView.loadDataWithBaseURL("file:///android_asset/", string, "text/html",
                            "UTF-8", "file://assets/about.html");
                } catch (IllegalFormatConversionException e1) {
                    // If the template fails with a conversion error, the article's URL is loaded
                    // instead.
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public List<Object> getModules() {
        // Supplies a one-element module list built around this activity.
        return Arrays.asList((Object) new NewsArticleActivityModule(this));
    }

    private class AxialWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in this same view instead of handing it to another app.
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }
}
