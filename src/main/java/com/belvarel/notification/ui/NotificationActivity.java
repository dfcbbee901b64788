/*
 * Shows one notification's HTML content in a WebView and tells the server it was read. A caller
 * builds the launch Intent with newIntent. onCreate reads both extras, renders the content and
 * enqueues a read request whose callback only logs the outcome. The action bar gets a centred
 * custom title, applied as views inflate through onCreateView after initActionBar has captured the
 * bar and the home button.
 */
package com.belvarel.notification.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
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
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {
    public static final String UP = "up";
    private static final String ANDROID = "android";
    private static final String EXTRA_ID = "extra.id";
    private static final String EXTRA_CONTENT = "extra.content";
    private static final String ID = "id";
    private static final String ENCODING = "UTF-8";



    private static final String MIME_TYPE = "text/html; charset=utf-8";

    /**
     * Content comes before id in the parameters, while the extras are read back by key.
     */
    public static Intent newIntent(Context context, String content,String id) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra(EXTRA_ID,id );
        intent.putExtra(EXTRA_CONTENT, content);
        return intent;
    }

    @BindView(R.id.notification_content_webview)
    WebView notificationWebView;

    @Nullable
    private ActionBar actionBar;

    @Nullable
    private View actionBarHomeButton;

    @Nullable
    private View actionBarTitleLayout;

    @Inject UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;
    private UserInfo mUserProfile;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initActionBar();
        // setContentView must precede ButterKnife.bind, which looks up the WebView in the inflated
        // layout. initActionBar runs first so onCreateView already has its fields during this
        // inflation.
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // The stored user profile supplies the access token for the read request below.
        mUserProfile = userDataDbHelper.getUserInfo(this);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        String notificationsId = getIntent().getStringExtra(EXTRA_ID);
        // The content is wrapped in a body element and loaded with no base URL, so relative links
        // and resources inside it have nothing to resolve against.
        notificationWebView.loadDataWithBaseURL(null, "<body>" + content + "</body>", MIME_TYPE, "UTF-8", null);
        // The request is asynchronous and its result never changes the screen, so the content
        // stays shown whether marking it read succeeds or fails.
        serviceManager.getOAKZService().readNotification(mUserProfile.getAccessToken(), notificationsId)
                .enqueue(callback);
    };




    /**
     * Called for every view the activity's inflater creates, so the title setup runs repeatedly.
     * setActionBarCenterTitle does nothing until actionBarHomeButton has been found, and after
     * that it reapplies the same custom view.
     */
    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        setActionBarCenterTitle();

        return view;
    }



    private void initActionBar(){
        this.actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorActionBarBackground));
        actionBar.setDisplayShowTitleEnabled(true);
        // Looks up the framework's up view id by name; getIdentifier returns 0 when no such
        // resource exists.
        int homeId = getResources().getIdentifier(UP, ID, ANDROID);
        actionBarTitleLayout = LayoutInflater.from(this).inflate(R.layout.back_toolbar, null);
        actionBarHomeButton = findViewById(homeId);
    }

    private void setActionBarCenterTitle() {
        if (this.actionBarHomeButton != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            TextView titleTextView = (TextView) actionBarTitleLayout.findViewById(R.id.title_text);
            titleTextView.setText(R.string.notification_screen_title);
            // The title's right padding equals the home button's unconstrained measured width, and
            // the text view spans the full screen width. For a 1080 px screen and a 112 px button,
            // the text centres within the remaining 968 px.
            actionBarHomeButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            titleTextView.setPadding(0, 0, actionBarHomeButton.getMeasuredWidth(), 0);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setWidth(displayMetrics.widthPixels);
            actionBar.setCustomView(actionBarTitleLayout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }
    /**
     * Success logs an info line and a network or conversion failure logs an error, while a non-2xx
     * response logs nothing.
     */
    private Callback<JsonObject> callback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                LogManager.info(getLocalClassName(), "message read");
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(getLocalClassName(), "error message reading");
        }

    };


}
