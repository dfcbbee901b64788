/*
 * Collects an email, a phone number and, in the invite variant chosen by a check in Constants, a
 * registration code. It validates them locally and sends a sign-up request. On success it stores
 * the returned access token and opens the next screen; otherwise it shows the server's errors
 * under the matching field. Validators report through the shared error field, which nextClick
 * reads right after the first failed check. One text watcher clears shown errors and formats the
 * phone as the user types. Seven taps on the country-code button switch the prefix between US and
 * UA.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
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
import com.belvarel.medical.models.SignUpResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.InvitedUser;
import com.belvarel.network.requests.SignUpRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewProfileActivity extends AxialBaseActivity {

    /**
     * Used with String.matches, so the whole code must be one or more ASCII letters or digits:
     * "AB12cd" passes and "AB-12c" fails.
     */
    public static final String REGEX = "[a-zA-Z0-9]+";
    private static final String TAG = CreateNewProfileActivity.class.getSimpleName();

    @BindView(R.id.email_edittext)
    EditText emailEditText;
    @BindView(R.id.mobile_phone_edittext)
    EditText mobileEditText;
    @BindView(R.id.phone_textview)
    TextView errorMobileTextView;
    @BindView(R.id.email_textview)
    TextView errorEmailTextView;
    @BindView(R.id.creating_account_textview)
    TextView termsTextView;
    @BindView(R.id.next_button)
    Button mNextButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.registration_code_edittext)
    EditText registrationCodeEditText;
    @BindView(R.id.registration_code_textview)
    TextView errorRegistrationCodeTextView;
    @BindView(R.id.error_text_view)
    TextView errorTextView; //common error text
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    private String email;
    /**
     * One flag serves all three fields: showError sets it and hideError clears it, so it only
     * records whether an error was last shown.
     */
    private boolean isErrorShow = false;
    /**
     * Last validation message, written by the is...Valid methods and read by nextClick straight
     * after a check fails.
     */
    private String error;
    /**
     * Selects which country-code string getCountryCode returns; it starts in US mode and
     * changeCountryCodeClick toggles it.
     */
    private boolean isUS = true;
    /**
     * Taps on the country-code button since the last toggle; it is reset to 0 on the seventh.
     */
    private int clickCount = 0;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher is shared by three fields and cannot tell which one changed, so focus
            // decides whose error is hidden.
            if (isErrorShow) {
                if (emailEditText.isFocused()) {
                    hideError(emailEditText, errorEmailTextView);
                } else if (mobileEditText.isFocused()) {
                    hideError(mobileEditText, errorMobileTextView);
                } else if (registrationCodeEditText.isFocused()) {
                    hideError(registrationCodeEditText, errorRegistrationCodeTextView);
                }
            }

            // When a user hits backspace we don't want to do anything
            if (mobileEditText.isFocused() && s.length() > 1 && count == 1) {
                // count == 1 means one character was just typed. The setText below fires this
                // callback again with count equal to the whole new length, which is at least 2, so
                // the check also stops endless reformatting.
                mobileEditText.setText(PhoneNumberUtils.formatNumber(s.toString()));
                // Puts the cursor back at the end after setText replaced the text.
                mobileEditText.setSelection(mobileEditText.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Callback<SignUpResponse> signUpCallback = new Callback<SignUpResponse>() {
        @Override
        public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

            // The progress bar and button are restored on every response, whatever the outcome, so
            // the user can retry.
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            SignUpResponse result = response.body();

            // HTTP success alone is not enough: the body's own status must be 200 to count as a
            // sign-up. Otherwise the first non-empty error among email, mobile and sign-up is
            // shown, in that order.
            if (response.isSuccessful() && result != null) {

                if (result.getStatus() == 200) {
                    saveUserData(result.getAccessToken());
                    startNextActivity();
                } else if (!result.getEmailError().isEmpty()) {
                    showError(emailEditText, errorEmailTextView, result.getEmailError());
                } else if (!result.getMobileError().isEmpty()) {
                    showError(mobileEditText, errorMobileTextView, result.getMobileError());
                } else if (!result.getSignupError().isEmpty()) {
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(result.getSignupError());
                }

            } else if (response.errorBody() != null) {
                // Non-2xx responses carry their messages in the error body, which
                // handleCustomErrors parses.
                handleCustomErrors(response);
            }
        }

        @Override
        public void onFailure(Call<SignUpResponse> call, Throwable t) {

            // Network or conversion failures show a generic toast and re-enable the button.
            progressBar.setVisibility(View.GONE);
            showToast(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    /**
     * Reads the error body once as a string and shows the first message found, in the order
     * mobile, email, login, sign-up, code. If none is present it falls back to a toast with
     * ErrorUtils' general message. A login error goes under the email field, which holds the
     * login. If reading the body throws, nothing is shown.
     */
    private void handleCustomErrors(Response response) {
        String errorResponseBody = null;
        try {
            errorResponseBody = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (errorResponseBody != null) {

            String mobileError = ErrorUtils.getCustomErrorMessage(errorResponseBody, "mobile_error_message");
            String emailError = ErrorUtils.getCustomErrorMessage(errorResponseBody, "email_error_message");
            String loginError = ErrorUtils.getCustomErrorMessage(errorResponseBody, "login_error_message");
            String signupError = ErrorUtils.getCustomErrorMessage(errorResponseBody, "signup_error_message");
            String codeError = ErrorUtils.getCustomErrorMessage(errorResponseBody, "code_error_message");

            if (mobileError != null) {
                showError(mobileEditText, errorMobileTextView, mobileError);
            } else if (emailError != null) {
                showError(emailEditText, errorEmailTextView, emailError);
            } else if (loginError != null) {
                showError(emailEditText, errorEmailTextView, loginError);
            } else if (signupError != null) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(signupError);
            } else if (codeError != null) {
                showError(registrationCodeEditText, errorRegistrationCodeTextView, codeError);
            } else {
                showToast(ErrorUtils.getErrorMessage(errorResponseBody));
            }
        }
    }

    /**
     * Saves the returned access token as the session id, together with the email text currently in
     * the field.
     */
    private void saveUserData(String sessionId) {
        UserInfo user = new UserInfo();
        user.setSessionId(sessionId);
        user.setCurrentEmail(getEmail());
        userDataDbHelper.updateUserDataToDb(user);
    }

    /**
     * The invite variant goes on to passcode creation. Otherwise phone verification receives the
     * phone as typed, with its formatting, not the prefixed value sent to the server.
     */
    private void startNextActivity() {
        if (Constants.isLumerisApp(this)) {
            startActivity(new Intent(this, SignUpCreatePasscodeActivity.class));
        } else {
            startActivity(new Intent(this, SignUpVerficationsPhoneActivity.class).putExtra("PHONE", mobileEditText.getText().toString()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account_layout);
        // Views must be bound before initUI and the watcher use them; the injected MixpanelService
        // must already be set at this point as well.
        ButterKnife.bind(this);
        mMixpanelService.trackScreenView(TAG);
        mMixpanelService.addEvent("SU Started").track();
        // Pre-filled email passed in by the caller under the "EMAIL" key; initUI copies it into
        // the field when it is non-empty.
        email = getIntent().getStringExtra("EMAIL");
        initUI();
    }

    @Override
    protected void onResume() {
        // Focus is cleared on return so that no field is focused, because the watcher acts only on
        // the focused field.
        emailEditText.clearFocus();
        mobileEditText.clearFocus();

        super.onResume();
    }

    /**
     * The registration-code field and its error text appear only in the invite variant, which also
     * gives the email field a login hint instead of an email hint.
     */
    private void initUI() {
        if (Constants.isLumerisApp(this)) {
            registrationCodeEditText.setVisibility(View.VISIBLE);
            errorRegistrationCodeTextView.setVisibility(View.VISIBLE);
            emailEditText.setHint(R.string.login_email_hint);
        } else {
            registrationCodeEditText.setVisibility(View.GONE);
            errorRegistrationCodeTextView.setVisibility(View.GONE);
            emailEditText.setHint(R.string.email_hint);
        }

        emailEditText.addTextChangedListener(textWatcher);
        mobileEditText.addTextChangedListener(textWatcher);
        registrationCodeEditText.addTextChangedListener(textWatcher);

        // LinkMovementMethod makes the spans from Utils.getSignUpSpanText clickable, and the
        // transparent highlight hides the tap highlight.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setHighlightColor(Color.TRANSPARENT);
        termsTextView.setText(Utils.getSignUpSpanText(this));

        if (!email.isEmpty()) {
            emailEditText.setText(email);
        }
    }

    private String getEmail() {
        return emailEditText.getText().toString();
    }

    private String getCountryCode() {
        return getString(isUS ? R.string.country_code_us : R.string.country_code_ua);
    }

    /**
     * Dashes are stripped, then the country code is prefixed when the result has exactly 10
     * characters or the mode is not US. For example, in US mode "555-123-4567" becomes the code
     * plus "5551234567", while "15551234567" (11 characters) is sent without a prefix.
     */
    private String getPhone() {
        String phone = mobileEditText.getText().toString().replace("-", "");
        if (phone.length() == 10 || !isUS) {
            phone = getCountryCode() + phone;
        }
        return phone;
    }

    private String getRegistrationCode() {
        return registrationCodeEditText.getText().toString();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: login or email depending on
     * the variant, then phone, then the registration code in the invite variant. The request goes
     * out only if Utils.verifyInternetConnection passes, and the button stays disabled until the
     * callback re-enables it.
     */
    @OnClick(R.id.next_button)
    public void nextClick() {
        email = getEmail();
        // The phone is computed before validation; isPhoneValid recomputes it the same way.
        String phone = getPhone();

        if (Constants.isLumerisApp(this) && !isLoginValid()) {
            showError(emailEditText, errorEmailTextView, error);
        } else if (!Constants.isLumerisApp(this) && !isEmailValid()) {
            showError(emailEditText, errorEmailTextView, error);
        } else if (!isPhoneValid()) {
            showError(mobileEditText, errorMobileTextView, error);
        } else if (Constants.isLumerisApp(this) && !isRegistrationCodeValid()) {
            showError(registrationCodeEditText, errorRegistrationCodeTextView, error);
        } else if (Utils.verifyInternetConnection(this)) {
            mNextButton.setClickable(false);
            // Old messages are cleared before sending, so only errors from this response are
            // shown.
            clearAllErrorMessages();

            if (Constants.isLumerisApp(this)) {
                // The invite request goes through a separate service and does not show the
                // progress bar; both requests report to signUpCallback.
                inviteSignUp(email, getRegistrationCode(), phone);
            } else {
                signUp(email, phone);
            }

            // Tracked as soon as the request is queued, not after it succeeds.
            mMixpanelService.addEvent("SU Email and Phone entered").track();
        }
    }

    private void clearAllErrorMessages() {
        errorEmailTextView.setText("");
        errorMobileTextView.setText("");
        errorRegistrationCodeTextView.setText("");
        errorTextView.setVisibility(View.GONE);
    }

    private void signUp(String email, String phone) {
        SignUpRequest request = new SignUpRequest();
        request.setAppId(getString(R.string.bundle_id));
        request.setEmail(email);
        request.setPhoneNumber(phone);
        request.setProvider(Constants.isProviderApp(this));

        progressBar.setVisibility(View.VISIBLE);

        serviceManager.getOAKZService().signUp(request).enqueue(signUpCallback);

    }

    private void inviteSignUp(String email, String registrationCode, String phone) {
        com.belvarel.network.requests.InvitedUser request = new InvitedUser(getString(R.string.bundle_id), email, registrationCode, phone);
        serviceManager.getInviteOAKZService().signUp(request).enqueue(signUpCallback);
    }

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    /**
     * Taps 1 to 6 only count. Tap 7 flips between the US and UA codes, shows the new code in a
     * toast and resets the count to 0.
     */
    @OnClick(R.id.change_country_code_button)
    public void changeCountryCodeClick() {
        clickCount++;
        if (clickCount == 7) {
            isUS = !isUS;
            showToast(getCountryCode());
            clickCount = 0;
        }
    }

    /**
     * Tints the field's background red, shows the message below it and sets isErrorShow, so the
     * next edit in the focused field clears the error.
     */
    private void showError(EditText editText, TextView errorTextView, String errorMessage) {
        isErrorShow = true;
        editText.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(errorMessage);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the error line, so the layout does not shift.
     */
    private void hideError(EditText editText, TextView errorTextView) {
        editText.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        errorTextView.setVisibility(View.INVISIBLE);
        isErrorShow = false;
    }

    /**
     * Validates the prefixed phone: it must match Patterns.PHONE and have 6 to 14 characters. In
     * US mode an empty field gets no prefix and stays empty, so it gets the enter-phone message.
     */
    private boolean isPhoneValid() {
        boolean isFormatCorrect = false;
        String phoneNumber = getPhone();
        if (phoneNumber.isEmpty()) {
            error = getString(R.string.enter_mobile_phone);
        } else if (Patterns.PHONE.matcher(phoneNumber).matches() && (phoneNumber.length() <= 14 && phoneNumber.length() >= 6)) {
            isFormatCorrect = true;
        } else {
            error = getString(R.string.invalid_phone);
        }
        return isFormatCorrect;
    }

    /**
     * Email variant: the value must be non-empty and match Patterns.EMAIL_ADDRESS.
     */
    private boolean isEmailValid() {

        boolean isFormatCorrect = false;

        if (email.isEmpty()) {
            error = getString(R.string.empty_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = getString(R.string.please_enter_valid_email);
        } else {
            isFormatCorrect = true;
        }

        return isFormatCorrect;
    }

    /**
     * Login variant only requires at least 6 characters, with no format check: "abcde" fails and
     * "abcdef" passes.
     */
    private boolean isLoginValid() {
        boolean isFormatCorrect = false;

        if (email.isEmpty()) {
            error = getString(R.string.login_empty_error);
        } else if (email.length() < 6) {
            error = getString(R.string.username_error_text);
        } else {
            isFormatCorrect = true;
        }

        return isFormatCorrect;
    }

    /**
     * The code must be non-empty, exactly 6 characters long and made only of letters or digits.
     * The checks run in that order, so the message names the first rule broken.
     */
    private boolean isRegistrationCodeValid() {
        boolean isFormatCorrect = false;

        if (getRegistrationCode().isEmpty()) {
            error = getString(R.string.registration_code_hint);
        } else if (getRegistrationCode().length() != 6) {
            error = getString(R.string.registration_code_number);
        } else if (!getRegistrationCode().matches(REGEX)) {
            error = getString(R.string.invalid_registration_code);
        } else {
            isFormatCorrect = true;
        }
        return isFormatCorrect;
    }
}
