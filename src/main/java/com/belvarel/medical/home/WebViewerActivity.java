/*
 * Shows a URL taken from the launching intent's data, or hands that URL to another app instead.
 * onCreate reads the URL and runs three redirect checks: one for deep links, one for store links
 * and one for URLs with a leading "!". It then configures the WebView and either loads the URL or,
 * for patient-portal URLs, fetches HTML and CSS through ServiceManager in two chained requests
 * before rendering them. OwnerWebViewClient intercepts navigation for the connected-app return,
 * map links and in-portal links. Together with onPageFinished, it uses anchorTag to reload the
 * page at a fragment.
 */
package com.belvarel.medical.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.HtmlStyleResponce;

import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewerActivity extends BaseActivity {
    private static final String TAG = "WebViewerActivity";
    /**
     * The count of leading characters that checkDeeplink drops before splitting the URL.
     */
    private static final int SUMBOLS_TO_SPLIT = 8;
    private static final String LINK = "link";
    private static final String DEEPLINK = "deeplink";
    private static final String AXIAL_URL = "axial://validicrequest";
    private static final String PATIENT_PORTAL = "patient_portal";
    private static final String MY_CHART = "epicmychart";
    private static final String TYPE_HTML = "text/html";
    private static final String HTML = "html";
    private static final String PLAY_GOOGLE = "play.google";
    private static final String AXIAL = "axial-";
    private static final String GOOGLE_MAPS = "maps.google";
    private static final String PACKAGE_MAP = "com.google.android.apps.maps";
    private static final String MAPS_ACTIVITY = "com.google.android.maps.MapsActivity";
    private static final String MARKET = "market://";
    private static final String FITBIT = "fitbit";
    private static final String FAILURE = "failure";

    @BindView(R.id.progress_ring_webview_wait)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webView;
    @Inject
    ServiceManager serviceManager;
    /**
     * Fixed in onCreate from originalUrl before any redirect check rewrites it. It chooses between
     * the two loading paths and decides how in-page links are handled.
     */
    private Boolean isPatientPortal;
    /**
     * A fragment saved by shouldOverrideUrlLoading and consumed by onPageFinished; null means no
     * reload to an anchor is pending.
     */
    private String anchorTag = null;
    private String originalUrl;
    /**
     * HTML from the first portal request, held here until the style request completes.
     */
    private String webBody;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this step comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);

        // A missing intent or missing data gives an empty URL, so none of the contains checks
        // below match and the WebView is asked to load an empty string.
        originalUrl = getIntent() == null || getIntent().getData() == null ? "" : getIntent().getData().toString();
        isPatientPortal = originalUrl.contains(PATIENT_PORTAL);

        LogManager.info(TAG, "Url: $originalUrl");

        // Each check may start another activity and call finish. finish does not end onCreate, so
        // the later checks and setupWebView still run.
        checkDeeplink();
        openPlayMarket();
        openBrowser();

        setupWebView();
    }

    private void checkDeeplink() {
        if (originalUrl.contains(DEEPLINK)) {
            // Drops the first eight characters and splits the rest on "link". For a remainder
            // "AlinkB", the parts are "A" and "B": the first is tried as an external intent and
            // the second is kept as the fallback to show here.
            String[] components = originalUrl.substring(SUMBOLS_TO_SPLIT).split(LINK);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(components[0]));

            List<ResolveInfo> resolveInfo = getPackageManager()
                    .queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // When some activity can handle the first part, that activity is opened and this
            // screen finishes; otherwise the second part becomes the URL loaded in the WebView.
            if (resolveInfo.size() > 0) {
                originalUrl = components[0];
                startActivity(browserIntent);
                finish();
            } else {
                originalUrl = components[1];
            }
        }
    }


    private void openPlayMarket() {
        if (originalUrl.contains(PLAY_GOOGLE) || originalUrl.contains(MARKET)) {
            // Strips every "=" and the first character to form a package name. If that package is
            // installed, its launch intent is used; otherwise the URL itself is opened.
            String appPackageName = originalUrl.replace("=", "").substring(1);
            Intent marketIntent = null;

            if (checkPackageName(appPackageName)) {
                marketIntent = this.getPackageManager().getLaunchIntentForPackage(appPackageName);
            } else {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl));
            }

            startActivity(marketIntent);
            finish();
        }
    }

    private void openBrowser() {
        if (originalUrl.startsWith("!")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl.substring(1)));
            startActivity(browserIntent);
            finish();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is turned into false.
     */
    private Boolean checkPackageName(String name) {
        try {
            this.getPackageManager().getApplicationInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new OwnerWebViewClient());
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        // Text is rendered at 120 percent of its normal size.
        settings.setTextZoom(120);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (isPatientPortal) {
            // The first request returns the portal HTML. On success, updateCssPortalString stores
            // it and starts the style request, whose callback renders both. Failures are only
            // logged, leaving the WebView without content.
            Callback<String> customServiceCallback = new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        updateCssPortalString(response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogManager.debug("WebViewerActivity: ", t.toString());
                }
            };

            serviceManager.getCustomService(getString(R.string.oakz_base_url), false)
                    .getHtmlBody(getString(R.string.bundle_id), HTML)
                    .enqueue(customServiceCallback);
        } else {
            webView.loadUrl(originalUrl);
        }
    }

    /**
     * Runs after the style request and reads webBody, which updateCssPortalString sets before
     * enqueuing, so the HTML is already stored when this response arrives.
     */
    private Callback<HtmlStyleResponce> oakzServiceCallback = new Callback<HtmlStyleResponce>() {
        @Override
        public void onResponse(Call<HtmlStyleResponce> call, Response<HtmlStyleResponce> response) {
            if (response.isSuccessful() && response.body() != null) {
                String cssBody = response.body().getHtmlStyle();
                updateWebView(webBody, cssBody);
            }
        }

        @Override
        public void onFailure(Call<HtmlStyleResponce> call, Throwable t) {
            LogManager.debug("WebViewerActivity: ", t.toString());
        }
    };

    private void updateCssPortalString(String webBody) {
        this.webBody = webBody;

        serviceManager.getOAKZService().getPortalView(getResources().getString(R.string.bundle_id), "android")
                .enqueue(oakzServiceCallback);
    }

    private void updateWebView(String webBody, String cssBody) {
        // Jsoup parses the HTML and appends the CSS markup to its head. The result is loaded with
        // a null base URL, so relative links in it have no page address to resolve against.
        Document document = Jsoup.parse(webBody);
        document
                .head()
                .append(cssBody);

        webView.loadDataWithBaseURL(null, document.toString(), TYPE_HTML, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // The toolbar's up button closes the screen. Other items go to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private class OwnerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner after each page load. If a fragment is pending, it is cleared
            // before reloading originalUrl with it, so the second page finish does not reload
            // again.
            progressBar.setVisibility(View.GONE);
            if (anchorTag != null) {
                String patientPortalUrlWithAnchor = originalUrl + "#" + anchorTag;
                LogManager.debug(TAG, "here is the new url: " + patientPortalUrlWithAnchor);
                anchorTag = null;
                webView.loadUrl(patientPortalUrlWithAnchor);
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Returning false lets the WebView load the URL itself, while true means this method
            // handled it. The Fitbit toast is shown independently of the branches below.
            boolean shouldOverrideUrlLoading = false;
            if (url != null) {
                LogManager.debug(TAG, url);
                if (url.contains(FAILURE) && url.contains(FITBIT)) {
                    Toast.makeText(getApplicationContext(), R.string.fitbit_error, Toast.LENGTH_LONG).show();
                }
                // Branch order matters: a URL matching several patterns is handled by the first
                // matching branch only.
                if (url.contains(AXIAL)) {
                    // The connected-app flow has come back to the app: the caller's request succeeded.
                    setResult(RESULT_OK);
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AXIAL_URL)));
                    shouldOverrideUrlLoading = true;
                } else if (url.contains(GOOGLE_MAPS)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setClassName(PACKAGE_MAP, MAPS_ACTIVITY);
                    startActivity(intent);
                    shouldOverrideUrlLoading = true;
                } else if (isPatientPortal) {
                    // The first in-portal link with a fragment, such as "page#labs", stores "labs"
                    // (the text after the last "#") and reloads originalUrl. onPageFinished then
                    // loads originalUrl#labs. Any other portal link opens outside the app.
                    if (url.contains("#") && anchorTag == null) {
                        anchorTag = url.substring(url.lastIndexOf("#") + 1);
                        webView.loadUrl(originalUrl);
                    } else {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    shouldOverrideUrlLoading = true;
                }
            }
            return shouldOverrideUrlLoading;
        }
    }
}
