/*
 * Shows a checkout page in a WebView under an action bar with a centered title. onCreate inflates
 * the layout, binds the WebView and prepares the action bar, then posts a URL-encoded LinkId form
 * body to the payment page; the view-port settings are applied after the post call. initActionBar
 * stores the action bar, an inflated title layout and the platform home button.
 * setActionBarCenterTitle, run from onCreateView, uses those three to install the centered title.
 */
package com.belvarel.medical.home;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class GiftShopActivity extends BaseActivity {

    /**
     * UP, ID and ANDROID together name the platform resource that is looked up to find the action
     * bar's home button.
     */
    public static final String UP = "up";
    private static final String ENCODING = "UTF-8";
    private static final String LINK_ID = "LinkId=";
    private static final String LINK_ID_VALUE = "YOUR_CHECKOUT_LINK_ID";
    private static final String URL = "http://127.0.0.1:18089/plates/payment/CatalogPayment.aspx";
    private static final String ID = "id";
    private static final String ANDROID = "android";
    @BindView(R.id.notification_content_webview)
    WebView notificationWebView;
    @Nullable
    private ActionBar actionBar;
    @Nullable
    private View actionBarTitleLayout;
    @Nullable
    private View actionBarHomeButton;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initActionBar();
        try {
            // Open the hosted checkout page by posting the catalog link id
            String data = LINK_ID + URLEncoder.encode(LINK_ID_VALUE, ENCODING);
            // The body is LinkId= followed by the encoded value. URLEncoder output is ASCII, so
            // the default charset used by getBytes() does not change the bytes.
            notificationWebView.postUrl(URL, data.getBytes());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch only logs; if it did run,
            // nothing would be posted.
            e.printStackTrace();
        }
        // Wide view port plus overview mode makes the loaded page scale to fit the screen width.
        notificationWebView.getSettings().setUseWideViewPort(true);
        notificationWebView.getSettings().setLoadWithOverviewMode(true);
    }

    @Nullable
    @Override
    public View onCreateView(final String name, final Context context,
                             final AttributeSet attributeSet) {
        // This callback fires for every view the activity's inflater creates, so the title setup
        // can run many times and reapplies the same settings each time.
        final View view = super.onCreateView(name, context, attributeSet);
        setActionBarCenterTitle();
        return view;
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(
                getResources().getDrawable(R.color.colorActionBarBackground));
        actionBar.setDisplayShowTitleEnabled(true);
        // If this lookup finds nothing, actionBarHomeButton stays null and setActionBarCenterTitle
        // does nothing.
        final int homeButtonId = getResources().getIdentifier(UP, ID, ANDROID);
        // The layout is inflated with no parent, so it gets no layout params until the action bar
        // takes it as its custom view.
        actionBarTitleLayout = LayoutInflater.from(this).inflate(R.layout.back_toolbar, null);
        actionBarHomeButton = findViewById(homeButtonId);
    }

    private void setActionBarCenterTitle() {
        // Nothing happens until initActionBar has found the home button. Inflation callbacks
        // during setContentView come before initActionBar, so they are skipped.
        if (actionBarHomeButton != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            TextView titleTextView = (TextView) actionBarTitleLayout.findViewById(R.id.title_text);
            titleTextView.setText(R.string.bill_pay);
            // Right padding equal to the home button's width balances the button on the left.
            actionBarHomeButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            titleTextView.setPadding(0, 0, actionBarHomeButton.getMeasuredWidth(), 0);
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The text is centered inside its own padded box. For example, with a 1080 px screen
            // and a 144 px button, it is centered within the first 936 px.
            titleTextView.setWidth(displayMetrics.widthPixels);
            actionBar.setCustomView(actionBarTitleLayout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }
}
