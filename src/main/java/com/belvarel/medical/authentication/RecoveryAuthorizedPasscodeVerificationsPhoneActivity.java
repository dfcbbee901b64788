/*
 * Drives the authorized passcode-reset step of phone verification. verifyPhone sends the entered
 * code, the inherited sessionId and the flow name "passcode_reset_authorized" to verifyIndentity,
 * and sendAgain asks the same service to resend a code for that flow. Both calls are queued
 * asynchronously. verificationCodeCallback hides the progress bar and re-enables the next button,
 * and on success it opens RecoveryAuthorizedPasscodeActivity through startNextActivity.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryAuthorizedPasscodeVerificationsPhoneActivity extends BaseVerificationsPhoneActivity {


    @Inject ServiceManager serviceManager;

    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        VerificationCode verificationCode = new VerificationCode(this.code);
        // Blocks repeat taps while the request is in flight; both callback paths make the button
        // clickable again.
        mNextButton.setClickable(false);
        serviceManager.getOAKZService().verifyIndentity(sessionId ,"passcode_reset_authorized", verificationCode).enqueue(verificationCodeCallback);
    }

    @Override
    protected void sendAgain() {
        progressBar.setVisibility(View.VISIBLE);
        serviceManager.getOAKZService().sendAgain(sessionId, "passcode_reset_authorized").enqueue(verifyErrorCallback);
    }

    private Callback<BasicHttpsResponse> verificationCodeCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if(progressBar!= null){
                progressBar.setVisibility(View.GONE);
            }
            mNextButton.setClickable(true);
            // Success has two levels: the HTTP call must succeed with a body, and the body's own
            // status must be 200. An HTTP-successful body with, say, status 400 shows its message
            // instead of moving on.
            if(response.isSuccessful() && response.body() != null){
                if(response.body().getStatus() == 200){
                    startNextActivity();
                }else{
                    showError(response.body().getMessage());
                }
            }else{
                // With no error body nothing is shown, though the button has already been
                // re-enabled above.
                if(response.errorBody() != null){
                    showError(ErrorUtils.getErrorMessage(response));
                }

            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            if(progressBar!= null){
                progressBar.setVisibility(View.GONE);
            }
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    @Override
    protected void startNextActivity() {
        startActivity(new Intent(this, RecoveryAuthorizedPasscodeActivity.class));
    }
}
