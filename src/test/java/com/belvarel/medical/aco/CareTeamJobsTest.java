/*
 * Drives the care-team, physician, services-directory and contact-us screens end to end against
 * the test backend. Each test signs a user in through SignedInUser, seeds care_team records in the
 * Store and walks from HomeActivity by the side menu or the grid. It then checks what the screens
 * show, the intents they fire and what the Store holds afterwards. The helpers find views by their
 * text, force a fixed layout so lists create their rows, and start each intent that the previous
 * screen fired. DeviceContacts answers the app's contact queries and records inserts so contact
 * writes can be asserted.
 */
package com.belvarel.medical.aco;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.contactus.DirectoryActivity;
import com.belvarel.medical.contactus.PhoneInfoActivity;
import com.belvarel.medical.encourage.PreferredSpecialistsListActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.location.LocationActivity;
import com.belvarel.medical.location.LocationInfoActivity;
import com.belvarel.medical.physician.PhysicianInfoActivity;
import com.belvarel.medical.physician.PhysicianListActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The care-team, physician, services-directory and contact-us jobs, each from the launcher's home screen (side menu
 * or grid) of a signed-in user, with the backend stand-in holding the catalogues and the user's care team.
 */
@RunWith(RobolectricTestRunner.class)
public class CareTeamJobsTest extends BackendTestSupport {
    /**
     * Set by the sign-in at the start of each test; member() writes into this user's records, so
     * it must be set first.
     */
    private Store.User user;

    /** The device's contacts, as the platform's contacts provider answers the queries the app makes; keeps what is written. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Every ContentValues given to insert, in order; tests assert on its string form.
         */
        final List<ContentValues> written = new ArrayList<>();

