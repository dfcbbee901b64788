/*
 * Runs a phone verification-code screen that concrete subclasses share. onCreate binds the views,
 * reads the phone number from the launching intent and the email and session id from the user
 * database, then sets up the code field and a 30-second lockout on the resend link. Pressing next
 * checks the entered code locally and, when a connection is present, hands off to the subclass's
 * verifyPhone. The callback fields are Retrofit callbacks that subclasses can pass to their
 * requests. The Handler owns the delayed re-enable of the resend link and is cleared in onDestroy.
 */
package com.belvarel.medical.authentication;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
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
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseVerificationsPhoneActivity extends AxialBaseActivity {

    /**
     * Delay in milliseconds before the resend link becomes clickable again after it is disabled.
     */
    private static final int SLEEP_TIME = 30000; // 30 sec

    private final Handler handler = new Handler();

    /**
     * Set by showError and cleared by hideError, so the text watcher hides the error only once
     * rather than on every keystroke.
     */
    private boolean isErrorShow;
    protected String sessionId;
    protected String code;
    private static final String PLUS = "+";
    /**
     * The code must have at least this many characters before verifyPhone is called. For example,
     * "123" shows code_invalid, while "1234" goes on.
     */
    private static final int MIN_LENGTH = 4;

    protected String phoneNumber;
    protected String email;
    protected static final String SIGNUP = "signup";
    protected static final String CHANGE_PHONE_NUMBER = "change_phone_number";
    protected static final String SIGNIN = "signin";
    protected static final String PASSCODE_RESET = "passcode_reset";
    protected static final String PASSCODE_RESET_AUTHORIZED = "passcode_reset_authorized";

    @BindView(R.id.code_edit_text)
    EditText mCode;

    @BindView(R.id.verifications_code_message)
    TextView mCodeMessage;

    @BindView(R.id.next_button)
    Button mNextButton;

    @BindView(R.id.error_text_view)
    TextView mError;

    @BindView(R.id.send_again)
    TextView mSendAgain;

    @BindView(R.id.title_text)
    TextView mTitle;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Inject
    SharedPersistence mSharedPersistence;

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifications_phone_screen);
        // Binding must come after setContentView and before initUI, because initUI writes into the
        // bound views.
        ButterKnife.bind(this);
        phoneNumber = getPhone();
        email = userDataDbHelper.getUserInfo(this).getCurrentEmail();
        sessionId = userDataDbHelper.getUserInfo(this).getSessionId();
        mCode.clearFocus();
        initUI();
    }

    private String getPhone() {
        // getStringExtra returns null when the extra is absent, so the launching intent must
        // always carry "PHONE".
        String phone = getIntent().getStringExtra("PHONE");
        if (phone.contains(PLUS)) phone = phone.substring(2); // drop the first two characters of the prefix
        // After trimming, for example, "+15551234567" becomes "5551234567", and formatNumber then
        // formats it for display.
        return PhoneNumberUtils.formatNumber(phone);
    }

    @Override
    protected void onResume() {
        mCode.clearFocus();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the delayed setSendAgainActive from touching views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.next_button)
    public void nextButtonClick() {
        // Kept in the protected code field so the subclass's verifyPhone can send it.
        code = mCode.getText().toString();
        if(code.isEmpty()) {
            showError(getString(R.string.enter_code_error));
        } else if (code.length() < MIN_LENGTH) {
            showError(getString(R.string.code_invalid));
        } else if (Utils.verifyInternetConnection(this)) {
            // The button is made unclickable before the request so repeated taps cannot submit
            // twice. Both onResponse and onFailure of callback make it clickable again.
            mNextButton.setClickable(false);
            verifyPhone();
        }
    }

    /**
     * Called only from nextButtonClick, after the code passes both local checks and a connection
     * is present.
     */
    protected abstract void verifyPhone();

    /**
     * Called by callback when the response has HTTP success and a body status of 200.
     */
    protected abstract void startNextActivity();

    /**
     * Called by the resend click handler, which then restarts the 30-second lockout.
     */
    protected abstract void sendAgain();

    private void initUI(){
        // The enter_code string is a format pattern that receives the formatted phone number.
        mCodeMessage.setText(String.format(getString(R.string.enter_code), phoneNumber));
        mCode.addTextChangedListener(mTextWatcher);
        mCode.setMovementMethod(null);
        // The touch is forwarded to the field and the cursor is then forced to the end. Returning
        // true consumes the event, so the caret cannot be placed mid-code.
        mCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCode.onTouchEvent(event);
                mCode.setSelection(mCode.getText().length());
                return true;
            }
        });
        // Returning true consumes the long press, so the default long-press handling on the field
        // does not run.
        mCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mSendAgain.setOnClickListener(onSendAgainClick);
        // The resend link starts disabled as soon as the screen opens.
        disableSendAgain();
    }

    private void setSendAgainActive() {
        mSendAgain.setTextColor(getResources().getColor(R.color.signin_background));
        mSendAgain.setClickable(true);
    }

    private void disableSendAgain() {
        mSendAgain.setTextColor(getResources().getColor(R.color.colorGray));
        mSendAgain.setClickable(false);

        // The re-enable is posted on the main-thread handler, so it runs on the UI thread 30000 ms
        // later unless onDestroy removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSendAgainActive();
            }
        }, SLEEP_TIME);
    }

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    protected void showError(String message) {
        isErrorShow = true;
        // Tints the field's background red; hideError resets the tint to gray.
        mCode.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        isErrorShow = false;
        mCode.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        mError.setVisibility(View.INVISIBLE);
    }

    /**
     * Callback for the verify request. Moving on needs both an HTTP success and body status 200. A
     * successful HTTP response with any other status shows the general error.
     */
    protected Callback<BasicHttpsResponse> callback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            // The next button is re-enabled on every response so the user can retry after an
            // error.
            mNextButton.setClickable(true);
            if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                startNextActivity();
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            } else {
                showError(getString(R.string.toast_error_message));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    /**
     * Unlike callback, this reports through toasts, never touches the next button, and does
     * nothing when the body status is 200.
     */
    protected Callback<BasicHttpsResponse> verifyErrorCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() != 200) {
                    showToast(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                showToast(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            showToast(getString(R.string.toast_error_message));
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears a visible error, so the red tint goes away as soon as the user
            // types.
            if(isErrorShow) hideError();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener onSendAgainClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When there is no connection, neither the request nor the lockout restart happens, so
            // the link stays clickable.
            if (Utils.verifyInternetConnection(BaseVerificationsPhoneActivity.this)) {
                sendAgain();
                // Greys out the link again and schedules its re-enable 30 seconds later.
                disableSendAgain();
            }
        }
    };
}
