/*
 * Shows the sign-in entry screen: the user types an email, or a username in one app variant, which
 * is checked locally and then sent to the authenticate endpoint; the reply leads to a passcode
 * screen, an email-confirmation screen or an inline error. onCreate picks the layout by app
 * variant and binds views before initUI wires the listeners, so that order must hold. isErrorShow
 * links showError and hideError to the text watcher, so typing clears a shown error. The sign-in
 * button stops being clickable while a request runs and becomes clickable again on response,
 * failure, text change or onResume.
 */
package com.belvarel.medical.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.models.AuthenticateResponse;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.AuthenticateRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AxialBaseActivity {

    /**
     * Intent extra keys: SHOW_HINT sets fromHome in onCreate, while onNewIntent reads
     * SHOW_NOTIFICATIONS and LAST_MESSAGE to store a push notification id.
     */
    public static final String LAST_MESSAGE = "LAST_MESSAGE";
    public static final String SHOW_NOTIFICATIONS = "SHOW_NOTIFICATIONS";
    public static final String SHOW_HINT = "SHOW_HINT";
    @BindView(R.id.skip_button)
    TextView mSkip;
    @BindView(R.id.email_edittext)
    EditText mEmail;
    @BindView(R.id.sign_in_button)
    Button mSignIn;
    @BindView(R.id.error_text_view)
    TextView mError;
    /**
     * These injected members must be set before onCreate reaches its first addEvent call, which
     * would otherwise dereference null.
     */
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    SharedPersistence sharedPersistence;
    private static final String MIXPANEL_SCREEN_NAME = "Sign In - Onboarding";
    private static final String MIXPANEL_KEY_CAUSE = "Data Validation";
    /**
     * A second SharedPersistence, separate from the injected one and created in onCreate;
     * onNewIntent and the skip listener use it, so they rely on onCreate having run.
     */
    private SharedPersistence mPersistence;
    /**
     * Looked up only in autenticatiteEmail, so the callback can touch it only after a request has
     * been started there.
     */
    private ProgressBar progressBar;
    ScrollView scrollView;
    private boolean fromHome;
    /**
     * Starts true; onCreate sets it false in the two alternate variants, so there the first
     * sign-in tap only shows the email field, and later taps validate and send.
     */
    private boolean singIn = true;
    private boolean isErrorShow;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Constants.isLumerisApp(this) || Constants.isProviderApp(this)) {
            singIn = false;
            setContentView(R.layout.activity_welcome_aco);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            mEmail = (EditText) findViewById(R.id.email_edittext);
            // When the field is touched, the scroll view jumps to its bottom 200 ms later, after
            // the touch itself has been handled.
            mEmail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, scrollView.getBottom());
                        }
                    }, 200);
                    // Returning false leaves the touch unconsumed, so the EditText still takes
                    // focus and places the cursor.
                    return false;
                }
            });
        } else {
            setContentView(R.layout.welcome_activity);
        }
        // Must follow setContentView, because the bindings look views up in the layout just
        // chosen; it also reassigns mEmail to the view with the same id.
        ButterKnife.bind(this);
        mMixpanelService.addEvent("Welcome screen viewed").track();
        mPersistence = new SharedPersistence(this);
        // Defaults to false when the extra is absent, so normal launches get no hint and back
        // closes the app.
        fromHome = getIntent().getBooleanExtra(SHOW_HINT, false);
        if (fromHome)
            showToast(R.string.welcome_hint_text);
        initUI();
    }

    @Override
    public void onBackPressed() {
        // Arrivals flagged by SHOW_HINT go back to the home screen; otherwise finishAffinity
        // closes this activity together with those below it in the task.
        if (fromHome)
            startActivity(new Intent(this, HomeActivity.class));
        else
            finishAffinity();
    }

    private void initUI() {

        boolean isLumeris = Constants.isLumerisApp(this);
        // Skip is offered only outside the two alternate variants.
        if (isLumeris || Constants.isProviderApp(this)) {
            mSkip.setVisibility(View.GONE);
        } else {
            mSkip.setVisibility(View.VISIBLE);
            mSkip.setOnClickListener(onSkipListener);
        }
        mEmail.setHint(isLumeris ? R.string.login_hint : R.string.sign_in_placeholder);
        mSignIn.setOnClickListener(onSignInClickListener);
        mEmail.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onResume() {
        // Restores the button in case it was left unclickable by a request started before the user
        // left the screen.
        mSignIn.setClickable(true);
        mEmail.clearFocus();
        super.onResume();
    }

    private String getEmail() {
        return String.valueOf(mEmail.getText());
    }

    @OnClick(R.id.create_button)
    public void createClick() {
        startActivity(new Intent(this, CreateNewProfileActivity.class).putExtra("EMAIL", getEmail()));
    }

    private void showError(String error) {
        isErrorShow = true;
        // Tints the field's background red; hideError tints it gray again.
        mEmail.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        mError.setText(error);
        mError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        isErrorShow = false;
        mEmail.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when it toggles.
        mError.setVisibility(View.INVISIBLE);
    }

    private void trackToMixpanel() {
        mMixpanelService.addEvent("Error Presented")
                .withProperty("Screen Name", MIXPANEL_SCREEN_NAME)
                .withProperty("Cause", MIXPANEL_KEY_CAUSE)
                .withProperty("Details", getString(R.string.please_enter_valid_email))
                .track();
    }

    /**
     * Checks run in order: empty input gets the empty message without analytics, an invalid login
     * gets its message plus an analytics event, and only valid input with a working connection
     * disables the button and sends. With no connection, nothing else happens here.
     */
    private void validateInputsAndSendEmail() {
        String email = getEmail();
        if (email.isEmpty())
            showError(getEmptyErrorMessage());
        else if (!isLoginValid()) {
            showError(getLoginErrorMessage());
            trackToMixpanel();
        } else if (Utils.verifyInternetConnection(this)) {
            mSignIn.setClickable(false);
            autenticatiteEmail(email);
        }
    }

    private String getEmptyErrorMessage() {
        int messageId = Constants.isLumerisApp(this) ? R.string.login_empty_error : R.string.empty_email;
        return getString(messageId);
    }

    private String getLoginErrorMessage() {
        int messageId = Constants.isLumerisApp(this) ? R.string.username_not_found : R.string.please_enter_valid_email;
        return getString(messageId);
    }

    private boolean isLoginValid() {
        boolean isLumeris = Constants.isLumerisApp(this);
        String email = getEmail();
        return (!isLumeris || email.length() >= 6) && (isLumeris || Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Both paths first hide the progress bar and make the button clickable again.
     */
    private Callback<AuthenticateResponse> autenticateCallback = new Callback<AuthenticateResponse>() {
        @Override
        public void onResponse(final Call<AuthenticateResponse> call, final Response<AuthenticateResponse> response) {
            progressBar.setVisibility(View.GONE);
            mSignIn.setClickable(true);
            if (response.body() != null) {
                // The status comes from the response body, not the HTTP code; body statuses other
                // than 404 and 200 change nothing further on screen.
                final int responseStatus = response.body().getStatus();
                if (responseStatus == 404) {
                    showError(getString(R.string.email_does_not_match));
                } else if (responseStatus == 200) {
                    // Stores the entered address as the current email before moving on; getEmail()
                    // reads the field at response time, not the value that was sent.
                    UserInfo userInfo = userDataDbHelper.getUserInfo(WelcomeActivity.this);
                    userInfo.setCurrentEmail(getEmail());
                    userDataDbHelper.updateUserDataToDb(userInfo);
                    Intent intent;
                    // Two-factor accounts go to the passcode screen with the phone from the reply;
                    // the rest go to email confirmation.
                    if (response.body().isTwoFactorsExist()) {
                        intent = SignInPasscodeActivity.newIntent(WelcomeActivity.this, getEmail(), response.body().getPhone());
                        mMixpanelService.addEvent("SI Started").track();
                    } else {
                        intent = ConfirmEmailActivity.newIntent(WelcomeActivity.this, getEmail());
                        mMixpanelService.addEvent("S2FA Started").track();
                    }

                    startActivity(intent);
                }
            } else if (response.errorBody() != null) {
                // With no body, the message is taken from the error body through ErrorUtils.
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mSignIn.setClickable(true);
            // Shows the throwable's message as the error text.
            showError(t.getMessage());
        }
    };

    private void autenticatiteEmail(final String email) {

        final AuthenticateRequest autenticateRequest = new AuthenticateRequest();

        // The same text goes into the username field in that variant and into the email field
        // otherwise.
        if (Constants.isLumerisApp(this)) {
            autenticateRequest.setUsername(email);
        } else {
            autenticateRequest.setEmail(email);
        }
        autenticateRequest.setAppid(getString(R.string.bundle_id));
        autenticateRequest.setProvider(Constants.isProviderApp(this));

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // The call runs asynchronously; the screen waits with the progress bar showing until
        // autenticateCallback runs.
        serviceManager.getOAKZService().authenticate(autenticateRequest).enqueue(autenticateCallback);
    }


    private View.OnClickListener onSignInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (singIn) { //sign in
                // Hides the soft keyboard before validating, so an error line is not hidden behind
                // it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);
                validateInputsAndSendEmail();
            } else {
                singIn = true;
                mEmail.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit makes the button clickable again and clears a visible error.
            mSignIn.setClickable(true);
            if (isErrorShow) {
                hideError();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity is reopened with a new intent; only a true SHOW_NOTIFICATIONS
        // extra stores the flag and the LAST_MESSAGE id.
        if (intent.getBooleanExtra(WelcomeActivity.SHOW_NOTIFICATIONS, false)) {
            mPersistence.setFlagShowNotificationsSurveysListActivity(true);
            mPersistence.setLastPushNotificatoinsId(intent.getStringExtra(WelcomeActivity.LAST_MESSAGE));
        }
        super.onNewIntent(intent);
    }

    private View.OnClickListener onSkipListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Skipping clears the stored notification state, marks sign-up skipped and the user
            // logged out, and wipes stored user info before opening the home screen.
            mPersistence.setFlagShowNotificationsSurveysListActivity(false);
            mPersistence.deleteLastPushNotificatoinsId();
            mPersistence.setSignupSkipped(true);
            mPersistence.setUserLoggedIn(false);
            userDataDbHelper.clearUserInfo();
            mMixpanelService.addEvent("Sign in skipped").track();
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
        }
    };

}
