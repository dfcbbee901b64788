/*
 * Final step of passcode setup: it submits the confirmed PIN to the server to complete a
 * two-factor switch. The base class validates and matches the two entries, then calls addPasscode.
 * That sends firstStepPin with the stored session id and queues completeCallback. On success the
 * callback saves the returned device token and user record, then opens the home screen. The next
 * button stays unclickable from submission until the callback runs.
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
import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePasscodeActivity extends PasscodeBaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;
    private String sessionId;

    /**
     * Every exit of onResponse and onFailure makes the button clickable again and hides the
     * spinner, so the user can retry after any outcome.
     */
    private Callback<LoginResponse> completeCallback = new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            mNextButton.setClickable(true);
            progressBar.setVisibility(View.GONE);

            LoginResponse result = response.body();
            // Success needs two checks: an HTTP-level success with a parsed body, then a status
            // field inside the body equal to 200. A body status of, say, 400 shows the body's own
            // message instead.
            if (response.isSuccessful() && result != null) {
                if (result.getStatus() == HttpsURLConnection.HTTP_OK) {
                    UserInfo user = result.getUser();
                    // The user object is completed from the top-level response fields before it is
                    // saved, since those values arrive outside the user object.
                    user.setAccessToken(result.getAccessToken());
                    user.setHasOrganization(result.isHasOrganization());
                    user.setProviderType(result.getProviderType());
                    user.setHospitalName(result.getHospitalName());
                    finishUserRegistration(user, result.getTrustedDeviceToken());
                } else {
                    showError(result.getMessage());
                }
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
            mNextButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * The device record is keyed by the user's email and stores the trusted-device token. Both
     * records are written before HomeActivity starts, so the home screen reads saved data. The
     * extra from=login tells the home screen how it was reached.
     */
    private void finishUserRegistration(UserInfo user, String trustedDeviceToken) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTrustedDevice(trustedDeviceToken);
        deviceInfo.setDeviceEmail(user.getEmail());
        userDataDbHelper.updateDeviceDataToDb(deviceInfo);

        userDataDbHelper.updateUserDataToDb(user);

        startActivity(new Intent(this, HomeActivity.class).putExtra("from", "login"));
        mMixpanelService.addEvent("S2FA Completed").track();
    }

    @Override
    protected void addPasscode() {
        // Blocks a second submission while the request is in flight; completeCallback undoes this.
        mNextButton.setClickable(false);
        sessionId = userDataDbHelper.getUserInfo(this).getSessionId();
        progressBar.setVisibility(View.VISIBLE);
        // firstStepPin was already checked against the re-entered PIN by the base class, so either
        // value would be the same here.
        PasscodeRequest request = new PasscodeRequest(firstStepPin);
        serviceManager.getOAKZService()
                .completeTwoFactorSwitch(sessionId, request)
                .enqueue(completeCallback);
        mMixpanelService.addEvent("S2FA Passcode entered").track();
    }
}
