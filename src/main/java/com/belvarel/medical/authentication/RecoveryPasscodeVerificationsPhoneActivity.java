/*
 * Runs the passcode-reset phone verification. verifyPhone queues verifyIndentity with the
 * inherited sessionId, the flow name "passcode_reset" and the entered code, and sendAgain requests
 * a new code for the same flow. verificationCodeCallback restores the progress bar and next button
 * on every reply. It moves on to RecoveryPasscodeActivity only when the body status is 200.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryPasscodeVerificationsPhoneActivity extends BaseVerificationsPhoneActivity {


    @Inject ServiceManager serviceManager;

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        VerificationCode verificationCode = new VerificationCode(this.code);
        // Stays disabled until the callback answers, so a second tap cannot queue a duplicate
        // verification request.
        mNextButton.setClickable(false);
        serviceManager.getOAKZService().verifyIndentity(sessionId, "passcode_reset", verificationCode).enqueue(verificationCodeCallback);
    }

    @Override
    protected void sendAgain() {
        progressBar.setVisibility(View.VISIBLE);
        serviceManager.getOAKZService().sendAgain(sessionId, "passcode_reset").enqueue(verifyErrorCallback);
    }

    private Callback<BasicHttpsResponse> verificationCodeCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if(progressBar!= null){
                progressBar.setVisibility(View.GONE);
            }
            mNextButton.setClickable(true);
            // A body with a status other than 200 shows the server's message. An unsuccessful
            // response shows the parsed error body, or nothing when there is no error body.
            if(response.isSuccessful() && response.body() != null){
                if(response.body().getStatus() == 200){
                    startNextActivity();
                }else{
                    showError(response.body().getMessage());
                }
            }else{
                if(response.errorBody() != null){
                    showError(ErrorUtils.getErrorMessage(response));
                }
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            // The null check covers a progress bar that is not bound when the callback runs.
            if(progressBar!= null){
                progressBar.setVisibility(View.GONE);
            }
            mNextButton.setClickable(true);
            showError(getString(R.string.toast_error_message));
        }
    };

    @Override
    protected void startNextActivity() {
        startActivity(new Intent(this, RecoveryPasscodeActivity.class));
    }


}
