/*
 * Base activity for profile and signup screens that builds on BaseActivity with four injected
 * collaborators. getProfile forwards a token-based profile request to the OAKZ service through the
 * caller's callback. finishUserCreating ends account creation in a fixed order: it clears the
 * skipped-signup flag, saves the user to the local database, sends analytics and stores device
 * data for the token. It then opens HomeActivity with the FROM extra set to LOGIN.
 */
package com.belvarel.common;

import android.content.Intent;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AxialProfileBaseActivity extends BaseActivity {

    @Inject
    SharedPersistence mSharedPersistence;
    @Inject
    ServiceManager serviceManager;
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    UserDataDbHelper userDataDbHelper;

    /**
     * LOGIN is the value and FROM the extra key put on the HomeActivity intent in
     * finishUserCreating.
     */
    protected static final String LOGIN = "login";
    protected static final String FROM = "from";

    /**
     * The call is asynchronous, so the profile arrives only through onGetProfileListener.
     */
    public void getProfile(Callback<UserInfo> onGetProfileListener, String accessToken) {
        serviceManager.getOAKZService().getUserProfileFromNetwork(accessToken).enqueue(onGetProfileListener);
    }

    /**
     * Callback for requests whose JSON result is not used; both branches only log the response or
     * the throwable.
     */
    public Callback<JsonObject> emptyJsonCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            LogManager.info("error", response+"");
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error("error", t+"");
        }
    };

    /**
     * Returns the device's default zone ID, such as "Europe/Paris", rather than an offset.
     */
    protected String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The user row is written before the super properties are registered and before the device
     * row, so the local database holds the user when HomeActivity starts.
     */
    protected void finishUserCreating(UserInfo userInfo, String tokenId) {
        mSharedPersistence.setSignupSkipped(false);
        userDataDbHelper.updateUserDataToDb(userInfo);
        
        mMixpanelService.addEvent("Onboarding Completed").track();
        mMixpanelService.registerAllUserSuperProperties(userInfo);
        DeviceInfo deviceInfo = new DeviceInfo();
        // The token is stored as the trusted-device value, together with the user's email.
        deviceInfo.setTrustedDevice(tokenId);
        deviceInfo.setDeviceEmail(userInfo.getEmail());
        userDataDbHelper.updateDeviceDataToDb(deviceInfo);

        startActivity(new Intent(this, HomeActivity.class).putExtra(FROM, LOGIN));
        // This second event is tracked after startActivity is called, and this activity is not
        // finished here.
        mMixpanelService.addEvent("SU Completed").track();
    }
}
