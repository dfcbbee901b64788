/*
 * Final sign-up step, which sends the chosen passcode to the server and moves on when the server
 * accepts it. addPasscode shows the progress bar, disables the next button and builds a request
 * from firstStepPin. The Lumeris app sends it through the invite service and every other app
 * through the regular service, using the session id from the stored user in both cases. Both paths
 * report to one shared callback, which restores the UI and then either completes provider account
 * creation or opens the next patient sign-up screen.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.LoginResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PasscodeRequest;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpCreatePasscodeActivity extends PasscodeBaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    /**
     * One callback serves both request paths. Each branch hides the progress bar and makes the
     * button clickable again, so the user can retry after any result.
     */
    private Callback<LoginResponse> passcodeCallback = new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            LoginResponse result = response.body();
            // A 2xx response is not enough on its own, because the body carries its own status.
            // With status 200 the flow continues, and with any other status the server message is
            // shown. A non-2xx reply with an error body shows the parsed error, while a 2xx reply
            // with a null body shows nothing.
            if (response.isSuccessful() && result != null) {
                if (result.getStatus() == 200) {
                    mMixpanelService.addEvent("SU Passcode confirmed").track();
                    if (Constants.isProviderApp(SignUpCreatePasscodeActivity.this) || Constants.isLumerisApp(SignUpCreatePasscodeActivity.this)) {
                        initProviderUser(result);
                    } else {
                        // The condition tests a fixed string literal that does not contain
                        // "atlanticare", so it picks PersonalInformationsActivity. The "from"
                        // extra is set to "login".
                        startActivity(new Intent(SignUpCreatePasscodeActivity.this,
                                "com.axialexchange.blackstone".contains("atlanticare")
                                        ? PatientIdActivity.class
                                        : PersonalInformationsActivity.class)
                                .putExtra("from", "login"));
                    }
                } else {
                    showToast(result.getMessage());
                }
            } else if (response.errorBody() != null) {
                showToast(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            mNextButton.setClickable(true);
            showToast(getString(R.string.error_with_server));
        }
    };

    /**
     * The access token replaces the one on the user only when it is non-empty, so an empty token
     * leaves any existing value in place. The token must not be null. The user, its hospital name
     * and the trusted-device token then go to finishUserCreating.
     */
    private void initProviderUser(LoginResponse result) {
        UserInfo user = result.getUser();
        String accessToken = result.getAccessToken();
        if (!accessToken.isEmpty()) {
            user.setAccessToken(accessToken);
        }
        user.setHospitalName(result.getHospitalName());
        finishUserCreating(user, result.getTrustedDeviceToken());
    }

    @Override
    protected String getConfirmCreatePassText() {
        return "";
    }

    @Override
    protected void addPasscode() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button stops a second request from starting while one is in flight.
        mNextButton.setClickable(false);
        PasscodeRequest request = new PasscodeRequest(firstStepPin);
        request.setProvider(Constants.isProviderApp(this));
        if (Constants.isLumerisApp(this)) {
            invitePasscodeSetup(request);
        } else {
            setPasscode(request);
        }
        // This event is tracked as soon as the request is queued, before any answer arrives. "SU
        // Passcode confirmed" is tracked only when the status is 200.
        mMixpanelService.addEvent("SU Passcode entered").track();
    }

    private void setPasscode(PasscodeRequest request) {
        // The session id comes from the user record read from the database at call time.
        serviceManager.getOAKZService().setPasscode(userDataDbHelper.getUserInfo(this).getSessionId(), request).enqueue(passcodeCallback);
    }

    private void invitePasscodeSetup(PasscodeRequest request) {
        serviceManager.getInviteOAKZService().setPasscode(userDataDbHelper.getUserInfo(this).getSessionId(), request).enqueue(passcodeCallback);
    }

    @Override
    protected String getHintText() {
        return getString(R.string.enter_your_passcode);
    }
}
