/*
 * Collects a phone number from the user and submits it to the server. On create the layout is
 * bound and a text watcher reformats the number as the user types. The next button validates the
 * text and sends it through the OAKZ service along with the stored session id. On success it opens
 * the phone verification screen with the number as typed. Validation and request errors share one
 * message area with a red underline, which the next edit clears. Seven taps on the country-code
 * button switch which country prefix is used.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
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
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PhoneRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPhoneNumberActivity extends AxialBaseActivity {
    @Inject SharedPersistence mSharedPersistence;
    @Inject MixpanelService mMixpanelService;
    @BindView(R.id.next_button) Button mNextButton;
    @BindView(R.id.phone_edit_text) EditText mPhone;
    @BindView(R.id.error_text_view) TextView mError;
    @BindView(R.id.title_text_view) TextView mTitle;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.termsAndPrivacyPolicy) TextView mTermAndPrivacyPolicy;

    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper userDataDbHelper;

    /**
     * Lets the text watcher know an error is showing, so the gray underline is restored only once
     * after each error.
     */
    private boolean isErrorShow;
    /**
     * Chooses which prefix getCountryCode returns; starts with the US code.
     */
    private boolean isUS = true;
    /**
     * Counts taps on the country-code button; reset to 0 after every seventh tap.
     */
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone_number);
        ButterKnife.bind(this);
        mPhone.clearFocus();
        initUi();
    }

    private void initUi() {
        mTermAndPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Color 0 is fully transparent, so tapping a link in the terms text shows no highlight.
        mTermAndPrivacyPolicy.setHighlightColor(0);
        mTermAndPrivacyPolicy.setText(Utils.getSignInSpanText(this));
        mTitle.setText(getString(R.string.enter_phone_number));
        mPhone.addTextChangedListener(mPhoneTextWatcher);
    }

    @OnClick(R.id.change_country_code_button)
    public void changeCountryCodeClick() {
        ++clickCount;
        // Only every seventh tap flips the country and shows a toast with the new code; earlier
        // taps have no visible effect.
        if (clickCount == 7) {
            isUS = !isUS;
            showToast(getCountryCode());
            clickCount = 0;
        }
    }

    private String getCountryCode() {
        return getString(isUS ? R.string.country_code_us : R.string.country_code_ua);
    }

    protected String getPhone() {
        // Removes only dashes; any other characters stay in the number.
        String phone = mPhone.getText().toString().replace("-", "");
        // With the US code selected, the prefix is added only when exactly 10 characters remain,
        // so a US entry of any other length is sent without it. With the other code the prefix is
        // always added. Example: "555-123-4567" becomes "5551234567", which is 10 long, so the US
        // code is prepended.
        if (phone.length() == 10 || !isUS) phone = getCountryCode() + phone;
        return phone;
    }

    private boolean isPhoneValid() {
        String phoneNumber = getPhone();
        // The full number, prefix included, must match Android's phone pattern and be 7 to 13
        // characters long.
        return Patterns.PHONE.matcher(phoneNumber).matches() && phoneNumber.length() < 14 && phoneNumber.length() > 6;
    }

    protected void showError(String message) {
        isErrorShow = true;
        // SRC_ATOP tints the field's background drawable red while keeping its shape.
        mPhone.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        isErrorShow = false;
        mPhone.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        mError.setVisibility(View.INVISIBLE);
    }

    TextWatcher mPhoneTextWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isErrorShow) hideError();
            // count == 1 means a single character was typed, and the length check skips the first
            // character. The setText below fires this method again with count equal to the whole
            // new length, so it normally does not reformat a second time.
            if (s.length() > 1 && count == 1) {
                mPhone.setText(PhoneNumberUtils.formatNumber(s.toString()));
                // Puts the cursor back at the end, since replacing the text would otherwise leave
                // it at the start.
                mPhone.setSelection(mPhone.getText().length());
            }
        }

        @Override public void afterTextChanged(Editable editable) {}
    };

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    @Override protected void onResume() {
        mPhone.clearFocus();
        super.onResume();
    }

    @OnClick(R.id.next_button)
    public void nextButton() {
        // Checks run in order: empty text, then format, then connectivity. If
        // verifyInternetConnection returns false, nothing more happens here.
        if (mPhone.getText().toString().isEmpty()) {
            showError(getString(R.string.enter_mobile_phone));
        } else if (!isPhoneValid()) {
            showError(getString(R.string.invalid_phone));
        } else if (Utils.verifyInternetConnection(this)) {
            // Blocks further taps until the callback makes the button clickable again, so only one
            // request is in flight.
            mNextButton.setClickable(false);
            sendPhoneNumber();
            mMixpanelService.addEvent("S2FA Phone entered").track();
        }
    }

    protected void sendPhoneNumber() {
        progressBar.setVisibility(View.VISIBLE);
        PhoneRequest phoneRequest = new PhoneRequest();
        phoneRequest.setPhone(getPhone());
        // The stored user's session id is sent with the request. enqueue runs the call in the
        // background and delivers the result to addPhoneCallback.
        Call<BasicHttpsResponse> verificationCall = serviceManager.getOAKZService()
                .addPhoneNumber(userDataDbHelper.getUserInfo(this).getSessionId(), phoneRequest);
        verificationCall.enqueue(addPhoneCallback);
    }

    private Callback<BasicHttpsResponse> addPhoneCallback = new Callback<BasicHttpsResponse>() {

        @Override public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            mNextButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
            // Success needs an HTTP success code, a non-null body and a status of 200 inside that
            // body. The next screen gets the number as shown in the field, formatting included,
            // not the prefixed value from getPhone.
            if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                startActivity(new Intent(AddPhoneNumberActivity.this, SignInNotSwitchVerficationsPhoneActivity.class)
                        .putExtra("PHONE", mPhone.getText().toString()));
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            } else {
                showError(getString(R.string.toast_error_message));
            }
        }

        // Network or parsing failures land here; the button and progress bar are reset just as in
        // onResponse.
        @Override public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            showError(getString(R.string.toast_error_message));
        }
    };
}
