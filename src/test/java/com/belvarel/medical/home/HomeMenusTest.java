/*
 * Checks that every side-menu row, home grid cell and sub-menu cell opens the screen it should,
 * and that the providers list is laid out as expected. The tables DRAWER, GRID and SUB_MENUS drive
 * the tests. Each test signs in, launches HomeActivity, and taps entries by their visible text
 * through HomeScreens. It then takes the next intent the activity started for a result from the
 * Robolectric shadow and compares it with the table row in check. Entries whose class name ends in
 * "Fragment" start no activity, so the fragment now in R.id.container is checked instead.
 */
package com.belvarel.medical.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvarel.medical.home.HomeScreens.className;
import static com.belvarel.medical.home.HomeScreens.findText;
import static com.belvarel.medical.home.HomeScreens.launch;
import static com.belvarel.medical.home.HomeScreens.layout;
import static com.belvarel.medical.home.HomeScreens.tapDrawer;
import static com.belvarel.medical.home.HomeScreens.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store passed to SignedInUser.signIn is inherited from BackendTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest extends BackendTestSupport {
    /**
     * Package prefix that turns the short names in the tables into the fully qualified class names
     * read back from intent components.
     */
    private static final String M = "com.belvarel.medical.";
    /**
     * Base URL of the served static pages; sub-menu page entries append a file name, and because
     * they start with "http", check compares them with the intent's data string.
     */
    private static final String PAGES = "http://127.0.0.1:18089/files/";

    /** Title, then the screen it opens, then the "type" extra or the data URI the screen gets (or null). */
    private static final String[][] DRAWER = {
            {"Test User", M + "home.ProfileActivity", null},
            {"Notifications", "com.belvarel.notification.ui.NotificationsSurveysListActivity", null},
            {"My Care Team", M + "aco.CareTeamActivity", null},
            {"Neighborhoods", M + "acogo.neighborhood.NeighborhoodActivity", null},
            {"Communities", M + "acogo.community.CommunityListActivity", null},
            {"Contact Groups", M + "acogo.contacts.ContactsListActivity", null},
            {"Payers", M + "acogo.payer.PayersListActivity", null},
            {"Connected Apps", M + "validic.ValidicMarketActivity", null},
            {"Medical Library", M + "library.MedicalLibraryMenuActivity", null},
            {"Headache Analysis", M + "tracker.headache.HeadacheAnalysisActivity", null},
            {"Cholesterol Graph", M + "tracker.mycholesterol.graph.GraphStatsActivity", null},
            {"My Cholesterol", M + "tracker.mycholesterol.CholesterolCardFragment", null},
            {"Pregnancy", M + "tracker.myBaby.PregnancyCardFragment", null},
            {"Map Categories", M + "location.MapCategoryFragment", null},
            {"Contact Us", M + "home.GridMenuActivity", "contact"},
            {"About", M + "about.AboutActivity", null},
    };

    /**
     * Only "Patient Portal" carries a URI; the other non-null third values are "type" extras,
     * which need not match the title (for example "Visitors" sends "visitor").
     */
    private static final String[][] GRID = {
            {"Find a Location", M + "location.LocationActivity", null},
            {"Find a Physician", M + "physician.PhysicianListActivity", null},
            {"Emergency Room", M + "location.WaitTimeActivity", null},
            {"Health Library", M + "library.HealthLibraryActivity", null},
            {"Services Directory", M + "contactus.DirectoryActivity", null},
            {"Patient Portal", M + "home.WebViewerActivity", "http://127.0.0.1:18089/oakz/app/blackstone/patient_portal"},
            {"Providers", M + "home.ProvidersActivity", null},
            {"Visitors", M + "home.GridMenuActivity", "visitor"},
            {"Parking and Accommodations", M + "home.GridMenuActivity", "Parking and Accommodations"},
            {"Insurance and Billing", M + "home.GridMenuActivity", "Insurance and Billing"},
            {"Directions", M + "home.GridMenuActivity", "Directions"},
            {"Atlantic ACO", M + "home.GridMenuActivity", "aco"},
            {"Join a Challenge", M + "challenge.CallToActionsActivity", null},
            {"Contact Us", M + "home.GridMenuActivity", "contact"},
    };

    /** Each sub-menu (by the home grid entry opening it) with its entries: a screen, a page, or a fragment shown in place. */
    private static final Object[][] SUB_MENUS = {
            {"Contact Us", new String[][] {
                    {"Contact Us", M + "contactus.ContactUsActivity", null},
                    {"Hospital Contacts", M + "encourage.EncourageContactUsActivity", null},
                    {"Services Directory", M + "contactus.DirectoryActivity", null},
                    {"Bill Pay", M + "home.GiftShopActivity", null}}},
            {"Visitors", new String[][] {
                    {"Locations", M + "location.LocationListFragment", null},
                    {"Visiting Hours", M + "home.WebViewerActivity", PAGES + "visiting_hours.html"}}},
            {"Parking and Accommodations", new String[][] {
                    {"Parking", M + "home.WebViewerActivity", PAGES + "parking.html"},
                    {"Accommodations", M + "home.WebViewerActivity", PAGES + "accommodations.html"}}},
            {"Insurance and Billing", new String[][] {
                    {"Bill Pay", M + "home.GiftShopActivity", null},
                    {"Payers", M + "acogo.payer.PayersListActivity", null},
                    {"Insurance Information", M + "home.WebViewerActivity", PAGES + "insurance.html"}}},
            {"Directions", new String[][] {
                    {"Location List", M + "location.LocationListFragment", null},
                    {"Find a Location", M + "location.LocationActivity", null}}},
            {"Atlantic ACO", new String[][] {
                    {"My Care Team", M + "aco.CareTeamActivity", null},
                    {"Neighborhoods", M + "acogo.neighborhood.NeighborhoodActivity", null},
                    {"Communities", M + "acogo.community.CommunityListActivity", null},
                    {"Contact Groups", M + "acogo.contacts.ContactsListActivity", null},
                    {"Payers", M + "acogo.payer.PayersListActivity", null},
                    {"Providers", M + "home.ProvidersActivity", null}}},
    };

    /**
     * Runs everything queued on the main looper, so fragment transactions and posted work finish
     * before the assertions read the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The third column decides what is compared: a value starting with "http" must equal
     * intent.getDataString(), and any other non-null value must equal the "type" extra. With null,
     * only the class is checked. For example, {"Visitors", …GridMenuActivity, "visitor"} passes
     * only if getStringExtra("type") returns "visitor". The title is the message on every
     * assertion, so a failure names the entry.
     */
    private static void check(String[] entry, Intent intent) {
        assertNotNull(entry[0] + " opens nothing", intent);
        assertEquals(entry[0], entry[1], className(intent));
        if (entry[2] != null && entry[2].startsWith("http")) assertEquals(entry[0], entry[2], intent.getDataString());
        else if (entry[2] != null) assertEquals(entry[0], entry[2], intent.getStringExtra("type"));
    }

    /**
     * Uses a single HomeActivity for the whole drawer pass and then the whole grid pass, so each
     * started intent must be taken off the shadow's queue before the next tap.
     */
    @Test public void everyMenuEntryOpensItsScreen() {
        SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();
        for (String[] entry : DRAWER) {
            tapDrawer(home, entry[0]);
            // A fragment entry starts no activity, so no intent is consumed here; the container
            // must be read only after the looper has run the transaction.
            if (entry[1].endsWith("Fragment")) {
                idle();
                assertEquals(entry[0], entry[1], home.getFragmentManager().findFragmentById(R.id.container).getClass().getName());
                continue;
            }
            check(entry, shadowOf(home).getNextStartedActivityForResult().intent);
            // Drains work queued by this tap before the next row is found and tapped.
            idle();
        }
        for (String[] entry : GRID) {
            tapGrid(home, R.id.gridview, entry[0]);
            check(entry, shadowOf(home).getNextStartedActivityForResult().intent);
        }
    }

    /**
     * Tapping a home cell only records the intent, so the sub-menu GridMenuActivity is built from
     * that captured intent. Its title must equal the home cell's text even when the type extra
     * differs. In each sub-menu, entries are then tapped and checked in table order.
     */
    @Test public void subMenusByTypeAndProviders() {
        SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();
        for (Object[] subMenu : SUB_MENUS) {
            tapGrid(home, R.id.gridview, (String) subMenu[0]);
            Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
            GridMenuActivity menu = Robolectric.buildActivity(GridMenuActivity.class, opened).setup().get();
            assertEquals(subMenu[0], menu.getTitle().toString());
            for (String[] entry : (String[][]) subMenu[1]) {
                tapGrid(menu, R.id.gridview, entry[0]);
                idle();
                // Read after every tap but only used for fragment entries; for activity entries
                // the menu's next for-result intent is checked instead.
                Fragment shown = menu.getFragmentManager().findFragmentById(R.id.container);
                if (entry[1].endsWith("Fragment")) {
                    assertEquals(entry[0], entry[1], shown.getClass().getName());
                } else {
                    check(entry, shadowOf(menu).getNextStartedActivityForResult().intent);
                }
            }
        }

        // Second part: the providers screen reached from the home grid.
        tapGrid(home, R.id.gridview, "Providers");
        Activity providers = Robolectric.buildActivity(ProvidersActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ListView list = providers.findViewById(R.id.providers);
        // ListView creates child rows only when it is laid out; the tall layout makes all six rows
        // exist, so getChildAt(2) to getChildAt(4) return real rows.
        View screen = layout(providers);
        // Six rows in all: row 2 is a spacer with no tag, row 3 shows the section header, and row
        // 4's header is hidden.
        assertEquals(6, list.getAdapter().getCount());
        assertNull("the spacer row has no entry", list.getChildAt(2).getTag());
        TextView header = list.getChildAt(3).findViewById(R.id.header);
        assertEquals("Hospital Affiliated Providers", header.getText().toString());
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.header).getVisibility());
        assertNotNull(findText(screen, "Get to know the physicians of our hospital"));
        // Clicking row 3 (position 3, id 3) must start the providers list screen.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(M + "encourage.MeetOurProvidersListActivity",
                className(shadowOf(providers).getNextStartedActivityForResult().intent));
    }
}
