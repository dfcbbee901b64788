/*
 * Sets a new recovery-authorized passcode. addPasscode overrides the PasscodeBaseActivity method
 * and sends firstStepPin with the stored session id to changeRecoveryAuthorizedPasscode.
 * recoveryCallback then opens the profile screen chosen by Constants.getProfileClass, or shows the
 * server's message or error. The next button stays unclickable from the send until either callback
 * method runs.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PasscodeRequest;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryAuthorizedPasscodeActivity extends PasscodeBaseActivity {

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected String getConfirmCreatePassText() {
        return "";
    }

    private Callback<BasicHttpsResponse> recoveryCallback = new Callback<BasicHttpsResponse>() {

        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            mNextButton.setClickable(true);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (response.isSuccessful() && response.body() != null) {
                // A successful HTTP reply can still carry a non-200 status in its body; in that
                // case the body's message is shown as a toast and the profile screen is not
                // opened.
                if (response.body().getStatus() == 200) {
                    startActivity(new Intent(RecoveryAuthorizedPasscodeActivity.this, Constants.getProfileClass(RecoveryAuthorizedPasscodeActivity.this)));
                } else {
                    showToast(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                // Error bodies are turned into text by ErrorUtils.getErrorMessage and shown with
                // showError, not as a toast.
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    @Override
    protected void addPasscode() {
        // Disabling the button before the request is queued keeps repeated taps from sending more
        // than one request; onResponse and onFailure both turn it back on.
        mNextButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        PasscodeRequest passcodeRequest = new PasscodeRequest(firstStepPin);
        serviceManager.getOAKZService().changeRecoveryAuthorizedPasscode(userDataDbHelper.getUserInfo(this).getSessionId(), passcodeRequest).enqueue(recoveryCallback);
    }
}
