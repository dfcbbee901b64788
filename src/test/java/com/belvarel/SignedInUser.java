package com.belvarel;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.stubs.backend.Store;

import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user for tests: the account, a session token and a trusted device in the backend stand-in's store, and
 * the app's local state as its own sign-in leaves it (UserDataDbHelper's user row with the access token, and the
 * device row naming the trusted device).
 */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static Store.User signIn(Store store, String email) {
        Store.User user = store.createUser(email);
        UserDataDbHelper db = UserDataDbHelper.getInstance(RuntimeEnvironment.getApplication());
        UserInfo info = new UserInfo();
        info.setEmail(email);
        info.setCurrentEmail(email);
        info.setFirstName("Test");
        info.setLastName("User");
        info.setUserID(user.id);
        info.setAccessToken(store.issueToken(user));
        db.updateUserDataToDb(info);
        DeviceInfo device = new DeviceInfo();
        device.setDeviceEmail(email);
        device.setTrustedDevice(store.trustDevice(user));
        db.updateDeviceDataToDb(device);
        return user;
    }
}
