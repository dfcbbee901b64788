/*
 * Phone verification step that opens when passcode sign-in reports the device as not authorized.
 * verifyPhone sends the entered code with the session id. On a 200 reply the user, access token
 * and trusted-device token from the reply are used: the device token is saved for the email, and
 * the profile is fetched with the new access token, stored, and HomeActivity opened. sendAgain
 * requests a new code. currentToken carries the access token from the authentication reply into
 * the profile callback.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.models.BasicDeviceTokenResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInSwitchVerficationsPhoneActivity extends BaseVerificationsPhoneActivity {
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;
    /**
     * Set in updateSignInInfo just before getProfile, and written into the stored profile so it
     * keeps the token from the authentication reply.
     */
    private String currentToken;
    private Callback<UserInfo> mOnGetProfileListener = new Callback<UserInfo>() {
        @Override
        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
            // On success the button is re-enabled before leaving; any unsuccessful reply shows the
            // error_with_server toast.
            if (response.isSuccessful()) {
                UserInfo user = response.body();
                user.setAccessToken(currentToken);
                userDataDbHelper.updateUserDataToDb(user);
                mNextButton.setClickable(true);
                startNextActivity();
            } else {
                mNextButton.setClickable(true);
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            mNextButton.setClickable(true);
            t.printStackTrace();
            showError(getString(R.string.toast_error_message));
        }
    };
    private Callback<BasicDeviceTokenResponse> autenticateCallback = new Callback<BasicDeviceTokenResponse>() {
        @Override
        public void onResponse(Call<BasicDeviceTokenResponse> call, Response<BasicDeviceTokenResponse> response) {
            // Progress and the button are reset first, so every reply unlocks the form.
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            BasicDeviceTokenResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                if (result.getStatus() == 200) {
                    UserInfo user = result.getUser();
                    // The inherited email field is replaced by the server's value, which
                    // saveDeviceData later stores with the device token.
                    email = user.getEmail();
                    user.setEmail(email);
                    user.setCurrentEmail(email);
                    user.setAccessToken(result.getAccessToken());
                    user.setHasOrganization(result.isHasOrganization());
                    user.setProviderType(result.getProviderType());
                    user.setHospitalName(result.getHospitalName());
                    updateSignInInfo(user, result.getTrustedDeviceToken());
                } else {
                    // A 2xx reply with a non-200 body status shows the body's message inline.
                    showError(result.getMessage());
                }
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicDeviceTokenResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            showError(getString(R.string.toast_error_message));
        }
    };

    private void updateSignInInfo(UserInfo user, String trustedDeviceToken) {
        // The device data is saved before the profile fetch, so the trusted token stays stored
        // even if that fetch fails.
        mSharedPersistence.setSignupSkipped(false);
        saveDeviceData(trustedDeviceToken);
        mMixpanelService.addEvent("SI Device auth").track();
        currentToken = user.getAccessToken();
        // The button was just re-enabled by autenticateCallback and is locked again until the
        // profile callback runs.
        mNextButton.setClickable(false);
        getProfile(mOnGetProfileListener, currentToken);
    }

    private void saveDeviceData(String trustedDeviceToken) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTrustedDevice(trustedDeviceToken);
        deviceInfo.setDeviceEmail(email);
        // Links the trusted token to this email; SignInPasscodeActivity reads it back by email on
        // the next sign-in.
        userDataDbHelper.updateDeviceDataToDb(deviceInfo);
    }

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        // code and sessionId are fields of BaseVerificationsPhoneActivity.
        VerificationCode verificationCode = new VerificationCode(code);
        mNextButton.setClickable(false);
        serviceManager.getOAKZService().authenticateDevice(sessionId, verificationCode).enqueue(autenticateCallback);
    }

    @Override
    protected void sendAgain() {
        mMixpanelService.addEvent("SI Send again").track();
        progressBar.setVisibility(View.VISIBLE);
        // The resend reply is handled by verifyErrorCallback from the base class.
        serviceManager.getOAKZService().resendCode(sessionId).enqueue(verifyErrorCallback);
    }

    @Override
    protected void startNextActivity() {
        mMixpanelService.addEvent("SI Completed").track();
        // The "from" extra is "login", the same value passcode sign-in uses when it opens
        // HomeActivity.
        startActivity(new Intent(this, HomeActivity.class).putExtra("from", "login"));
    }
}
