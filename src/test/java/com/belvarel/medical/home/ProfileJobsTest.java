/*
 * Exercises the profile screen and the screens it opens against the stub backend Store.
 * user.profile (a JsonObject) and user.records(name) are the server-side state: tests seed them
 * before opening a screen and assert on them after a save. stored() reads the local UserInfo copy
 * from the encrypted database, so each save is checked on the server and, where the app keeps one,
 * in the local copy. Most tests start with openProfile, which seeds a full profile, opens Profile
 * from the side-menu header and waits until the data is shown.
 */
package com.belvarel.medical.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.belvarel.medical.home.HomeScreens.launch;
import static com.belvarel.medical.home.HomeScreens.layout;
import static com.belvarel.medical.home.HomeScreens.tapDrawer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends BackendTestSupport {

    /**
     * Set by openProfile, or by signIn in tests that skip it; its profile and records are what the
     * assertions read after each save.
     */
    private Store.User user;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in a user with a saved profile, and opens Profile from the side menu's header. */
    private ProfileActivity openProfile() {
        user = SignedInUser.signIn(store, "lee@example.com");
        user.profile.addProperty("first_name", "Lee");
        user.profile.addProperty("last_name", "Park");
        user.profile.addProperty("dob", "1980-03-15");
        user.profile.addProperty("gender", "F");
        user.profile.addProperty("metric", true);
        user.profile.addProperty("pid", "P-100");
        HomeActivity home = launch();
        tapDrawer(home, "Test User");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), HomeScreens.className(intent));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        waitFor("the profile", () -> "Lee".equals(((TextView) profile.findViewById(R.id.firstNameText)).getText().toString()));
        return profile;
    }

    /**
     * Local row kept by the UserDataDbHelper singleton; it is compared with the server copy to
     * show that a save reached both.
     */
    private static UserInfo stored(Activity activity) {
        return UserDataDbHelper.getInstance(activity).getUserInfo(activity);
    }

    /**
     * For buttons that start a screen with a plain start rather than for a result; the looper is
     * drained first so a start posted by the click is already queued.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), HomeScreens.className(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Covers load, a refused save and an accepted save, checking that the metric setting survives
     * each step.
     */
    @Test public void profileLoadsAndSavesKeepingTheUnit() {
        ProfileActivity profile = openProfile();
        // The server's year-month-day birth date is shown as month-day-year.
        assertEquals("03-15-1980", ((TextView) profile.findViewById(R.id.dobText)).getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.radio_female)).isChecked());
        assertTrue(((RadioButton) profile.findViewById(R.id.radio_metric)).isChecked());
        assertTrue("the stored unit setting is kept", stored(profile).isMetric());

        // The save control lives in the action bar's custom view, not in the content layout.
        TextView save = profile.getActionBar().getCustomView().findViewById(R.id.save_change);
        // A harmless mistake: an empty first name is refused before anything is sent.
        ((EditText) profile.findViewById(R.id.firstNameText)).setText("");
        save.performClick();
        assertEquals(profile.getString(R.string.first_name_required), ShadowToast.getTextOfLatestToast());
        // The refused save must leave the server copy untouched.
        assertEquals("Lee", user.profile.get("first_name").getAsString());

        ((EditText) profile.findViewById(R.id.firstNameText)).setText("Leona");
        ((RadioButton) profile.findViewById(R.id.radio_male)).setChecked(true);
        save.performClick();
        // The save is asynchronous; waiting on the first name ensures the other fields are read
        // after the update has landed.
        waitFor("the save", () -> "Leona".equals(user.profile.get("first_name").getAsString()));
        assertEquals("M", user.profile.get("gender").getAsString());
        // Birth date and unit were not edited and must come back unchanged after the round trip.
        assertEquals("1980-03-15", user.profile.get("dob").getAsString());
        assertTrue(user.profile.get("metric").getAsBoolean());
        waitFor("the confirmation", () -> profile.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A profile the server refuses never loads; back still goes home. */
    @Test public void backBeforeTheProfileLoadsGoesHome() {
        SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();
        tapDrawer(home, "Test User");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        store.revoke(stored(home).getAccessToken());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();
        // With nothing loaded, back must still start HomeActivity rather than just finishing.
        profile.onBackPressed();
        assertEquals(HomeActivity.class.getName(), HomeScreens.className(shadowOf(profile).getNextStartedActivity()));
    }

    @Test public void profilePhotoIsTakenAndUploaded() throws Exception {
        ProfileActivity profile = openProfile();
        // Layout first, so the frame's children are real views; the photo control is taken as the
        // frame's last child.
        layout(profile);
        android.view.ViewGroup frame = profile.findViewById(R.id.gender_image_frame);
        android.view.View photo = frame.getChildAt(frame.getChildCount() - 1);
        photo.performClick();
        // First use: the app asks for storage and camera; all three are granted.
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        shadowOf(profile.getApplication()).grantPermissions(asked);
        for (int i = 0; i < granted.length; i++) granted[i] = PackageManager.PERMISSION_GRANTED;
        profile.onRequestPermissionsResult(31, asked, granted);

        // After the grant the activity starts the camera for a result, naming an output file in
        // EXTRA_OUTPUT.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes its picture to the file the app named.
        File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "com.example.app").listFiles();
        assertEquals(1, shots.length);
        // Writes a 40×30 JPEG into the named file, as the camera would, and keeps its bytes for
        // comparison.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff2266aa);
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] taken = java.nio.file.Files.readAllBytes(shots[0].toPath());
        // The result carries no data intent, so the app must read the picture from the file it
        // named.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        // The upload is done once the server profile gains image_url.
        waitFor("the upload", () -> user.profile.has("image_url"));
        List<JsonObject> images = user.records("images");
        assertEquals(1, images.size());
        // The uploaded base64 data must decode to exactly the file's bytes, with no re-encoding.
        assertArrayEquals(taken, java.util.Base64.getDecoder().decode(images.get(0).get("data").getAsString()));
        // The profile's image URL is the image service path plus the id of the stored image
        // record, and the local copy keeps the same URL.
        assertEquals("http://127.0.0.1:18089/plates/service/image/" + images.get(0).get("id").getAsString(),
                user.profile.get("image_url").getAsString());
        assertEquals(user.profile.get("image_url").getAsString(), stored(profile).getImage());
        waitFor("the confirmation", () -> "Image uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * One goal is seeded as already chosen, so the chosen list starts with one row while the grid
     * offers all six goals.
     */
    @Test public void goalsAreChosenAndSaved() {
        ProfileActivity profile = openProfile();
        JsonObject chosen = new JsonObject();
        chosen.addProperty("name", "heart_health");
        user.records("interests_goal").add(chosen);
        profile.findViewById(R.id.update_goals).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        GoalsActivity goals = Robolectric.buildActivity(GoalsActivity.class, intent).setup().get();
        AdapterView<?> grid = goals.findViewById(R.id.goal_grid);
        AdapterView<?> list = goals.findViewById(R.id.goal_list);
        waitFor("all goals", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertEquals(1, list.getAdapter().getCount());

        goals.findViewById(R.id.blank_goal).performClick();
        idle();
        // Lay out the goals screen so grid children exist and getChildAt(sleep) is the cell at
        // that position.
        layout(goals);
        int sleep = position(grid, "sleep_better");
        // Picks "sleep_better" from the grid, then clicks the chosen list's first row; the list
        // still holds one entry afterwards.
        grid.performItemClick(grid.getChildAt(sleep), sleep, sleep);
        list.performItemClick(null, 0, 0);
        assertEquals(1, list.getAdapter().getCount());
        goals.findViewById(R.id.doneButton).performClick();
        waitFor("the save", goals::isFinishing);
        // The saved records are exactly ["sleep_better"], so the seeded "heart_health" goal no
        // longer appears.
        assertEquals(names(user.records("interests_goal")), List.of("sleep_better"));
    }

    /**
     * "asthma" is seeded as chosen; tapping "diabetes" and then "asthma" and saving leaves only
     * "diabetes", so a tap adds an unchosen condition and removes a chosen one.
     */
    @Test public void conditionsAreChosenAndSaved() {
        ProfileActivity profile = openProfile();
        JsonObject chosen = new JsonObject();
        chosen.addProperty("name", "asthma");
        user.records("interests_condition").add(chosen);
        profile.findViewById(R.id.update_conditions).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        InterestsActivity conditions = Robolectric.buildActivity(InterestsActivity.class, intent).setup().get();
        AdapterView<?> grid = conditions.findViewById(R.id.interest_grid);
        waitFor("all conditions", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        layout(conditions);
        int diabetes = position(grid, "diabetes");
        int asthma = position(grid, "asthma");
        grid.performItemClick(grid.getChildAt(diabetes), diabetes, diabetes);
        grid.performItemClick(grid.getChildAt(asthma), asthma, asthma);
        conditions.findViewById(R.id.done_withdrawing).performClick();
        waitFor("the save", conditions::isFinishing);
        assertEquals(List.of("diabetes"), names(user.records("interests_condition")));
    }

    /**
     * The patient ID screen is opened with a plain start and prefilled with the stored ID.
     */
    @Test public void patientIdIsConfirmedAndSaved() {
        ProfileActivity profile = openProfile();
        SetPIDActivity pid = open(profile, R.id.update_pid, SetPIDActivity.class);
        assertEquals("P-100", ((EditText) pid.findViewById(R.id.pidText)).getText().toString());
        ((EditText) pid.findViewById(R.id.pidText)).setText("P-200");
        ((EditText) pid.findViewById(R.id.pidConfirmText)).setText("P-201");
        pid.findViewById(R.id.save_pid).performClick();
        idle();
        // A confirmation that differs from the entry is refused with the pid_confirm toast, and
        // the server ID stays unchanged.
        assertEquals(pid.getString(R.string.pid_confirm), ShadowToast.getTextOfLatestToast());
        assertEquals("P-100", user.profile.get("pid").getAsString());

        ((EditText) pid.findViewById(R.id.pidConfirmText)).setText("P-200");
        pid.findViewById(R.id.save_pid).performClick();
        waitFor("the save", () -> "P-200".equals(user.profile.get("pid").getAsString()));
        // The new ID must reach both the server and the local UserInfo, and the unit setting must
        // survive the profile update.
        waitFor("the local copy", () -> "P-200".equals(stored(pid).getPatientId()));
        assertTrue("the unit setting is kept", user.profile.get("metric").getAsBoolean());
    }

    /**
     * Linear search over the adapter's GoalsResponse items by name; it is used for both the goals
     * grid and the conditions grid. The index is passed as both position and id to
     * performItemClick. A missing name throws an AssertionError carrying that name, so the failure
     * says which entry was absent.
     */
    private static int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((com.belvarel.network.responses.GoalsResponse) grid.getAdapter().getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

    /**
     * Keeps record order, so the comparison with List.of also checks order and duplicates.
     */
    private static List<String> names(List<JsonObject> records) {
        List<String> names = new ArrayList<>();
        for (JsonObject record : records) names.add(record.get("name").getAsString());
        return names;
    }
}
