/*
 * Covers three local stores: the database key that SharedPersistence keeps encrypted in the
 * "SHARED_PREFERENCE" preferences, the user and trusted-device rows of UserDataDbHelper, and Gson
 * parsing of a Weight timestamp. Each test runs against the Robolectric-created app, with the
 * keystore provider that RobolectricHost installs.
 */
package com.belvarel.db;

import com.belvarel.Application;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    /** The database key is stored RSA-encrypted under the keystore pair and read back; null removes it. */
    @Test public void databaseKeyRoundTripsThroughTheKeystore() {
        SharedPersistence prefs = new SharedPersistence(app);
        // A sample 64-character key; the check below shows only that this plaintext appears
        // nowhere in the stored preferences.
        String key = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        prefs.putKey(app, key);
        // getAll().toString() flattens every stored entry, so the check holds whatever preference
        // name the key is saved under.
        String stored = app.getSharedPreferences("SHARED_PREFERENCE", 0).getAll().toString();
        assertFalse(stored.contains(key));
        assertEquals(key, prefs.getKey(app));
        prefs.putKey(app, null);
        assertNull(prefs.getKey(app));
    }

    /** One profile row is kept and updated; trusted devices are found by the account's email. */
    @Test public void userAndTrustedDevicesAreStored() {
        UserDataDbHelper db = UserDataDbHelper.getInstance(app);
        UserInfo user = new UserInfo();
        user.setEmail("ann@example.com");
        user.setAccessToken("token-1");
        // Two writes for the same email; reading back token-2 shows that the second write updated
        // the stored profile.
        db.updateUserDataToDb(user);
        user.setAccessToken("token-2");
        db.updateUserDataToDb(user);
        assertEquals("token-2", db.getUserInfo(app).getAccessToken());

        // Bob is written before Ann, so finding each by email, not by first or last row, proves
        // the lookup matches on the email.
        for (String[] row : new String[][] {{"bob@example.com", "device-b"}, {"ann@example.com", "device-a"}}) {
            DeviceInfo device = new DeviceInfo();
            device.setDeviceEmail(row[0]);
            device.setTrustedDevice(row[1]);
            db.updateDeviceDataToDb(device);
        }
        assertEquals("device-a", db.getDeviceInfo(app, "ann@example.com").getTrustedDevice());
        assertEquals("device-b", db.getDeviceInfo(app, "bob@example.com").getTrustedDevice());
        // An unknown email still yields a DeviceInfo object, with a null trusted device, so
        // callers may chain the getter without a null check.
        assertNull(db.getDeviceInfo(app, "carl@example.com").getTrustedDevice());

        db.clearUserInfo();
        // After clearing, getUserInfo returns an empty profile rather than null.
        assertEquals("", db.getUserInfo(app).getEmail());
    }

    /** Tracker entries from the backend carry their zone in the timestamp. */
    @Test public void trackerTimestampsKeepTheirZone() {
        // The zone is written as the name UTC, not as an offset, and Weight's date parsing must
        // honour it.
        Weight weight = new Gson().fromJson("{\"_id\":\"7\",\"timestamp\":\"2026-03-01T08:30:00UTC\"}", Weight.class);
        // Reading the result in a UTC calendar makes the hour 8 whatever the JVM's default zone
        // is; MONTH 2 is March because Calendar months start at 0.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(weight.getDate());
        assertEquals(8, utc.get(Calendar.HOUR_OF_DAY));
        assertEquals(2, utc.get(Calendar.MONTH));
    }
}
