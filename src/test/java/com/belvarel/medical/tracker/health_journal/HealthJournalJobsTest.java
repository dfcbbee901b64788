/*
 * Robolectric tests that walk the health journal from HomeActivity the way a user would: each tap
 * goes through click, the Intent the app started is pulled from the shadow activity, and the next
 * screen is built from it. Results travel back by handing a screen's result code and intent to the
 * earlier activity through receiveResult. home() signs in the user that seed and the assertions
 * read, so it must run before any seeding; saved events are then read straight from that user's
 * health_events records in the stub store. The photo tests also register Gallery as a content
 * provider and download the uploaded file to compare its bytes.
 */
package com.belvarel.medical.tracker.health_journal;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.TrackerJobsTest;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health journal's jobs, each from the app's start: the journal page of the tracker carousel or quick add. */
@RunWith(RobolectricTestRunner.class)
public class HealthJournalJobsTest extends BackendTestSupport {
    /**
     * Null until home() runs; seed writes to this user's records and the tests read saves from
     * them.
     */
    private Store.User user;

    /**
     * Appends a health_event with a fresh store id, dated daysAgo days before today's local date
     * at 09:00 with a +0000 offset, used for both start_date and timestamp; tests add properties
     * to the returned object before any screen loads it.
     */
    private JsonObject seed(String category, String name, int daysAgo) {
        String day = LocalDate.now().minusDays(daysAgo) + "T09:00:00+0000";
        JsonObject event = new JsonObject();
        event.addProperty("_id", String.valueOf(store.nextId()));
        event.addProperty("type", "health_event");
        event.addProperty("source", "axial_patient");
        event.addProperty("category", category);
        event.addProperty("name", name);
        event.addProperty("start_date", day);
        event.addProperty("timestamp", day);
        user.records("health_events").add(event);
        return event;
    }

