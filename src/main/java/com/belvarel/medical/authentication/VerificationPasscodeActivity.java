/*
 * Screen that asks for the user's current passcode, checks that it has 4 to 6 characters, and
 * sends it to the OAKZ service using the session id kept in the user database. A response whose
 * body status is 200 opens ChangePasscodeActivity and closes this screen. The "forgot" link sends
 * a recovery request with the stored email and app id, and on status 200 opens the phone
 * verification screen with the user's phone. Each button is made unclickable while its request is
 * in flight, and its callback makes it clickable again. isErrorShow connects showError and
 * hideError to the text watcher, so the inline error clears on the next edit.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BaseTokenResponse;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.CurrentPasscodeRequest;
import com.belvarel.network.requests.RecoveryRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationPasscodeActivity extends AxialBaseActivity {
    private final static String TAG = ChangePasscodeActivity.class.getSimpleName();
    /**
     * Both bounds are inclusive: "123" and "1234567" are rejected, while "1234" and "123456" pass.
     */
    private static final int MIN_LENGHT = 4;
    private static final int MAX_LENGHT = 6;

    @Inject
    MixpanelService mMixpanelService;
    @Inject
    SharedPersistence mSharedPersistence;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    /**
     * Loaded once in onCreate; the recovery callback later reads the phone number from it.
     */
    private UserInfo currentUser;

    @BindView(R.id.logo_imageview)
    ImageView logo;

    @BindView(R.id.enter_passcode_edit_text)
    EditText passcodeEditText;

    @BindView(R.id.error_text_view)
    TextView errorTextView;

    @BindView(R.id.title_textview)
    TextView title;

    @BindView(R.id.enter_pass_textview)
    TextView enterPasscode;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.next_button)
    Button mNextButton;

    @BindView(R.id.forgot_textview)
    TextView mForgotLink;

    /**
     * Set by showError and cleared by hideError, so the watcher restores the field only once after
     * an error.
     */
    private boolean isErrorShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Binding has to come before initUi and before any click, since both use the @BindView
        // fields.
        ButterKnife.bind(this);
        mMixpanelService.trackScreenView(TAG);

        currentUser = userDataDbHelper.getUserInfo(this);

        // Store the access token as the session id used by the passcode request
        UserInfo user = new UserInfo();
        user.setSessionId(currentUser.getAccessToken());
        // This write has to happen before changePasscode, which reads the session id back from the
        // database.
        userDataDbHelper.updateUserDataToDb(user);
        initUi();
    }


    @Override
    protected void onResume() {
        passcodeEditText.clearFocus();
        super.onResume();
    }

    /**
     * The checks run in order: empty input gets its own message, then the length check, and only
     * input that passes both and finds a connection is sent.
     */
    @OnClick(R.id.next_button)
    public void onButtonClick(View v) {
        String pass = passcodeEditText.getText().toString();
        if (pass.isEmpty()) {
            showError(getString(R.string.enter_passcode));
        } else if (pass.length() < MIN_LENGHT || pass.length() > MAX_LENGHT) {
            showError(getString(R.string.pin_count_error));
        } else {
            if (Utils.verifyInternetConnection(this)) {
                changePasscode(pass);
            }
        }
    }

    /**
     * The button is made unclickable so a second tap cannot queue a duplicate request; both
     * callback paths make it clickable again.
     */
    private void changePasscode(final String pass) {
        progressBar.setVisibility(View.VISIBLE);
        CurrentPasscodeRequest request = new CurrentPasscodeRequest();
        request.setCurrentPasscode(pass);
        mNextButton.setClickable(false);
        serviceManager.getOAKZService().changePasscodeRequest(
                userDataDbHelper.getUserInfo(this).getSessionId(), request)
                .enqueue(changePasscodeCallback);
    }


    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    /**
     * A request counts as accepted only when the HTTP call succeeds and the body carries status
     * 200. A different body status shows the body's message, and an HTTP error shows the text
     * ErrorUtils takes from the error body. A successful reply with a null body shows nothing.
     */
    private Callback<BasicHttpsResponse> changePasscodeCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            mNextButton.setClickable(true);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() == 200) {
                   startChangePasscodeActivity();
                } else {
                    showError(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private void startChangePasscodeActivity() {
        startActivity(new Intent(this, ChangePasscodeActivity.class));
        // Finishing removes this screen, so pressing back on the change screen does not return
        // here.
        finish();
    }

    @OnClick(R.id.forgot_textview)
    public void forgotClickListener() {
        if(Utils.verifyInternetConnection(this)) {
            // The link stays unclickable until recoveryPasscodeCallback answers, which blocks
            // repeat recovery requests.
            mForgotLink.setClickable(false);
            recoveryAuthorizedPasscode();
        }
    }

    private void recoveryAuthorizedPasscode() {
        UserInfo userInfo = userDataDbHelper.getUserInfo(this);
        RecoveryRequest recoveryRequest = new RecoveryRequest();
        recoveryRequest.setEmail(userInfo.getCurrentEmail());
        recoveryRequest.setApp_id(getString(R.string.bundle_id));
        progressBar.setVisibility(View.VISIBLE);
        // Unlike changePasscode, this request sends the stored access token rather than the
        // session id.
        serviceManager.getOAKZService().recoveryAuthorizedPasscodeRequest(userInfo.getAccessToken(), recoveryRequest)
                .enqueue(recoveryPasscodeCallback);

    }

    /**
     * Same status-200 rule as the passcode callback, but errors appear as toasts rather than
     * inline. On success this screen stays open, so back returns to it. The phone is passed under
     * the "PHONE" extra.
     */
    private Callback<BaseTokenResponse> recoveryPasscodeCallback = new Callback<BaseTokenResponse>() {
        @Override
        public void onResponse(Call<BaseTokenResponse> call, Response<BaseTokenResponse> response) {
            progressBar.setVisibility(View.GONE);
            mForgotLink.setClickable(true);
            BaseTokenResponse twoFactorsSetupResponse = response.body();
            if(response.isSuccessful() && twoFactorsSetupResponse != null) {
                if(twoFactorsSetupResponse.getStatus() == 200) {
                   startActivity(new Intent(VerificationPasscodeActivity.this,
                           RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class)
                           .putExtra("PHONE", currentUser.getPhone()));
                } else {
                    showToast(twoFactorsSetupResponse.getMessage());
                }
            } else if (response.errorBody() != null) {
                showToast(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BaseTokenResponse> call, Throwable t) {
            showToast(getString(R.string.toast_error_message));
            mForgotLink.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }
    };

    private TextWatcher mPasscodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only this method acts; the first keystroke after an error resets the field's tint
            // and hides the message.
            if (isErrorShow) {
                hideError();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Tints the field's background red with SRC_ATOP and shows the message; hideError restores a
     * gray tint.
     */
    private void showError(String message) {
        isErrorShow = true;
        passcodeEditText.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        isErrorShow = false;
        passcodeEditText.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE keeps the error text's space in the layout, so the form does not shift when
        // the error toggles.
        errorTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reuses the sign-in layout: it hides the logo, shows the title and prompt, and attaches the
     * watcher that clears errors.
     */
    private void initUi() {
        logo.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        enterPasscode.setVisibility(View.VISIBLE);
        passcodeEditText.addTextChangedListener(mPasscodeWatcher);
        passcodeEditText.setMovementMethod(null);
        passcodeEditText.setHint(R.string.enter_current_passcode);
        // Keep the cursor at the end of the text on every touch
        passcodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event is first passed to the field's own handler so focus and the keyboard
                // still work; the selection is then moved to the end. Returning true marks the
                // touch as handled.
                passcodeEditText.onTouchEvent(event);
                passcodeEditText.setSelection(passcodeEditText.getText().length());
                return true;
            }
        });
    }

}
