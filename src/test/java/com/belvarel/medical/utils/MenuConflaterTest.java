/*
 * Checks that MenuConflater turns parallel string-array resources into CustomAction lists. The
 * arrays hold titles, targets, tracker names, icons, optional colours and, for icon-less rows,
 * subtexts. Each entry's target decides what it builds. A class name becomes an explicit intent or
 * a fragment, a URI becomes a web-viewer intent, and an empty entry becomes nothing. Entries that
 * open the grid menu get a type extra chosen by their title.
 */
package com.belvarel.medical.utils;

import android.content.Context;

import com.belvarel.medical.R;
import com.belvarel.medical.home.GridMenuActivity;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.location.LocationActivity;
import com.belvarel.medical.location.LocationListFragment;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.physician.PhysicianListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuConflaterTest {

    /** A class name gives an activity's intent or a fragment; a URI opens the web viewer; an empty entry opens nothing. */
    @Test public void entryKinds() {
        Context context = RuntimeEnvironment.getApplication();
        // The five arrays are read by index, so entry i of each array describes the same menu
        // item. This overload also takes a colour array, which the four-array calls below leave
        // out.
        List<CustomAction> directions = MenuConflater.inflateFromResources(context, R.array.directions_grid_menu,
                R.array.directions_grid_menu_activity, R.array.directions_grid_menu_tracker,
                R.array.directions_grid_menu_transparent_icons, R.array.directions_grid_menu_colors);
        // A fragment class name yields a fragment and no intent. The reverse holds for the
        // activity entry at index 1.
        assertTrue(directions.get(0).getFragment() instanceof LocationListFragment);
        assertNull(directions.get(0).getIntent());
        assertEquals(R.drawable.ic_menu_location, directions.get(0).getIcon());
        // The colour entry is resolved to a colour value, not kept as a resource id.
        assertEquals(context.getResources().getColor(R.color.bg_activity), directions.get(0).getColor());
        assertEquals(LocationActivity.class.getName(), directions.get(1).getIntent().getComponent().getClassName());
        assertNull(directions.get(1).getFragment());

        List<CustomAction> parking = MenuConflater.inflateFromResources(context, R.array.parking_grid_menu,
                R.array.parking_grid_menu_activity, R.array.parking_grid_menu_tracker, R.array.parking_grid_menu_transparent_icons);
        // A URI entry is wrapped in an intent for WebViewerActivity, with the URL from the string
        // resource as its data.
        assertEquals(WebViewerActivity.class.getName(), parking.get(0).getIntent().getComponent().getClassName());
        assertEquals(context.getString(R.string.menu_parking_url), parking.get(0).getIntent().getDataString());

        // Rows with a subtext and no icon read each array in its own place.
        List<CustomAction> providers = MenuConflater.inflateFromResourcesWithNoIcon(context, R.array.providers_menu,
                R.array.providers_menu_subtext, R.array.providers_menu_activity, R.array.providers_menu_tracker);
        // The subtext array sits second in this call, before the activity array, unlike the icon
        // arrays in the other calls.
        assertEquals("Search physicians by name or specialty", providers.get(0).getSubText());
        assertEquals(PhysicianListActivity.class.getName(), providers.get(0).getIntent().getComponent().getClassName());
        // The third provider row has an empty target. It yields no intent, no fragment and no menu
        // strategy.
        assertNull(providers.get(2).getIntent());
        assertNull(providers.get(2).getFragment());
        assertNull(providers.get(2).getMenuStrategy());

        // Sub-menu entries get their type from their label; side-menu device apps are marked as opened from it.
        List<CustomAction> home = MenuConflater.inflateFromResources(context, R.array.hospital_menu,
                R.array.hospital_menu_activity, R.array.hospital_menu_tracker, R.array.hospital_menu_transparent_icons);
        for (CustomAction item : home) {
            // Only entries whose intent opens GridMenuActivity carry a type extra, so all the
            // others are skipped.
            if (item.getIntent() == null || !GridMenuActivity.class.getName().equals(item.getIntent().getComponent().getClassName())) continue;
            String type = item.getIntent().getStringExtra("type");
            switch (item.getTitle()) {
                // "Contact Us" maps to "contact". The three named sub-menus use their own title as
                // both type and title extra, and every other grid entry is typed "visitor".
                case "Contact Us": assertEquals("contact", type); break;
                case "Parking and Accommodations":
                case "Insurance and Billing":
                case "Directions":
                    assertEquals(item.getTitle(), type);
                    assertEquals(item.getTitle(), item.getIntent().getStringExtra("title"));
                    break;
                default: assertEquals("visitor", type);
            }
        }
        List<CustomAction> drawer = MenuConflater.inflateFromResources(context, R.array.home_menu,
                R.array.home_menu_activity, R.array.home_menu_tracker, R.array.home_menu_icon);
        for (CustomAction item : drawer) {
            // Only "Connected Apps" is checked for the "from" extra set to "Side Menu".
            if ("Connected Apps".equals(item.getTitle())) assertEquals("Side Menu", item.getIntent().getStringExtra("from"));
        }
        assertNull("sign-out is handled by its title", drawer.get(drawer.size() - 1).getIntent());
    }
}
