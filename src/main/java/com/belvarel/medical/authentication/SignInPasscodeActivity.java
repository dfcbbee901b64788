/*
 * Sign-in screen where the user types a passcode for the email and phone passed in the launching
 * Intent. Next checks that the passcode has 4 to 6 characters, then sends a sign-in request with
 * the trusted-device token stored for that email. On a 200 reply the token is saved. An authorized
 * device then fetches the profile and opens HomeActivity; otherwise the phone verification screen
 * opens. The forgot link sends a recovery request and moves to the recovery verification screen.
 * Each button is made unclickable while its request runs and is re-enabled in that request's
 * callback.
 */
package com.belvarel.medical.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.belvarel.medical.models.BaseTokenResponse;
import com.belvarel.medical.models.SignInResponse;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.RecoveryRequest;
import com.belvarel.network.requests.SignInRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPasscodeActivity extends AxialBaseActivity {
    /**
     * Both bounds are inclusive: 4, 5 or 6 characters pass, while "123" or "1234567" shows
     * pin_count_error.
     */
    private static final int MIN_LENGHT = 4;
    private static final int MAX_LENGHT = 6;
    /**
     * Set by showError and cleared by hideError, so the text watcher resets the error styling only
     * on the first edit after an error.
     */
    private boolean isErrorShow;
    /**
     * Read from the "EMAIL" and "PHONE" extras in onCreate; null when an extra is absent. email
     * identifies the user in the sign-in, recovery and device lookups, and phone is only forwarded
     * to later screens.
     */
    private String email;
    private String phone;
    /**
     * Token from the last successful sign-in, passed to getProfile.
     */
    private String accessToken;
    @BindView(R.id.enter_passcode_edit_text)
    EditText mPasscode;
    @BindView(R.id.next_button)
    Button mNextButton;
    @BindView(R.id.error_text_view)
    TextView mError;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.forgot_textview)
    TextView mForgotLink;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    MixpanelService mMixpanelService;

    /**
     * The "EMAIL" and "PHONE" keys must match the ones onCreate reads.
     */
    public static Intent newIntent(Context context, String email, String phone) {
        return new Intent(context, SignInPasscodeActivity.class).putExtra("EMAIL", email).putExtra("PHONE", phone);
    }

    private Callback<SignInResponse> signInCallback = new Callback<SignInResponse>() {
        @Override
        public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
            // Progress is hidden and the button re-enabled before any branch, so every outcome
            // unlocks the form again.
            progressBar.setVisibility(View.GONE);
            SignInResponse result = response.body();
            mNextButton.setClickable(true);
            // Success needs an HTTP success, a body, and a status of 200 inside the body; a 2xx
            // reply whose body status is, say, 403 falls to the generic message branch.
            if (response.isSuccessful() && result != null && result.getStatus() == 200) {
                accessToken = result.getAccessToken();
                // The token is persisted before the connectivity and authorization checks, so it
                // is stored even if the flow stops here.
                saveSessionId(accessToken);

                if (Utils.verifyInternetConnection(SignInPasscodeActivity.this)) {
                    if (result.isDeviceAutorized()) {
                        getProfile(mOnGetProfileListener, accessToken);
                    } else {
                        // A device that is not authorized goes to phone verification with only the
                        // phone number.
                        startActivity(new Intent(SignInPasscodeActivity.this, SignInSwitchVerficationsPhoneActivity.class)
                                .putExtra("PHONE", phone));
                    }
                }
            } else if (response.isSuccessful() && result != null) {
                showError(getString(R.string.toast_error_message));
            } else if (response.errorBody() != null) {
                // A failed HTTP reply shows the message ErrorUtils extracts; a failed reply with
                // no error body shows nothing.
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<SignInResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            // A transport failure with no response shows a toast instead of the inline error.
            showToast(getString(R.string.toast_error_message));
        }
    };
    /**
     * A status of 200 saves the returned token as the session and opens recovery verification; any
     * other status shows the server's message as a toast.
     */
    private Callback<BaseTokenResponse> recoveryCallback = new Callback<BaseTokenResponse>() {

        @Override
        public void onResponse(Call<BaseTokenResponse> call, Response<BaseTokenResponse> response) {
            mForgotLink.setClickable(true);
            progressBar.setVisibility(View.GONE);
            BaseTokenResponse twoFactorsSetupResponse = response.body();
            if (response.isSuccessful() && twoFactorsSetupResponse != null) {
                if (twoFactorsSetupResponse.getStatus() == 200) {
                    saveSessionId(twoFactorsSetupResponse.getAccessToken());
                    startActivity(new Intent(SignInPasscodeActivity.this, RecoveryPasscodeVerificationsPhoneActivity.class).putExtra("PHONE", phone));
                } else {
                    showToast(twoFactorsSetupResponse.getMessage());
                }
            } else if (response.errorBody() != null) {
                showToast(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BaseTokenResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mForgotLink.setClickable(true);
            showToast(getString(R.string.toast_error_message));
        }
    };
    private TextWatcher mPasscodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isErrorShow) {
                hideError();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * A 401 clears the stored user info and stays on this screen with no message. Other
     * unsuccessful or empty replies are ignored, and a valid profile is stored before HomeActivity
     * starts.
     */
    private Callback<UserInfo> mOnGetProfileListener = new Callback<UserInfo>() {
        @Override
        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
            if (response.code() == 401) {
                userDataDbHelper.clearUserInfo();
            } else if (response.isSuccessful() && response.body() != null) {
                UserInfo userInfo = response.body();
                startNextActivity(userInfo);
            }
        }

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            LogManager.error(SignInPasscodeActivity.class.getName(), t.getMessage());
            showToast(getString(R.string.toast_error_message));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Binding must come before initUi, which uses the bound views.
        ButterKnife.bind(this);
        initUi();
        email = getIntent().getStringExtra("EMAIL");
        phone = getIntent().getStringExtra("PHONE");
    }

    @Override
    protected void onResume() {
        mPasscode.clearFocus();
        super.onResume();
    }

    @OnClick(R.id.forgot_textview)
    public void forgotClickListener() {
        if (Utils.verifyInternetConnection(this)) {
            // The link stays disabled until recoveryCallback re-enables it, so repeated taps
            // cannot queue parallel requests; when offline, nothing is sent.
            mForgotLink.setClickable(false);
            recoveryPasscode();
            // The event is tracked as soon as the request is queued, whatever its outcome.
            mMixpanelService.addEvent("SI I forgot").track();
        }
    }

    private void recoveryPasscode() {
        progressBar.setVisibility(View.VISIBLE);
        RecoveryRequest recoveryRequest = new RecoveryRequest();
        recoveryRequest.setApp_id(getString(R.string.bundle_id));
        // The same email value goes into the username field or the email field, depending on the
        // Constants check.
        if (Constants.isLumerisApp(this)) {
            recoveryRequest.setUsername(email);
        } else {
            recoveryRequest.setEmail(email);
        }
        serviceManager.getOAKZService().recoveryPasscodeRequest(recoveryRequest).enqueue(recoveryCallback);
    }

    /**
     * Both the session id and the access token of the saved record are set to the same token.
     */
    private void saveSessionId(String accessToken) {
        UserInfo user = new UserInfo();
        user.setSessionId(accessToken);
        user.setAccessToken(accessToken);
        userDataDbHelper.updateUserDataToDb(user);
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pass = mPasscode.getText().toString();
            // Empty is checked first, so an empty field shows enter_passcode rather than
            // pin_count_error.
            if (pass.isEmpty()) {
                showError(getString(R.string.enter_passcode));
            } else if (pass.length() < MIN_LENGHT || pass.length() > MAX_LENGHT) {
                showError(getString(R.string.pin_count_error));
            } else {
                if (Utils.verifyInternetConnection(SignInPasscodeActivity.this)) {
                    // The button stays unclickable until one of signInCallback's methods runs.
                    mNextButton.setClickable(false);
                    signInWithPasscode(pass);
                }
            }
        }
    };

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    private void showError(String message) {
        isErrorShow = true;
        // Tints the field red; hideError restores gray.
        mPasscode.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        isErrorShow = false;
        mPasscode.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE keeps the message's layout space, so the form does not shift when errors come
        // and go.
        mError.setVisibility(View.INVISIBLE);
    }

    private void startNextActivity(UserInfo user) {
        userDataDbHelper.updateUserDataToDb(user);
        // The "from" extra is "login", the same value the phone verification screen sends.
        startActivity(new Intent(this, HomeActivity.class).putExtra("from", "login"));
    }

    private void signInWithPasscode(String passcode) {
        SignInRequest request = new SignInRequest();
        request.setAppId(getString(R.string.bundle_id));
        if (Constants.isLumerisApp(this)) {
            request.setUsername(email);
        } else {
            request.setEmail(email);
        }
        request.setPasscode(passcode);
        // Sends the trusted-device token that the phone verification screen's saveDeviceData
        // stored for this email.
        request.setTrustedDeviceToken(userDataDbHelper.getDeviceInfo(this, email).getTrustedDevice());
        progressBar.setVisibility(View.VISIBLE);
        serviceManager.getOAKZService().signInWithPasscode(request).enqueue(signInCallback);
    }

    private void initUi() {
        mPasscode.addTextChangedListener(mPasscodeWatcher);
        mNextButton.setOnClickListener(nextClickListener);
        // With no movement method and the touch listener below, the cursor cannot be placed in the
        // middle of the passcode.
        mPasscode.setMovementMethod(null);
        // Keep the cursor at the end of the passcode on every touch
        mPasscode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event is forwarded so the field keeps its normal touch handling, the cursor
                // is then moved to the end, and returning true stops default handling from running
                // a second time.
                mPasscode.onTouchEvent(event);
                mPasscode.setSelection(mPasscode.getText().length());
                return true;
            }
        });
    }
}
