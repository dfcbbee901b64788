package com.belvarel.medical.aco;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.contactus.PhoneInfoActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.location.LocationActivity;
import com.belvarel.medical.location.LocationInfoActivity;
import com.belvarel.medical.physician.PhysicianInfoActivity;
import com.belvarel.medical.physician.PhysicianListActivity;
import com.belvarel.medical.contactus.DirectoryActivity;
import com.belvarel.medical.encourage.PreferredSpecialistsListActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The care-team jobs, each from the side menu of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CareTeamJobsTest extends BackendTestSupport {
    private Store.User user;

    /** The device's contacts, as the platform's contacts provider answers the queries the app makes. */
    public static class DeviceContacts extends ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                cursor.addRow(new Object[] {"7", "Zoe Turner", "1"});
                cursor.addRow(new Object[] {"4", "Adam Reyes", "1"});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {"data1"});
            boolean adam = "4".equals(args[0]);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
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
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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
        member(501, "Physician", "ph-201", null, "{\"practice_name\":\"Blackstone Heart Center\"}");
        user.records("care_team").get(0).addProperty("first_name", "Maria");
        user.records("care_team").get(0).addProperty("last_name", "Alvarez");
        member(502, "Service", "svc-12", "Cardiology Department", "{\"phone\":\"555-030-1200\"}");
        member(503, "Location", "loc-103", "Northside Urgent Care", "{\"id\":\"loc-103\",\"website\":\"\",\"city\":\"Fairhaven\","
                + "\"phone\":\"555-010-1300\",\"address\":\"55 Orchard Road\",\"postalCode\":\"07012\",\"state\":\"NJ\","
                + "\"lat\":\"40.72\",\"long\":\"-74.22\",\"fax\":\"\"}");
        member(504, "Contact", "4", "Adam Reyes", "{\"id\":\"4\",\"name\":\"Adam Reyes\",\"phone\":[\"5550601234\"],"
                + "\"email\":[\"adam@example.com\"]}");
    }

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

    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 4000);
        return view;
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a started screen", intent);
        return intent;
    }

    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in is done; the launcher's home, its side-menu entry "My Care Team", the care team once listed. */
    private CareTeamActivity openCareTeam(int members) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View row = findText(layout(home.findViewById(R.id.left_drawer)), "My Care Team");
        assertNotNull("menu entry", row);
        while (row.getId() != R.id.menu_drawer_layout) row = (View) row.getParent();
        row.performClick();
        CareTeamActivity careTeam = (CareTeamActivity) start(started(home));
        RecyclerView list = careTeam.findViewById(R.id.careteam_list);
        waitFor("the care team", () -> list.getAdapter().getItemCount() == members);
        layout(list);
        return careTeam;
    }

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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test public void careTeamListsMembersAndOpensEachByType() {
        signInWithTeam();
        CareTeamActivity careTeam = openCareTeam(4);
        assertEquals("Physician", text(row(careTeam, "Maria Alvarez"), R.id.member_type));

        row(careTeam, "Maria Alvarez").performClick();
        Intent intent = started(careTeam);
        assertEquals("ph-201", intent.getStringExtra(Constants.BUNDLE_SELECTION_ID));
        assertEquals("501", intent.getStringExtra("CARETEAM_ID"));
        PhysicianInfoActivity physician = (PhysicianInfoActivity) start(intent);
        waitFor("the physician", () -> "Maria Alvarez".equals(text(physician.getWindow().getDecorView(), R.id.physiciansName)));
        assertEquals("Remove From Care Team", text(physician.getWindow().getDecorView(), R.id.add_careteam));

        row(careTeam, "Cardiology Department").performClick();
        PhoneInfoActivity service = (PhoneInfoActivity) start(started(careTeam));
        waitFor("the service", () -> "Cardiology Department".equals(text(service.getWindow().getDecorView(), R.id.service_name)));
        assertEquals("Remove From Care Team", text(service.getWindow().getDecorView(), R.id.add_careteam));

        row(careTeam, "Northside Urgent Care").performClick();
        intent = started(careTeam);
        assertEquals(LocationInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("loc-103", intent.getStringExtra("location_id"));
        assertTrue(intent.getBooleanExtra("care_team", false));

        row(careTeam, "Adam Reyes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = careTeam.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        waitFor("the contact card", () -> "Adam Reyes".equals(text(card, R.id.name)));
        assertEquals("Remove from care team", text(card, R.id.add_careteam));
        ListView phones = card.findViewById(R.id.phone_list);
        phones.performItemClick(phones.getAdapter().getView(0, null, phones), 0, 0);
        intent = started(careTeam);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:5550601234", intent.getDataString());
    }

    @Test public void swipingAMemberRightRemovesIt() {
        signInWithTeam();
        CareTeamActivity careTeam = openCareTeam(4);
        RecyclerView list = careTeam.findViewById(R.id.careteam_list);
        View service = row(careTeam, "Cardiology Department");
        float y = service.getTop() + service.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 760; x += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 760, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, user.records("care_team").size());
        for (JsonObject member : user.records("care_team")) assertTrue(!"Service".equals(member.get("type").getAsString()));
        assertTrue(findText(layout(list), "Cardiology Department") == null);
    }

    @Test public void addDialogOpensEachKindAndAddsADeviceContact() {
        user = SignedInUser.signIn(store, "kim@example.com");
        CareTeamActivity careTeam = openCareTeam(0);
        Object[][] kinds = {
                {R.id.add_phys, PhysicianListActivity.class}, {R.id.add_service, DirectoryActivity.class},
                {R.id.add_loc, LocationActivity.class}, {R.id.add_specialists, PreferredSpecialistsListActivity.class}};
        for (Object[] kind : kinds) {
            click(careTeam.findViewById(R.id.add_careteam));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById((Integer) kind[0]));
            Intent intent = started(careTeam);
            assertEquals(((Class<?>) kind[1]).getName(), intent.getComponent().getClassName());
            assertTrue(!dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
        }

        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        click(careTeam.findViewById(R.id.add_careteam));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_contact));
        assertEquals(34, shadowOf(careTeam).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        careTeam.onRequestPermissionsResult(34, new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = careTeam.findViewById(R.id.contact_list);
        waitFor("the device contacts", () -> contacts.getAdapter().getItemCount() == 2);
        View adam = findText(layout(contacts), "Adam Reyes");
        assertEquals(contacts.getChildAt(0), adam.getParent());
        ((View) adam.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View card = careTeam.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Adam Reyes", text(card, R.id.name));
        ListView emails = card.findViewById(R.id.email_list);
        emails.performItemClick(emails.getAdapter().getView(0, null, emails), 0, 0);
        assertEquals("mailto:adam@example.com", started(careTeam).getDataString());
        click(card.findViewById(R.id.add_careteam));
        waitFor("the contact on the care team", () -> "Remove from care team".equals(text(card, R.id.add_careteam)));
        JsonObject member = user.records("care_team").get(0);
        assertEquals("Contact", member.get("type").getAsString());
        assertEquals("Adam Reyes", member.get("name").getAsString());
        assertEquals("{\"id\":\"4\",\"name\":\"Adam Reyes\",\"phone\":[\"5550601234\"],\"email\":[\"adam@example.com\"]}",
                member.get("data").getAsString());

        careTeam.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = careTeam.findViewById(R.id.contact_list);
        waitFor("the star on the contact", () -> findText(layout(again), "Adam Reyes") != null
                && ((View) findText(again, "Adam Reyes").getParent()).findViewById(R.id.care_team_icon).getVisibility() == View.VISIBLE);
        careTeam.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView team = careTeam.findViewById(R.id.careteam_list);
        waitFor("the care team with the contact", () -> team.getAdapter().getItemCount() == 1);
        assertNotNull(findText(layout(team), "Adam Reyes"));
    }
}