        /**
         * Returning true marks the provider as loaded, so queries reach it.
         */
        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The contact list has two rows, Zoe (id 7) before Adam (id 4), both with a phone; the
            // test later expects Adam at the top, so the order shown comes from the app, not from
            // this cursor.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                cursor.addRow(new Object[] {"7", "Zoe Turner", "1"});
                cursor.addRow(new Object[] {"4", "Adam Reyes", "1"});
                return cursor;
            }
            // Any other URI is taken as a per-contact data query whose first selection argument is
            // the contact id; a query without arguments would throw here.
            MatrixCursor cursor = new MatrixCursor(new String[] {"data1"});
            boolean adam = "4".equals(args[0]);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                // Adam's number is formatted with brackets and a space, while the saved care-team
                // member is expected to hold only its digits.
                cursor.addRow(new Object[] {adam ? "(555) 060-1234" : "555-060-9999"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) && adam) {
                cursor.addRow(new Object[] {"adam@example.com"});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            written.add(values);
            // Each insert gets a distinct id (1, 2, ...) from the count of rows written so far.
            return ContentUris.withAppendedId(uri, written.size());
        }

        /**
         * Nothing is deleted or updated; both report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds one care_team record with id, type, type_id, an optional name, and data as a JSON
     * string rather than a nested object. It adds the record to the Store and returns it so the
     * caller can add more fields.
     */
    private JsonObject member(int id, String type, String typeId, String name, String data) {
        JsonObject member = new JsonObject();
        member.addProperty("id", id);
        member.addProperty("type", type);
        member.addProperty("type_id", typeId);
        if (name != null) member.addProperty("name", name);
        member.addProperty("data", data);
        user.records("care_team").add(member);
        return member;
    }

    /** The user with a physician, a service, a location and a device contact on the care team. */
    private void signInWithTeam() {
        user = SignedInUser.signIn(store, "kim@example.com");
        JsonObject physician = member(501, "Physician", "ph-201", null, "{\"practice_name\":\"Blackstone Heart Center\"}");
        physician.addProperty("first_name", "Maria");
        physician.addProperty("last_name", "Alvarez");
        member(502, "Service", "svc-12", "Cardiology Department", "{\"phone\":\"555-030-1200\"}");
        member(503, "Location", "loc-103", "Northside Urgent Care", "{\"id\":\"loc-103\",\"website\":\"\",\"city\":\"Fairhaven\","
                + "\"phone\":\"555-010-1300\",\"address\":\"55 Orchard Road\",\"postalCode\":\"07012\",\"state\":\"NJ\","
                + "\"lat\":\"40.72\",\"long\":\"-74.22\",\"fax\":\"\"}");
        member(504, "Contact", "4", "Adam Reyes", "{\"id\":\"4\",\"name\":\"Adam Reyes\",\"phone\":[\"5550601234\"],"
                + "\"email\":[\"adam@example.com\"]}");
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string;
     * contentEquals compares characters, so styled text matches too. Returns null when nothing
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures at exactly 800x4000 and lays out, so RecyclerViews and ListViews create their row
     * views before a search; rows beyond the 4000 px height are not created.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 4000);
        return view;
    }

    /**
     * Takes the pending started intent off the shadow and fails if there is none; once taken it is
     * gone, so each start can be read only once.
     */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a started screen", intent);
        return intent;
    }

    /**
     * Builds the activity class named in the intent and runs it through setup with that intent; a
     * class that cannot be found becomes an AssertionError, so tests need not declare the checked
     * exception.
     */
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher's home, its side-menu entry "My Care Team", and the care team once listed. */
    private CareTeamActivity openCareTeam(int members) {
        // HomeActivity is built directly because the user is already signed in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View row = findText(layout(home.findViewById(R.id.left_drawer)), "My Care Team");
        assertNotNull("menu entry", row);
        while (row.getId() != R.id.menu_drawer_layout) row = (View) row.getParent();
        // The loop above climbs from the label to the menu_drawer_layout row, so the click lands
        // on the row that handles it, not on the text.
        row.performClick();
        CareTeamActivity careTeam = (CareTeamActivity) start(started(home));
        RecyclerView list = careTeam.findViewById(R.id.careteam_list);
        // Waits until the list holds the expected count, that is, until the backend's answer has
        // been shown; with 0 the wait ends as soon as the adapter is empty.
        waitFor("the care team", () -> list.getAdapter().getItemCount() == members);
        layout(list);
        return careTeam;
    }

    /**
     * Climbs from the name text to the RecyclerView's direct child, the item view that handles
     * taps.
     */
    private static View row(Activity careTeam, String name) {
        View found = findText(layout(careTeam.findViewById(R.id.careteam_list)), name);
        assertNotNull("row " + name, found);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** A tap, then the main looper idled (ButterKnife lets one tap through per looper turn). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with this title in the menu grid (the home screen's or a sub-menu's) and starts its screen. */
    private static Activity fromGrid(Activity menu, String title) {
        // The decor view is laid out first so the grid has cell views; the cell is then raised to
        // the grid's direct child.
        AdapterView<?> grid = layout(menu.getWindow().getDecorView()).findViewById(R.id.gridview);
        View cell = findText(grid, title);
        assertNotNull("grid entry " + title, cell);
        while (cell.getParent() != grid) cell = (View) cell.getParent();
        int position = grid.getPositionForView(cell);
        // performItemClick with the adapter position and id runs the grid's OnItemClickListener as
        // a tap would.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        return start(started(menu));
    }

    /** The rows of a sectioned list as shown: headers in brackets, then each row's name. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.name);
            boolean starred = row.findViewById(R.id.careteam_star) != null
                    && row.findViewById(R.id.careteam_star).getVisibility() == View.VISIBLE;
            out.append(name == null ? "[" + ((TextView) row).getText() + "]" : name.getText() + (starred ? "*" : "")).append(' ');
        }
        return out.toString().trim();
    }

    /** The search field in the screen's action bar. */
    private static SearchView searchView(Activity activity) {
        // The first SearchView found depth-first in the laid-out decor view, which is the action
        // bar's.
        SearchView found = find(layout(activity.getWindow().getDecorView()), SearchView.class);
        assertNotNull("the search field", found);
        return found;
    }

    /**
     * Depth-first search for the first view of the given type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Back on the care-team screen: the platform's Activity.onBackPressed first pops the screen's fragment back stack,
     * which Robolectric's shadow of it skips (it only finishes), so the pop is done here.
     */
    private static void back(Activity activity) {
        // Fails if the back stack is empty, that is, if the card was not opened as a back-stack
        // fragment; the idle then lets the restored screen reload.
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test public void careTeamListsMembersAndOpensEachByType() {
        signInWithTeam();
        CareTeamActivity careTeam = openCareTeam(4);
        // The type label comes from the record's type field.
        assertEquals("Physician", text(row(careTeam, "Maria Alvarez"), R.id.member_type));

        row(careTeam, "Maria Alvarez").performClick();
        Intent intent = started(careTeam);
        // The physician's type_id goes as the selection id and the care_team record id as a
        // string; removal from the detail screen needs the record id.
        assertEquals("ph-201", intent.getStringExtra(Constants.BUNDLE_SELECTION_ID));
        assertEquals("501", intent.getStringExtra("CARETEAM_ID"));
        PhysicianInfoActivity physician = (PhysicianInfoActivity) start(intent);
        // The detail fills its name only after its own request to the backend, hence the wait.
        waitFor("the physician", () -> "Maria Alvarez".equals(text(physician.getWindow().getDecorView(), R.id.physiciansName)));
        // Opened from the care team, the detail offers removal instead of adding.
        assertEquals("Remove From Care Team", text(physician.getWindow().getDecorView(), R.id.add_careteam));

        row(careTeam, "Cardiology Department").performClick();
        PhoneInfoActivity service = (PhoneInfoActivity) start(started(careTeam));
        waitFor("the service", () -> "Cardiology Department".equals(text(service.getWindow().getDecorView(), R.id.service_name)));
        assertEquals("Remove From Care Team", text(service.getWindow().getDecorView(), R.id.add_careteam));

        row(careTeam, "Northside Urgent Care").performClick();
        intent = started(careTeam);
        // The location is only checked by its intent: the location id and the care_team flag are
        // passed.
        assertEquals(LocationInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("loc-103", intent.getStringExtra("location_id"));
        assertTrue(intent.getBooleanExtra("care_team", false));

        // A contact opens as a fragment inside the care-team screen, not as an activity, so after
        // an idle the card is read from fragment_container.
        row(careTeam, "Adam Reyes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = careTeam.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        waitFor("the contact card", () -> "Adam Reyes".equals(text(card, R.id.name)));
        // This card's label has different capitals from the activity screens, and the assertion
        // matches it exactly.
        assertEquals("Remove from care team", text(card, R.id.add_careteam));
        ListView phones = card.findViewById(R.id.phone_list);
        // Tapping the first number dials the stored digits.
        phones.performItemClick(phones.getAdapter().getView(0, null, phones), 0, 0);
        intent = started(careTeam);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:5550601234", intent.getDataString());
    }

    /** A member location that may not be removed offers no button: its tap would send the removal. */
    @Test public void aLocationThatMayNotBeRemovedShowsNoCareTeamButton() {
        signInWithTeam();
        // Every location in the catalogue is marked as not removable and stored back before the
        // screen opens.
        com.google.gson.JsonArray locations = store.catalogueArray("locations");
        for (com.google.gson.JsonElement location : locations) location.getAsJsonObject().addProperty("can_be_removed", false);
        store.putCatalogue("locations", locations);
        CareTeamActivity careTeam = openCareTeam(4);
        row(careTeam, "Northside Urgent Care").performClick();
        Activity info = start(started(careTeam));
        waitFor("the location", () -> "Northside Urgent Care".equals(text(info.getWindow().getDecorView(), R.id.hospitalName)));
        assertEquals(View.GONE, info.findViewById(R.id.add_careteam).getVisibility());
    }

    @Test public void swipingAMemberRightRemovesIt() {
        signInWithTeam();
        CareTeamActivity careTeam = openCareTeam(4);
        RecyclerView list = careTeam.findViewById(R.id.careteam_list);
        View service = row(careTeam, "Cardiology Department");
        // getTop is relative to the list, so y is the row's vertical centre in the list's
        // coordinates.
        float y = service.getTop() + service.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag to the right from x=20 to x=760 in 40 px steps across the 800 px-wide list, at 1
        // ms of event time per pixel, with the finger lifted at 760.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 760; x += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 760, y, 0));
        // Advances the looper clock two seconds so the swipe-away animation and its callbacks
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 3);
        // The removal reached the backend: three records remain, and none of them is the Service.
        assertEquals(3, user.records("care_team").size());
        for (JsonObject member : user.records("care_team")) assertTrue(!"Service".equals(member.get("type").getAsString()));
        assertTrue(findText(layout(list), "Cardiology Department") == null);
    }

    @Test public void addDialogOpensEachKindAndAddsADeviceContact() {
        user = SignedInUser.signIn(store, "kim@example.com");
        // The care team starts empty, so opening waits for zero members.
        CareTeamActivity careTeam = openCareTeam(0);
        // Each dialog button id is paired with the screen it must start.
        Object[][] kinds = {
                {R.id.add_phys, PhysicianListActivity.class}, {R.id.add_service, DirectoryActivity.class},
                {R.id.add_loc, LocationActivity.class}, {R.id.add_specialists, PreferredSpecialistsListActivity.class}};
        for (Object[] kind : kinds) {
            click(careTeam.findViewById(R.id.add_careteam));
            // Each pass opens a new dialog, and the latest one is the one just shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById((Integer) kind[0]));
            Intent intent = started(careTeam);
            assertEquals(((Class<?>) kind[1]).getName(), intent.getComponent().getClassName());
            assertTrue(!dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The contacts provider is registered only now, so the app's contact queries reach
        // DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        click(careTeam.findViewById(R.id.add_careteam));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_contact));
        // The app first asks for the contacts permissions with request code 34; the grant and its
        // result are delivered here by hand.
        assertEquals(34, shadowOf(careTeam).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        careTeam.onRequestPermissionsResult(34, new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = careTeam.findViewById(R.id.contact_list);
        // Both device contacts are listed once the query has run.
        waitFor("the device contacts", () -> contacts.getAdapter().getItemCount() == 2);
        View adam = findText(layout(contacts), "Adam Reyes");
        // Adam is in the first row although the provider returned Zoe first.
        assertEquals(contacts.getChildAt(0), adam.getParent());
        ((View) adam.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View card = careTeam.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Adam Reyes", text(card, R.id.name));
        ListView emails = card.findViewById(R.id.email_list);
        emails.performItemClick(emails.getAdapter().getView(0, null, emails), 0, 0);
        // Tapping the first email starts a mailto intent.
        assertEquals("mailto:adam@example.com", started(careTeam).getDataString());
        // The label switches only after the backend confirms the new member.
        click(card.findViewById(R.id.add_careteam));
        waitFor("the contact on the care team", () -> "Remove from care team".equals(text(card, R.id.add_careteam)));
        JsonObject member = user.records("care_team").get(0);
        assertEquals("Contact", member.get("type").getAsString());
        assertEquals("Adam Reyes", member.get("name").getAsString());
        // The saved data is a JSON string with the id, the name, the phone as digits only and the
        // email, each number and address in an array.
        assertEquals("{\"id\":\"4\",\"name\":\"Adam Reyes\",\"phone\":[\"5550601234\"],\"email\":[\"adam@example.com\"]}",
                member.get("data").getAsString());

        // The first back returns to the device contacts, where Adam now shows the care-team icon;
        // the second returns to the care team, now holding one member.
        back(careTeam);
        RecyclerView again = careTeam.findViewById(R.id.contact_list);
        waitFor("the star on the contact", () -> findText(layout(again), "Adam Reyes") != null
                && ((View) findText(again, "Adam Reyes").getParent()).findViewById(R.id.care_team_icon).getVisibility() == View.VISIBLE);
        back(careTeam);
        RecyclerView team = careTeam.findViewById(R.id.careteam_list);
        waitFor("the care team with the contact", () -> team.getAdapter().getItemCount() == 1);
        assertNotNull(findText(layout(team), "Adam Reyes"));
    }

    @Test public void physiciansSearchFilterAndDetailWithStarDialAndContact() throws Exception {
        user = SignedInUser.signIn(store, "kim@example.com");
        // ph-203 is seeded before the list opens; it is the only member, and the star is expected
        // on Priya.
        member(601, "Physician", "ph-203", null, "{}");
        Activity physicians = fromGrid(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Find a Physician");
        ListView list = physicians.findViewById(android.R.id.list);
        // Seven rows: four physicians under the three letter headers A, B and C.
        waitFor("the physicians", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // The star arrives after the list, from the separate care-team fetch.
        waitFor("the care-team star", () -> rows(list).contains("Priya Banerjee*"));
        assertEquals("[A] Maria Alvarez [B] Priya Banerjee* Daniel Brooks [C] Samuel Cho", rows(list));

        // "bro" matches Brooks whatever the case, and only the header above a matching row stays.
        searchView(physicians).setQuery("bro", false);
        assertEquals("[B] Daniel Brooks", rows(list));
        // Clearing the query restores the full list before the specialty filter is tried.
        searchView(physicians).setQuery("", false);
        shadowOf(physicians).clickMenuItem(R.id.menu_item_filter);
        AlertDialog specialties = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = specialties.getListView();
        assertEquals("[Cardiology, Family Medicine, Orthopedics, Pediatrics]", java.util.Arrays.toString(
                java.util.stream.IntStream.range(0, choices.getCount()).mapToObj(choices::getItemAtPosition).toArray()));
        // Position 3 is Pediatrics; after OK only Priya and Daniel remain, under B.
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        specialties.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[B] Priya Banerjee* Daniel Brooks", rows(list));

        // In the filtered list, position 0 is the B header, 1 is Priya and 2 is Daniel.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent intent = started(physicians);
        // The default is true, so this passes only if the extra is present and false.
        assertTrue(!intent.getBooleanExtra("IS_CARETEAM_MEMBER", true));
        PhysicianInfoActivity info = (PhysicianInfoActivity) start(intent);
        View screen = info.getWindow().getDecorView();
        waitFor("the physician", () -> "Daniel Brooks".equals(text(screen, R.id.physiciansName)));
        assertEquals("DO", text(screen, R.id.physiciansDegree));
        assertNotNull(findText(screen, "Riverside Family Practice"));
        assertNotNull(findText(screen, "Lakeview Pediatrics"));

        click(screen.findViewById(R.id.add_careteam));
        waitFor("the star", () -> "Remove From Care Team".equals(text(screen, R.id.add_careteam)));
        // Index 1, because the seeded ph-203 record is at index 0 and the new member is appended.
        JsonObject member = user.records("care_team").get(1);
        // Four fields joined into one string so that a single assertion checks them all.
        assertEquals("Physician ph-202 Daniel Brooks", member.get("type").getAsString() + " " + member.get("type_id").getAsString()
                + " " + member.get("first_name").getAsString() + " " + member.get("last_name").getAsString());
        click(screen.findViewById(R.id.add_careteam));
        waitFor("the star off", () -> "Add To My Care Team".equals(text(screen, R.id.add_careteam)));
        // Removing it again leaves only the seeded record.
        assertEquals(1, user.records("care_team").size());

        click(screen.findViewById(R.id.physicianPhone));
        intent = started(info);
        // The dial URI holds only the digits of the physician's number.
        assertEquals(Intent.ACTION_DIAL + " tel:5550202020", intent.getAction() + " " + intent.getDataString());
        // WRITE_CONTACTS is granted before the menu tap, so the contact is written at once without
        // a permission request.
        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        shadowOf(info).clickMenuItem(R.id.menu_add_to_contacts);
        String written = device.written.toString();
        // The written values are the failure message, so a failure shows what was inserted.
        assertTrue(written, written.contains("Daniel Brooks") && written.contains("555-020-2100") && written.contains("dbrooks@blackstone.example"));
        assertEquals(info.getString(R.string.contact_added), ShadowToast.getTextOfLatestToast());
    }

    @Test public void servicesDirectoryByLetterSearchAndServiceWithStarAndDial() {
        user = SignedInUser.signIn(store, "kim@example.com");
        // The member's stored name is longer than the row label "Cancer Center", so the star
        // cannot come from names being equal.
        member(701, "Service", "svc-14", "Blackstone Cancer Center", "{}");
        Activity directory = fromGrid(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Services Directory");
        ListView list = directory.findViewById(android.R.id.list);
        waitFor("the directory", () -> list.getAdapter() != null && rows(list).contains("Cancer Center*"));
        // Ten rows: six services under the four headers A, B, C and R.
        assertEquals("[A] Admissions [B] Billing [C] Cancer Center* Cardiology [R] Radiology Rehabilitation", rows(list));

        searchView(directory).setQuery("Ca", false);
        assertEquals("[C] Cancer Center* Cardiology", rows(list));
        searchView(directory).setQuery("card", false);
        assertEquals("[C] Cardiology", rows(list));
        searchView(directory).setQuery("", false);
        // With the query cleared, all ten rows come back.
        assertEquals(10, list.getAdapter().getCount());

        // Position 6 is Cardiology: header A, Admissions, header B, Billing, header C, Cancer
        // Center, then Cardiology.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        PhoneInfoActivity service = (PhoneInfoActivity) start(started(directory));
        View screen = service.getWindow().getDecorView();
        // The detail shows the service's full name, which differs from its row label.
        waitFor("the service", () -> "Cardiology Department".equals(text(screen, R.id.service_name)));
        assertEquals("555-030-1200", text(screen, R.id.service_number));
        click(screen.findViewById(R.id.service_number));
        Intent dial = started(service);
        assertEquals(Intent.ACTION_DIAL + " tel:5550301200", dial.getAction() + " " + dial.getDataString());

        click(screen.findViewById(R.id.add_careteam));
        waitFor("the star", () -> "Remove From Care Team".equals(text(screen, R.id.add_careteam)));
        // The new svc-12 member follows the seeded svc-14 record.
        assertEquals("svc-12", user.records("care_team").get(1).get("type_id").getAsString());
        click(screen.findViewById(R.id.add_careteam));
        waitFor("the star off", () -> "Add To My Care Team".equals(text(screen, R.id.add_careteam)));
        assertEquals(1, user.records("care_team").size());
    }

    @Test public void contactUsShowsTheHospitalsContactsToMailDialAndSave() {
        SignedInUser.signIn(store, "kim@example.com");
        // The home grid's "Contact Us" opens a sub-menu with its own grid, whose "Contact Us"
        // entry opens the contacts screen.
        Activity menu = fromGrid(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Contact Us");
        Activity contactUs = fromGrid(menu, "Contact Us");
        RecyclerView list = contactUs.findViewById(R.id.contact_list);
        // Two contact groups are expected from the backend.
        waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View screen = layout(contactUs.getWindow().getDecorView());
        assertTrue(text(screen, R.id.description).startsWith("We are here to help."));
        View main = (View) findText(list, "Main Hospital").getParent();
        // Each phone is shown as label:number, one per line.
        assertEquals("Main:555-040-1000\nER:555-040-1100", text(main, R.id.phone));
        assertEquals("info@blackstone.example", text(main, R.id.email));
        View relations = (View) findText(list, "Patient Relations").getParent();
        assertEquals("Phone:555-040-1200", text(relations, R.id.phone));
        assertEquals("feedback@blackstone.example", text(relations, R.id.email));

        click(screen.findViewById(R.id.likeTheApp));
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does.
        Intent mail = started(contactUs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@blackstone.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        TextView phones = main.findViewById(R.id.phone);
        ((Spanned) phones.getText()).getSpans(0, phones.length(), URLSpan.class)[1].onClick(phones);
        assertEquals("tel:5550401100", started(contactUs).getDataString());

        DeviceContacts device = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        click(main.findViewById(R.id.add_contact));
        // This screen asks only for WRITE_CONTACTS, with request code 29; the grant and its result
        // are delivered here by hand.
        assertEquals(29, shadowOf(contactUs).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        contactUs.onRequestPermissionsResult(29, new String[] {Manifest.permission.WRITE_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        String written = device.written.toString();
        // One device contact is written per phone, named after the group with the phone's label
        // appended.
        assertTrue(written, written.contains("Blackstone Medical Center-Main") && written.contains("555-040-1000")
                && written.contains("Blackstone Medical Center-ER") && written.contains("555-040-1100"));
        assertEquals(contactUs.getString(R.string.added_to_contacts), ShadowToast.getTextOfLatestToast());
    }
}