    /**
     * Signs a new user in and starts Home through its full lifecycle.
     */
    private HomeActivity home() {
        user = SignedInUser.signIn(store, "jo@example.com");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home's tracker strip, first icon: the carousel on its journal page. */
    private HealthJournalCardFragment openJournal(HomeActivity home) {
        RecyclerView trackers = home.findViewById(R.id.trackers);
        // measure(0, 0) is an UNSPECIFIED measure; together with the layout it creates the row
        // holders, so position 0 can be tapped.
        trackers.measure(0, 0);
        trackers.layout(0, 0, 2000, 200);
        click(trackers.findViewHolderForAdapterPosition(0).itemView);
        // The tap only records an Intent, so the tracker screen is built from it; the journal page
        // is then found among its fragments, failing the test if absent.
        TrackerActivity tracker = Robolectric.buildActivity(TrackerActivity.class, started(home, TrackerActivity.class)).setup().get();
        for (Fragment f : tracker.getFragmentManager().getFragments()) {
            if (f instanceof HealthJournalCardFragment) return (HealthJournalCardFragment) f;
        }
        throw new AssertionError("no journal page");
    }

    /** Quick add (Home's add button) and one of its tiles. */
    private AddHealthEventActivity quickAdd(HomeActivity home, int tile) {
        click(home.findViewById(R.id.btnAdded));
        // Each hop follows the same pattern: tap, take the started Intent, build the screen from
        // it.
        Activity overlay = Robolectric.buildActivity(TrackerOverlayActivity.class, started(home, TrackerOverlayActivity.class)).setup().get();
        click(overlay.findViewById(tile));
        return Robolectric.buildActivity(AddHealthEventActivity.class, started(overlay, AddHealthEventActivity.class)).setup().get();
    }

    /** The next activity the app started for a result that is the one looked for (other screens may start too). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, String classOrAction) {
        ShadowActivity.IntentForResult started;
        // Pops started intents until one matches by action or by component class name; && binds
        // tighter than ||, so the component is tested only when present. Skipped intents are
        // consumed and cannot be found later, and an empty queue fails the test.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent i = started.intent;
            if (classOrAction.equals(i.getAction()) || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Matches on the class name, the same string the component check compares.
        return startedForResult(activity, screen.getName()).intent;
    }

    /** A tap, as the looper turns: ButterKnife's listeners drop a second tap until the looper has run. */
    static void click(View view) {
        // Idling before the tap runs anything still posted, so the listener accepts the tap;
        // idling after runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        // -1 before an adapter is set, so waitFor conditions can compare counts before the list
        // has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static TextView text(View root, String text) {
        // Depth-first search, in child order, for the first TextView whose text equals the string
        // exactly; null when none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String rowText(ListView list, int row) {
        // Asks the adapter for a fresh row view rather than reading an on-screen child, so it
        // works without laying the list out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_text)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test public void journalCardShowsNewestThreeAndHistoryDeletesBySwipe() {
        HomeActivity home = home();
        // Four events at 5, 4, 3 and 1 days ago; the card shows the newest three, so Flu is left
        // out until Lisbon is deleted from the full history.
        seed("illness", "Flu", 5);
        JsonObject travel = seed("travel", "Lisbon", 4);
        seed("injury", "Sprained ankle", 3);
        seed("immunization", "Tetanus shot", 1);
        HealthJournalCardFragment card = openJournal(home);
        ListView list = card.getView().findViewById(R.id.entry_list);
        waitFor("the journal entries", () -> rows(list) == 3);
        assertEquals("Tetanus shot", rowText(list, 0));
        // Newest first: Tetanus shot, Sprained ankle, Lisbon.
        assertEquals("Lisbon", rowText(list, 2));

        click(card.getView().findViewById(R.id.more));
        ShadowActivity.IntentForResult more = startedForResult(card.getActivity(), TrackerReportActivity.class.getName());
        // The More button opens the report screen with the health-event type in the TRACKER_TYPE
        // extra.
        assertEquals(TrackerReportActivity.HEALTH_EVENT, more.intent.getIntExtra("TRACKER_TYPE", 0));
        TrackerReportActivity history = Robolectric.buildActivity(TrackerReportActivity.class, more.intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.historyRecycler);
        waitFor("the history", () -> rows.getAdapter().getItemCount() == 4);
        rows.measure(0, 0);
        // Laying out 4000 pixels tall leaves room for all four rows to bind.
        rows.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder lisbon = rows.findViewHolderForAdapterPosition(2);
        assertEquals("Lisbon", ((TextView) lisbon.itemView.findViewById(R.id.item_text)).getText().toString());
        // The swipe callback is read from the history screen's itemTouchHelperCallback field and
        // called directly, as a right swipe on the Lisbon row.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(history, "itemTouchHelperCallback");
        swipe.onSwiped(lisbon, ItemTouchHelper.RIGHT);
        history.finish();

        // The history's result is handed back to the card's activity under the original request,
        // so the card refreshes.
        shadowOf(card.getActivity()).receiveResult(more.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        // Waits for both the delete in the store and the card's third row to become Flu.
        waitFor("the delete and the refresh", () -> user.records("health_events").size() == 3 && rowText(list, 2).equals("Flu"));
        // The deleted record is the Lisbon one, not just any record.
        assertFalse(user.records("health_events").contains(travel));
    }

    @Test public void addEventFromCategoryGrid() {
        HomeActivity home = home();
        HealthJournalCardFragment card = openJournal(home);
        click(card.getView().findViewById(R.id.add_health_event));
        ShadowActivity.IntentForResult add = startedForResult(card.getActivity(), AddHealthEventActivity.class.getName());
        AddHealthEventActivity screen = Robolectric.buildActivity(AddHealthEventActivity.class, add.intent).setup().get();
        ListView grid = screen.findViewById(R.id.category_grid);
        // Waits for the adapter to report two items; the labels are then found inside the grid by
        // their text.
        waitFor("the categories", () -> rows(grid) == 2);
        assertNotNull("the local cholesterol category", text(grid, "cholesterol"));
        // The tapped view is the label's parent, not the label itself.
        click(((View) text(grid, "Travel").getParent()));
        // The form's fields exist only once a category is picked, so the test waits for the name
        // field.
        waitFor("the form", () -> screen.findViewById(R.id.event_name) != null);
        assertEquals("Travel", ((TextView) screen.findViewById(R.id.event_title)).getText().toString());
        type(screen, R.id.event_name, "Trip to Oslo");
        // The end date is typed as an ISO local date and is stored as the same string.
        type(screen, R.id.event_end_date, LocalDate.now().toString());
        type(screen, R.id.event_notes, "Took my inhaler");
        click(screen.findViewById(R.id.save));
        waitFor("the save", screen::isFinishing);

        // With no seeded events, the saved record is the only one, read at index 0.
        JsonObject saved = user.records("health_events").get(0);
        assertEquals("travel", saved.get("category").getAsString());
        assertEquals("Travel", saved.get("category_display_name").getAsString());
        assertEquals("Trip to Oslo", saved.get("name").getAsString());
        assertEquals("Took my inhaler", saved.get("notes").getAsString());
        assertEquals(LocalDate.now().toString(), saved.get("end_date").getAsString());
        // RESULT_OK with no data is enough for the card to reload and show the new entry.
        shadowOf(card.getActivity()).receiveResult(add.intent, Activity.RESULT_OK, null);
        ListView list = card.getView().findViewById(R.id.entry_list);
        waitFor("the new entry on the card", () -> rows(list) == 1 && rowText(list, 0).equals("Trip to Oslo"));
    }

    @Test public void addEventFromQuickAdd() {
        // The Injury tile opens the form with that category already chosen.
        AddHealthEventActivity screen = quickAdd(home(), R.id.llInjury);
        assertEquals("Injury", ((TextView) screen.findViewById(R.id.event_title)).getText().toString());
        type(screen, R.id.event_name, "Cut finger");
        click(screen.findViewById(R.id.save));
        waitFor("the save", screen::isFinishing);
        JsonObject saved = user.records("health_events").get(0);
        assertEquals("injury", saved.get("category").getAsString());
        assertEquals("Cut finger", saved.get("name").getAsString());
    }

    /** Stands in for the gallery's MediaStore provider: every picked image has its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the picked URI is returned; query reads it, so it must be set
         * first.
         */
        static File picture;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order: every query answers one row with the
         * picture's absolute path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getAbsolutePath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Saves the open form under a name once its photo is uploaded; answers the bytes its document URL serves. */
    private byte[] saveWithPhoto(AddHealthEventActivity screen, String name) throws Exception {
        TextView addDoc = screen.findViewById(R.id.add_doc);
        // Saving waits for the add_doc label to read upload_complete, which marks the upload as
        // done.
        waitFor("the upload", () -> addDoc.getText().toString().equals(screen.getString(R.string.upload_complete)));
        type(screen, R.id.event_name, name);
        click(screen.findViewById(R.id.save));
        waitFor("the save", screen::isFinishing);
        List<JsonObject> events = user.records("health_events");
        // The newest record is the last in the list; its document_url is where the file was
        // uploaded.
        String url = events.get(events.size() - 1).get("document_url").getAsString();
        // The URL doubles as the assertion message, so a failure shows it.
        assertTrue(url, url.startsWith("http://127.0.0.1:18089/"));
        URLConnection download = new URL(url).openConnection();
        // The download sends the signed-in user's access token, read from the encrypted user
        // database, in the access-token header.
        download.setRequestProperty("access-token", UserDataDbHelper.getInstance(screen).getUserInfo(screen).getAccessToken());
        // try-with-resources closes the stream once all bytes are read.
        try (InputStream in = download.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Two uploads on two forms of the same category: the first through the camera with every
     * permission granted, the second through the gallery after a permission request.
     */
    @Test public void attachPhotoFromCameraOrGallery() throws Exception {
        AddHealthEventActivity screen = quickAdd(home(), R.id.llIllness);
        // Kept so the second form can be built from the same Illness intent.
        Intent illness = screen.getIntent();
        // Camera, with the permissions granted: the camera app writes the photo where the app asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.add_doc));
        // Item 0 of the chooser dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, '\r', '\n', (byte) 0xFF, (byte) 0xD9};
        // The camera result carries no data, so the photo is written at the path
        // Utils.getPhotoPatch() returns, creating its folders first.
        File file = new File(Utils.getPhotoPatch());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), photo);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The downloaded bytes must equal the written ones exactly.
        assertArrayEquals(photo, saveWithPhoto(screen, "Rash"));

        // Gallery, asking for the read permission first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A second form from the same Intent, now with read storage denied.
        AddHealthEventActivity again = Robolectric.buildActivity(AddHealthEventActivity.class, illness).setup().get();
        click(again.findViewById(R.id.add_doc));
        // Item 1 is the gallery; it first requests the read permission with request code 26.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(26, shadowOf(again).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted on the shadow and the callback is invoked by hand with result
        // 0, PackageManager.PERMISSION_GRANTED, after which the screen starts the pick intent.
        again.onRequestPermissionsResult(26, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        ShadowActivity.IntentForResult gallery = startedForResult(again, Intent.ACTION_PICK);
        // The picked file lives in the app's cache directory.
        Gallery.picture = new File(again.getCacheDir(), "IMG_2.jpg");
        byte[] picked = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(Gallery.picture.toPath(), picked);
        // Registers Gallery under the media authority, so the content URI in the result resolves
        // to it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(again).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertArrayEquals(picked, saveWithPhoto(again, "Rash, day two"));
    }

    @Test public void addCholesterolReadingFromQuickAdd() {
        AddHealthEventActivity screen = quickAdd(home(), R.id.llCholesterol);
        // The Cholesterol tile shows the meter and hides the name field, so the name is built from
        // the readings.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_cholesterol_meter).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.event_name).getVisibility());
        ((NumberPicker) screen.findViewById(R.id.totalPicker)).setValue(210);
        ((NumberPicker) screen.findViewById(R.id.ldlPicker)).setValue(130);
        ((NumberPicker) screen.findViewById(R.id.triPicker)).setValue(150);
        // HDL's picker is left untouched; the record below shows it saved as 60.
        type(screen, R.id.event_notes, "Fasting");
        click(screen.findViewById(R.id.save));
        waitFor("the save", screen::isFinishing);
        JsonObject saved = user.records("health_events").get(0);
        assertEquals("cholesterol", saved.get("category").getAsString());
        // The name joins the four readings in the order Total, LDL, HDL, TRI.
        assertEquals("Total: 210 LDL: 130 HDL: 60 TRI: 150", saved.get("name").getAsString());
        JsonObject reading = saved.getAsJsonObject("cholesterol");
        assertEquals(210, reading.get("total").getAsInt());
        assertEquals(130, reading.get("LDL").getAsInt());
        assertEquals(60, reading.get("HDL").getAsInt());
        assertEquals(150, reading.get("TRI").getAsInt());
        assertEquals("Fasting", saved.get("notes").getAsString());
    }

    /** A history row reused for a headache shows that headache's regions alone, at a fresh row's text size. */
    @SuppressWarnings("unchecked")
    @Test public void historyRowReusedForAHeadacheKeepsNoEarlierTintOrSize() {
        HomeActivity home = home();
        seed("illness", "Flu", 3);
        TrackerJobsTest.seed(store, user, "headache", 2, 9, "{\"pain\":0.6,\"stress_level\":0.8,\"pain_location\":[\"fore\"],\"duration\":\"1-4\"}");
        TrackerJobsTest.seed(store, user, "headache", 1, 9, "{\"pain\":0.3,\"stress_level\":0.2,\"pain_location\":[\"neck\"],\"duration\":\"0-1\"}");
        HealthJournalCardFragment card = openJournal(home);
        click(card.getView().findViewById(R.id.more));
        TrackerReportActivity history = Robolectric.buildActivity(TrackerReportActivity.class, started(card.getActivity(), TrackerReportActivity.class)).setup().get();
        RecyclerView rows = history.findViewById(R.id.historyRecycler);
        waitFor("the history", () -> rows.getAdapter().getItemCount() == 3);
        // Raw adapter cast, so holders can be created and bound by hand.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // One holder, view type 0, rebound again and again as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        // Text size of a row that has never been bound, the baseline for the final check.
        float freshSize = ((TextView) row.itemView.findViewById(R.id.item_text)).getTextSize();
        for (int position : new int[]{2, 1, 0}) adapter.bindViewHolder(row, position); // Flu, the forehead, the neck
        ImageView forehead = row.itemView.findViewById(R.id.headache_forehead);
        // The last bind was the neck headache, so the forehead drawable carries no tint.
        assertNull(forehead.getDrawable().getColorFilter());
        assertEquals(freshSize, ((TextView) row.itemView.findViewById(R.id.item_text)).getTextSize(), 0);

        // A fresh holder bound to the forehead headache does get a tint, and that tint stays off
        // the first row's forehead.
        RecyclerView.ViewHolder other = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(other, 1);
        assertNotNull(((ImageView) other.itemView.findViewById(R.id.headache_forehead)).getDrawable().getColorFilter());
        assertNull(forehead.getDrawable().getColorFilter());
    }

    @Test public void viewOneEventFromHistory() {
        HomeActivity home = home();
        JsonObject trip = seed("travel", "Trip to Rome", 2);
        // Notes, end date and a document URL are added to the record before any screen loads it.
        trip.addProperty("notes", "Sunburn on day two");
        trip.addProperty("end_date", LocalDate.now().minusDays(1).toString());
        trip.addProperty("document_url", "http://127.0.0.1:18089/files/news1.png");
        HealthJournalCardFragment card = openJournal(home);
        click(card.getView().findViewById(R.id.more));
        TrackerReportActivity history = Robolectric.buildActivity(TrackerReportActivity.class, started(card.getActivity(), TrackerReportActivity.class)).setup().get();
        RecyclerView rows = history.findViewById(R.id.historyRecycler);
        waitFor("the history", () -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // Tapping the row starts the single-event screen, which is built from the started Intent.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        HealthEventActivity event = Robolectric.buildActivity(HealthEventActivity.class, started(history, HealthEventActivity.class)).setup().get();
        // The date range is shown as two English "MMMM dd yyyy" dates joined by " - ";
        // java.sql.Date.valueOf turns each LocalDate into a Date at local midnight.
        String start = new java.text.SimpleDateFormat("MMMM dd yyyy", java.util.Locale.ENGLISH).format(java.sql.Date.valueOf(LocalDate.now().minusDays(2)));
        String end = new java.text.SimpleDateFormat("MMMM dd yyyy", java.util.Locale.ENGLISH).format(java.sql.Date.valueOf(LocalDate.now().minusDays(1)));
        assertEquals("Trip to Rome", ((TextView) event.findViewById(R.id.name)).getText().toString());
        assertEquals("Sunburn on day two", ((TextView) event.findViewById(R.id.notes)).getText().toString());
        assertEquals(start + " - " + end, ((TextView) event.findViewById(R.id.date)).getText().toString());
        // The photo view shows because the record has a document_url.
        assertEquals(View.VISIBLE, event.findViewById(R.id.photo).getVisibility());
    }
}
