/*
 * Tests the location features, each started from HomeActivity with KnownPlacesGeocoder standing in
 * for the device geocoder. startHome signs in a user, can grant fine location, and records a GPS
 * fix before building the home screen. Tests tap grid entries, and next asserts the class of the
 * started activity and builds it from the intent. Lists are compared through their adapter items'
 * toString, and sorted is used wherever the order is not what is under test. The signed-in user's
 * care_team records are read and changed directly, to set up the star or check what a tap wrote.
 */
package com.belvarel.medical.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.medical.R;
import com.belvarel.medical.home.GridMenuActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.stubs.backend.Store;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location jobs, each from the home screen of a signed-in user whose device last had a fix in Millbrook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownPlacesGeocoder.class)
public class LocationJobsTest extends BackendTestSupport {
    /**
     * The five locations ordered by distance from the recorded fix; used by the test whose device
     * has that fix.
     */
    private static final String ALL_BY_DISTANCE = "[Blackstone Emergency Department, Blackstone Medical Center, "
            + "Northside Urgent Care, Riverside Family Practice, Lakeview Pediatrics]";
    /**
     * Set by startHome; tests add to and read its records to set up and check care-team changes.
     */
    private Store.User user;
    private HomeActivity home;

    private void startHome(boolean locationGranted) {
        user = SignedInUser.signIn(store, "lee@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the home screen is built, so later screens find it
        // already held; passing false leaves the permission request for the test to answer.
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.71);
        fix.setLongitude(-74.21);
        // The fix is recorded before HomeActivity is built, so the first location query returns
        // it; it lies near the first known place, which reverse lookup then returns.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the menu grid's entry with this title, as the user does. */
    private static void tapGridItem(Activity activity, String title) {
        GridView grid = activity.findViewById(R.id.gridview);
        // The grid is laid out 4000 px tall so that every entry exists as a child; each child's
        // tag is the CustomAction it shows, and its index is passed as both position and id.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((CustomAction) grid.getChildAt(i).getTag()).getTitle())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Reached only when no laid-out child carries the title.
        throw new AssertionError("No menu entry " + title);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private LocationActivity openFindALocation() {
        tapGridItem(home, "Find a Location");
        return next(home, LocationActivity.class);
    }

    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items are skipped, so the list can be shorter than getCount.
            if (adapter.getItem(i) != null) names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    private static String sorted(List<String> names) {
        // Sorts the given list in place by natural order and returns its text form.
        names.sort(null);
        return names.toString();
    }

    /** Opens the search dialog from the action bar's search item; its view once shown. */
    private static View openSearch(LocationActivity locations) {
        // Pending transactions run first, so fragments added while the activity was created are in
        // place before the search item is clicked.
        locations.getFragmentManager().executePendingTransactions();
        shadowOf(locations).clickMenuItem(R.id.menu_search);
        waitFor("the search dialog", () -> locations.getFragmentManager().findFragmentByTag("search_dialog") != null
                && locations.getFragmentManager().findFragmentByTag("search_dialog").getView() != null);
        return locations.getFragmentManager().findFragmentByTag("search_dialog").getView();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(View view, float x, float y) {
        // Sends only an ACTION_UP event at x and y, in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Without the permission, the screen asks for it first; after the answer it lists and maps the
     * locations nearest first and marks the one on the user's care team.
     */
    @Test public void findALocationAsksForTheLocationThenListsAndMapsTheNearestFirst() {
        startHome(false);
        JsonObject member = new JsonObject();
        member.addProperty("id", 501);
        member.addProperty("type", "Location");
        member.addProperty("type_id", "loc-103");
        // A care_team record with type_id loc-103 is added before the screen opens; below, the
        // star shows on row 2 and not on row 0.
        user.records("care_team").add(member);
        LocationActivity locations = openFindALocation();

        // Robolectric does not answer permission requests, so the test grants the permission and
        // calls onRequestPermissionsResult itself, with the same request code the activity used.
        assertEquals(30, shadowOf(locations).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations.onRequestPermissionsResult(30, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ListView list = locations.findViewById(android.R.id.list);
        waitFor("the locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals(ALL_BY_DISTANCE, names(list.getAdapter()).toString());
        // Distances are shown in miles with one decimal: 0.8 for the nearest row and 25.1 for the
        // farthest.
        assertEquals("0.8 mi", ((TextView) row(list, 0).findViewById(R.id.hospitalDistance)).getText().toString());
        assertEquals("25.1 mi", ((TextView) row(list, 4).findViewById(R.id.hospitalDistance)).getText().toString());
        waitFor("the care-team star", () -> row(list, 2).findViewById(R.id.careteam_star).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.careteam_star).getVisibility());

        // The map centres on the nearest location; tapping its marker opens its info window, and that its details.
        MapView map = (MapView) ((FrameLayout) locations.findViewById(R.id.map_frame)).getChildAt(0);
        GoogleMap[] googleMap = new GoogleMap[1];
        map.getMapAsync(m -> googleMap[0] = m);
        waitFor("the map", () -> googleMap[0] != null);
        // The map's projection turns the nearest location's coordinates into screen pixels, which
        // gives where its marker is drawn.
        Point marker = googleMap[0].getProjection().toScreenLocation(new LatLng(40.701, -74.201));
        tap(map, marker.x, marker.y);
        // The second tap lands 20 dp above the marker, scaled by screen density, where the info
        // window opens; tapping it starts the detail screen, with the location serialized under
        // "location".
        tap(map, marker.x, marker.y - 20 * map.getResources().getDisplayMetrics().density);
        Intent detail = shadowOf(locations).getNextStartedActivity();
        assertEquals("Blackstone Emergency Department", ((BranchLocation) detail.getSerializableExtra("location")).getName());
    }

    /** A device with no fix yet still gets the list, only unsorted. */
    @Test public void findALocationWithoutAFixStillListsTheLocations() {
        // No startHome here, so no fix is recorded and the permission is granted only after the
        // screen has opened.
        SignedInUser.signIn(store, "lee@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocationActivity locations = openFindALocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations.onRequestPermissionsResult(30, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ListView list = locations.findViewById(android.R.id.list);
        waitFor("the locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Without a fix there is no distance order to assert, so the names are compared sorted.
        assertEquals("[Blackstone Emergency Department, Blackstone Medical Center, Lakeview Pediatrics, "
                + "Northside Urgent Care, Riverside Family Practice]", sorted(names(list.getAdapter())));
    }

    @Test public void searchDialogFiltersByTextAddressAndSpecialty() {
        startHome(true);
        LocationActivity locations = openFindALocation();
        ListView list = locations.findViewById(android.R.id.list);
        waitFor("the locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // The search field opens the dialog, which starts from the device's address.
        View dialog = openSearch(locations);
        EditText search = dialog.findViewById(R.id.editSearch);
        // The address field is filled asynchronously from the reverse lookup of the fix, so the
        // test waits for the known place's address line.
        waitFor("the device's address", () -> KnownPlacesGeocoder.MILLBROOK.getAddressLine(0)
                .equals(((EditText) dialog.findViewById(R.id.editLocation)).getText().toString()));
        search.setText("pedi");
        // The dialog's own list filters as the text changes; it is compared sorted, since only its
        // members are asserted here.
        assertEquals("[Lakeview Pediatrics, Riverside Family Practice]",
                sorted(names(((ListView) dialog.findViewById(android.R.id.list)).getAdapter())));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the search action, the main list shows the two matches in distance order.
        assertEquals("[Riverside Family Practice, Lakeview Pediatrics]", names(list.getAdapter()).toString());

        // A typed address re-sorts every location by its distance from there.
        View again = openSearch(locations);
        EditText address = again.findViewById(R.id.editLocation);
        // "lakeview" matches only the second known place, and the field is then replaced with that
        // place's full address line.
        address.setText("lakeview");
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the typed address", () -> KnownPlacesGeocoder.LAKEVIEW.getAddressLine(0).equals(address.getText().toString()));
        // Every location is listed again, not just the earlier matches, now ordered by distance
        // from the typed place.
        assertEquals("[Lakeview Pediatrics, Northside Urgent Care, Blackstone Emergency Department, "
                + "Blackstone Medical Center, Riverside Family Practice]", names(list.getAdapter()).toString());

        // One specialty of a location with several is enough to match it.
        again.findViewById(R.id.filter).performClick();
        // The filter lists five distinct specialties in alphabetical order; one is picked and
        // confirmed with the positive button.
        AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> specialties = Arrays.asList(shadowOf(filter).getItems());
        assertEquals("[Cardiology, Emergency Department, Main Campus, Pediatrics, Urgent Care]", specialties.toString());
        shadowOf(filter).clickOnItem(specialties.indexOf("Pediatrics"));
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the specialty's locations", () -> list.getAdapter().getCount() == 2);
        // Both locations offering the picked specialty are listed, including one that has other
        // specialties too.
        assertEquals("[Lakeview Pediatrics, Riverside Family Practice]", names(list.getAdapter()).toString());
    }

    @Test public void locationDetailTogglesTheCareTeamAndAddsTheContact() {
        startHome(true);
        LocationActivity locations = openFindALocation();
        ListView list = locations.findViewById(android.R.id.list);
        waitFor("the locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Row 2 in distance order is tapped, with 2 as both position and id.
        list.performItemClick(row(list, 2), 2, 2);
        LocationInfoActivity info = next(locations, LocationInfoActivity.class);

        assertEquals("Northside Urgent Care", ((TextView) info.findViewById(R.id.hospitalName)).getText().toString());
        assertEquals("Mon - Fri 8am - 8pm\nSat - Sun 9am - 5pm",
                ((TextView) info.findViewById(R.id.hoursTextView)).getText().toString());
        assertEquals("55 Orchard Road Fairhaven NJ 07012",
                ((TextView) info.findViewById(R.id.addressTextView)).getText().toString());
        info.findViewById(R.id.phoneTextView).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        // The dial intent carries the number as digits only, while the contact written below holds
        // it with dashes.
        assertEquals(Intent.ACTION_DIAL + " tel:5550101200", dial.getAction() + " " + dial.getDataString());

        Button star = info.findViewById(R.id.add_careteam);
        star.performClick();
        // The care-team change finishes asynchronously, so the test waits for the button text;
        // after the first tap the user's one record points at loc-103.
        waitFor("the star to turn to remove", () -> info.getString(R.string.remove_from_care_team).equals(star.getText().toString()));
        assertEquals("loc-103", user.records("care_team").get(0).get("type_id").getAsString());
        star.performClick();
        waitFor("the star to turn to add", () -> info.getString(R.string.add_to_my_care_team).equals(star.getText().toString()));
        assertTrue(user.records("care_team").isEmpty());

        // WRITE_CONTACTS is granted before the menu action, whose ContentProviderOperations the
        // shadow resolver keeps for the contact check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        shadowOf(info).clickMenuItem(R.id.menu_add_contact);
        String contact = shadowOf(info.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).toString();
        assertTrue(contact, contact.contains("Northside Urgent Care") && contact.contains("555-010-1200"));
        assertEquals(info.getString(R.string.contact_added), ShadowToast.getTextOfLatestToast());
        shadowOf(info).clickMenuItem(R.id.menu_directions_to_here);
        // The directions URL takes the device fix as its start and the location's coordinates as
        // its end.
        assertEquals("http://maps.google.com/maps?saddr=40.71,-74.21&daddr=40.8,-74.25",
                shadowOf(info).getNextStartedActivity().getDataString());
    }

    /** The entry HomeActivity makes of a menu item naming MapCategoryFragment: the fragment in its container. */
    @Test public void mapCategoriesOpenTheMapWithTheChosenCategory() {
        startHome(true);
        MapCategoryFragment categories = new MapCategoryFragment();
        // The fragment is added to the container on the back stack by hand, as the comment above
        // describes.
        home.getFragmentManager().beginTransaction().addToBackStack("Map Categories").add(R.id.container, categories).commit();
        waitFor("the categories", () -> categories.getListAdapter() != null);
        // Seven categories in their served order, with one name appearing twice, unlike the filter
        // dialog's distinct list.
        assertEquals("[Main Campus, Emergency Department, Urgent Care, Medical Network, Cardiology, Pediatrics, Pediatrics]",
                names(categories.getListAdapter()).toString());
        assertEquals(Color.WHITE, ((ColorDrawable) categories.getView().getBackground()).getColor()); // covers Home

        // Tapping the third category with a null view replaces the list with a LocationFragment
        // showing only that category's locations, one here.
        categories.getListView().performItemClick(null, 2, 2);
        waitFor("the map", () -> home.getFragmentManager().findFragmentById(R.id.container) instanceof LocationFragment);
        LocationFragment map = (LocationFragment) home.getFragmentManager().findFragmentById(R.id.container);
        ListView list = map.getView().findViewById(android.R.id.list);
        waitFor("the locations", () -> list.getAdapter() != null);
        assertEquals("[Northside Urgent Care]", names(list.getAdapter()).toString());
        // The home grid is hidden while the map fragment fills the container, and the location
        // list inside it is shown.
        assertEquals(View.GONE, home.findViewById(R.id.gridview).getVisibility());
        assertTrue(list.isShown());
    }

    @Test public void locationListOpensTheDetailsWithoutMap() {
        // Directions opens a grid screen of its own, and its Location List entry puts a
        // LocationListFragment in that screen's container.
        startHome(true);
        tapGridItem(home, "Directions");
        GridMenuActivity directions = next(home, GridMenuActivity.class);
        tapGridItem(directions, "Location List");
        waitFor("the list", () -> directions.getFragmentManager().findFragmentById(R.id.container) instanceof LocationListFragment);
        LocationListFragment locations = (LocationListFragment) directions.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the locations", () -> locations.getListAdapter() != null);
        // This list is in alphabetical order, not by distance, although the device has a fix.
        assertEquals("[Blackstone Emergency Department, Blackstone Medical Center, Lakeview Pediatrics, "
                + "Northside Urgent Care, Riverside Family Practice]", names(locations.getListAdapter()).toString());

        // Position 3 of that alphabetical list is tapped, which opens the detail screen without a
        // map.
        locations.getListView().performItemClick(null, 3, 3);
        LocationInfoNoMapActivity info = next(directions, LocationInfoNoMapActivity.class);
        assertEquals("Northside Urgent Care", info.getTitle().toString());
        assertEquals(View.GONE, info.findViewById(R.id.add_careteam).getVisibility()); // not offered here
        LinearLayout rows = info.findViewById(R.id.locationInfoLayout);
        // The phone row is third from the end and the address row is last; the address text sits
        // in child 0 of the row's child 1, and has a comma before the state, unlike the screen
        // with a map.
        View phone = rows.getChildAt(rows.getChildCount() - 3);
        View address = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(address.toString(), ((TextView) ((LinearLayout) ((LinearLayout) address).getChildAt(1)).getChildAt(0))
                .getText().toString().equals("55 Orchard Road Fairhaven, NJ 07012"));
        phone.performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:5550101200", dial.getAction() + " " + dial.getDataString());
        // Adding a contact from this screen writes the same name and dashed number as the screen
        // with a map, this time without a permission grant first.
        shadowOf(info).clickMenuItem(R.id.menu_add_contact);
        String contact = shadowOf(info.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).toString();
        assertTrue(contact, contact.contains("Northside Urgent Care") && contact.contains("555-010-1200"));
    }

    @Test public void erWaitTimesListTheSitesAndOpenASitesPage() {
        // The Emergency Room entry opens WaitTimeActivity, whose list of sites is read once its
        // adapter is set.
        startHome(true);
        tapGridItem(home, "Emergency Room");
        WaitTimeActivity waits = next(home, WaitTimeActivity.class);
        waitFor("the wait times", () -> waits.getListAdapter() != null);
        ListView list = waits.getListView();
        // This app's own site comes first.
        assertEquals("Blackstone Medical Center ER", ((TextView) row(list, 2).findViewById(R.id.name)).getText().toString());
        // The wait time is shown as a bare number and the update time as relative text.
        assertEquals("18", ((TextView) row(list, 2).findViewById(R.id.waitTime)).getText().toString());
        assertEquals("updated 5 minutes ago", ((TextView) row(list, 2).findViewById(R.id.updateTime)).getText().toString());
        assertEquals("Lakeview Hospital ER", ((TextView) row(list, 3).findViewById(R.id.name)).getText().toString());

        // Tapping a site opens WebViewerActivity with that site's page URL as intent data.
        list.performItemClick(row(list, 3), 3, 3);
        Intent page = shadowOf(waits).getNextStartedActivity();
        assertEquals(WebViewerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/ewt/site/lakeview-er", page.getDataString());
    }
}
