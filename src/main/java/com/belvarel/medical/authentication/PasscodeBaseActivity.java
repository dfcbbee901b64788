/*
 * Two-step passcode entry on one layout: a create step and a confirmation step, switched by
 * isScreenConfirmation. In the create step, Next checks the trimmed PIN length, stores it in
 * firstStepPin, clears the field and swaps the texts. In the confirmation step, Next compares the
 * new entry with firstStepPin and, if online, calls the subclass's addPasscode. Back in the
 * confirmation step returns to the create step instead of leaving. Errors tint the field red and
 * clear on the next keystroke. Subclasses can override the text getters to change wording.
 */
package com.belvarel.medical.authentication;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.services.OAKZService;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

public abstract class PasscodeBaseActivity extends AxialBaseActivity {
    protected static final String TAG = PasscodeBaseActivity.class.getSimpleName();
    /**
     * Both bounds are inclusive and apply after trimming: "1234" and "123456" pass, "123" and
     * "1234567" fail.
     */
    private static final int MIN_LENGTH = 4;
    private static final int MAX_LENGTH = 6;
    @BindView(R.id.pin_edittext)
    EditText pinEditText;
    @BindView(R.id.thank_text)
    TextView thankTextView;
    @BindView(R.id.pin_textview)
    TextView errorPinTextView;
    @BindView(R.id.create_pass_textview)
    TextView createPassTextView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.next_button)
    Button mNextButton;
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    SharedPersistence mSharedPersistence;
    /**
     * Stays null until the create step accepts a PIN, and it is always set before
     * isScreenConfirmation becomes true.
     */
    @Nullable
    protected String firstStepPin;
    protected OAKZService mOAKZService;
    protected boolean isScreenConfirmation = false;
    /**
     * Lets the watcher restore the normal look only when an error is actually visible.
     */
    private boolean isErrorShow = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any edit to the field hides a visible error, so the red state lasts only until the
            // user types again.
            if (isErrorShow) {
                hideError();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks up the views by id in
        // it.
        setContentView(R.layout.create_passcode_layout);

        ButterKnife.bind(this);

        pinEditText.addTextChangedListener(textWatcher);
        pinEditText.clearFocus();
        pinEditText.setHint(getHintText());
        // This uses the injected service, so injection must be done by the time super.onCreate
        // returns.
        mMixpanelService.trackScreenView(TAG);
        ServiceManager serviceManager = new ServiceManager(this);
        mOAKZService = serviceManager.getOAKZService();
    }

    @Override
    protected void onResume() {
        pinEditText.clearFocus();
        super.onResume();
    }

    private String getPinCode() {
        // Trimming means surrounding spaces don't count toward either the emptiness or the length
        // check: " 1234 " counts as 4.
        return pinEditText.getText().toString().trim();
    }

    @OnClick(R.id.next_button)
    public void nextClick() {
        // The empty check runs first, so a blank field shows enter_passcode in either step instead
        // of a length or mismatch error.
        if (getPinCode().isEmpty()) {
            showError(R.string.enter_passcode);
            return;
        }
        if (isScreenConfirmation) {
            confirmatePasscode();
        } else {
            passcodeCheck();
        }
    }

    protected void passcodeCheck() {
        if (isEnteredPINValid()) {
            // The PIN is captured before the field is cleared, because setText("") would make
            // getPinCode return an empty string.
            firstStepPin = getPinCode();
            showConfirmationPasswordScreen();
            pinEditText.setText("");
        } else {
            showError(R.string.pin_count_error);
        }
    }

    private void confirmatePasscode() {
        if (!isPinValidAndMatch()) {
            showError(R.string.pin_not_match);
            return;
        }
        if (Utils.verifyInternetConnection(this)) {
            addPasscode();
            return;
        }
    }

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    protected abstract void addPasscode();

    protected boolean isPinValidAndMatch() {
        // firstStepPin is non-null here because this is reached only when isScreenConfirmation is
        // true, which passcodeCheck sets after storing it.
        return firstStepPin.equals(getPinCode());
    }

    /**
     * The hint is reapplied through getHintText so a subclass can give each step its own hint.
     */
    protected void showConfirmationPasswordScreen() {
        pinEditText.clearFocus();
        isScreenConfirmation = true;
        thankTextView.setText(getConfirmThankText());
        pinEditText.setHint(getHintText());
        createPassTextView.setText(getConfirmCreatePassText());
    }

    protected String getConfirmCreatePassText() {
        return getString(R.string.you_will_be_signed);
    }

    protected String getConfirmThankText() {
        return getString(R.string.confirm_passcode);
    }

    protected String getHintText() {
        return getString(R.string.enter_new_passcode);
    }

    protected void showCreatePasswordScreen() {
        isScreenConfirmation = false;
        thankTextView.setText(getCreateThankText());
        pinEditText.setHint(getHintText());
        createPassTextView.setText(getCreatePassText());
    }

    protected String getCreateThankText() {
        return getString(R.string.thank_you_for_registration);
    }

    protected String getCreatePassText() {
        return getString(R.string.create_passcode);
    }

    protected void showError(int messageID) {
        updateErrorViews();
        errorPinTextView.setText(getString(messageID));
    }

    protected void showError(String message) {
        updateErrorViews();
        errorPinTextView.setText(message);
    }

    private void updateErrorViews() {
        isErrorShow = true;
        // SRC_ATOP tints the field's background drawable red; hideError restores gray with the
        // same mode.
        pinEditText.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        errorPinTextView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        pinEditText.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        errorPinTextView.setVisibility(View.INVISIBLE);
        isErrorShow = false;
    }

    protected boolean isEnteredPINValid() {
        String pinCode = getPinCode();
        return pinCode.length() >= MIN_LENGTH && pinCode.length() <= MAX_LENGTH;
    }

    @Override
    public void onBackPressed() {
        // The field is cleared in both branches, so a half-typed PIN never carries over to the
        // other step.
        pinEditText.setText("");
        if (isScreenConfirmation) {
            showCreatePasswordScreen();
        } else {
            super.onBackPressed();
        }
    }
}
