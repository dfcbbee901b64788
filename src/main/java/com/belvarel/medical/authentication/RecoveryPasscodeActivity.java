/*
 * Finishes passcode recovery by sending the new passcode to the server and, on success, storing
 * the returned session locally and entering the home screen. addPasscode builds a PasscodeRequest
 * from the inherited firstStepPin and queues changeRecoveryPasscode with the session id read from
 * the locally stored user info. chengeRecoveryPassCallbcak handles the reply. A reply counts as
 * success only when the HTTP call succeeds, the body is present and its status field is 200.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.models.LoginResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PasscodeRequest;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryPasscodeActivity extends PasscodeBaseActivity {

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void addPasscode() {
        mNextButton.setClickable(false);
        PasscodeRequest passcodeRequest = new PasscodeRequest(firstStepPin);
        // The session id is read from the user record in the local database, and getSessionId is
        // called on it with no null check, so that record has to exist before this step runs.
        serviceManager.getOAKZService().changeRecoveryPasscode(userDataDbHelper.getUserInfo(this).getSessionId(), passcodeRequest).enqueue(chengeRecoveryPassCallbcak);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getConfirmCreatePassText() {
        return "";
    }

    private Callback<LoginResponse> chengeRecoveryPassCallbcak = new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            RecoveryPasscodeActivity.this.mNextButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
            LoginResponse result = response.body();
            if(response.isSuccessful() && response.body() != null) {
                if(result.getStatus() == 200) {
                    UserInfo currentUser = result.getUser();
                    // The access token is set on the user before updateUserDataToDb, so the saved
                    // record carries it. The trusted device token is stored separately, tagged
                    // with the user's email.
                    currentUser.setAccessToken(result.getAccessToken());
                    saveDeviceToken(result.getTrustedDeviceToken(), currentUser.getEmail());
                    userDataDbHelper.updateUserDataToDb(currentUser);
                    startActivity(new Intent(RecoveryPasscodeActivity.this, HomeActivity.class).putExtra("from", "login"));
                }else{
                    showToast(result.getMessage());
                }
            }else{
                // A failed response without an error body shows nothing; the button is already
                // clickable again.
                if(response.errorBody() != null){
                    showToast(ErrorUtils.getErrorMessage(response));
                }
            }


        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            RecoveryPasscodeActivity.this.mNextButton.setClickable(true);
            showToast(getString(R.string.error_with_server));
        }
    };

    /**
     * Wraps the token and email in a new DeviceInfo and hands it to updateDeviceDataToDb.
     */
    private void saveDeviceToken(String deviceToken,String email) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceEmail(email);
        deviceInfo.setTrustedDevice(deviceToken);
        userDataDbHelper.updateDeviceDataToDb(deviceInfo);
    }
}
