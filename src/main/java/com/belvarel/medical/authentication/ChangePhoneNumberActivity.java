/*
 * Reuses the add-phone-number screen to change a signed-in user's phone number. onCreate retitles
 * the inherited layout and hides the terms text. sendPhoneNumber posts the number to the change
 * endpoint along with the stored session id. sendPhoneNumberCallback either opens
 * VerificationChangePhoneActivity or shows an error and leaves the user here to retry.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.requests.PhoneNumberRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneNumberActivity extends AddPhoneNumberActivity {

    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    MixpanelService mMixpanelService;

    @BindView(R.id.sign_in_title) TextView signInTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // signInTitle, mTitle and mTermAndPrivacyPolicy are used just below, so they must be bound
        // by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        signInTitle.setText(getString(R.string.change_mobile_phone));
        mTitle.setText(getString(R.string.enter_new_phone_number));
        mTermAndPrivacyPolicy.setVisibility(View.GONE);

    }

    @Override
    protected void sendPhoneNumber() {
        progressBar.setVisibility(View.VISIBLE);
        PhoneNumberRequest phoneNumberRequest = new PhoneNumberRequest();
        phoneNumberRequest.setPhoneNumber(getPhone());

        // The session id is read from the encrypted store on each send; ConfirmEmailActivity
        // writes it there after email sign-in.
        serviceManager.getOAKZService()
                .changePhoneNumber(userDataDbHelper.getUserInfo(this).getSessionId(), phoneNumberRequest)
                .enqueue(sendPhoneNumberCallback);
    }

    /**
     * Every path first hides the progress bar and makes the next button clickable again. With an
     * HTTP success, a body status of 200 advances and any other status shows the body's message.
     * With an HTTP failure, the text ErrorUtils extracts from the error body is shown; if there is
     * no error body, nothing is shown.
     */
    private Callback<BasicHttpsResponse> sendPhoneNumberCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(final Call<BasicHttpsResponse> call, final Response<BasicHttpsResponse> response) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);

            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() == 200) {
                    showValidationActivity();
                } else {
                    showError(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(final Call<BasicHttpsResponse> call, final Throwable t) {
            progressBar.setVisibility(View.GONE);
            // Reached when no response arrived at all, so only a generic message can be shown.
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    /**
     * Passes the raw text of mPhone under the key PHONE; finish removes this screen so that going
     * back from verification does not return to it.
     */
    private void showValidationActivity() {
        final Intent intent = new Intent(ChangePhoneNumberActivity.this, VerificationChangePhoneActivity.class)
                .putExtra("PHONE", mPhone.getText().toString());
        startActivity(intent);
        finish();
    }
}
