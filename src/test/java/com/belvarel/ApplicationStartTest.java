/*
 * Checks the start-up rule of Application.onCreate: with the save-DB flag true the axialDB file
 * and its rows survive; with it false onCreate deletes the file and sets the flag back to true.
 */
package com.belvarel;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.sharedpreferences.SharedPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /** The first start deletes the axialDB database once; later starts keep the user's data. */
    @Test public void databaseIsResetOnlyOnFirstStart() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SharedPersistence prefs = new SharedPersistence(app);
        // The flag is already expected to be true here, the state after a first start.
        assertTrue(prefs.isSaveDB());
        UserDataDbHelper db = UserDataDbHelper.getInstance(app);
        UserInfo user = new UserInfo();
        user.setEmail("ann@example.com");
        // Writing a row makes the database file exist on disk, so its later absence shows a
        // deletion.
        db.updateUserDataToDb(user);
        File file = app.getDatabasePath("axialDB");
        assertTrue(file.exists());

        app.onCreate();
        assertTrue(file.exists());
        assertEquals("ann@example.com", db.getUserInfo(app).getEmail());

        // Clearing the flag makes the next onCreate act as a first start, so the file goes and the
        // flag is set again.
        prefs.setSaveDB(false);
        app.onCreate();
        assertFalse(file.exists());
        assertTrue(prefs.isSaveDB());
    }
}
