/*
 * Runs three scenarios over the ACO lists. Each signs in a provider through AcoScreens, seeds the
 * user's records in the Store, opens a screen from the home drawer or menus, and reads the list
 * back as text through AcoScreens.texts. The first checks that a page appended on scroll does not
 * repeat the county header. The second checks that removals drop a section's header only with its
 * last entry, including after a detail screen hands back its result. The third checks that an
 * empty search and a refused removal leave the list and label as they were.
 */
package com.belvarel.medical.acogo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.stubs.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belvarel.medical.acogo.AcoScreens.back;
import static com.belvarel.medical.acogo.AcoScreens.click;
import static com.belvarel.medical.acogo.AcoScreens.fromDrawer;
import static com.belvarel.medical.acogo.AcoScreens.fromMenu;
import static com.belvarel.medical.acogo.AcoScreens.join;
import static com.belvarel.medical.acogo.AcoScreens.next;
import static com.belvarel.medical.acogo.AcoScreens.row;
import static com.belvarel.medical.acogo.AcoScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the ACO lists rest on: paging with headers carried across pages, header rebuilds, error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AcoRulesTest extends BackendTestSupport {

    /**
     * Loads arrive asynchronously, so each step waits on the adapter's row count, which includes
     * header rows, before reading anything.
     */
    @Test public void scrollingToTheEndLoadsTheNextPageUnderTheSameCountyHeader() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        Activity communities = fromDrawer(AcoScreens.home(), "Communities");
        RecyclerView list = communities.findViewById(R.id.menu_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 53);
        // Scrolling far past the end brings the last row into view, and that is what asks for the
        // next page.
        list.scrollBy(0, 100_000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 60);
        String rows = texts(list);
        // With limit -1, split returns one more piece than there are matches, so length - 1 counts
        // the rows reading exactly "Clark County" after some earlier row; 1 means the second page
        // continued under the existing header instead of adding another.
        assertEquals(rows, 1, rows.split("\nClark County\n", -1).length - 1);
        // The eight rows at the end are the second page's entries.
        assertTrue(rows, rows.endsWith("Evergreen Counseling | Food Pantry | 555-020-2005\nFalcon Ridge Meals | Senior Center | 555-020-2006\n"
                + "Greenfield Hospice | Transportation | 555-020-2007\nHawthorne Caregivers | Housing | 555-020-2008\n"
                + "Ivy Lane Food Bank | Counseling | 555-020-2009\nLarkspur Transport | Food Pantry | 555-020-2010\n"
                + "Mulberry Housing | Senior Center | 555-020-2011\nRedwood Counseling | Transportation | 555-020-2012\n"));
    }

    /**
     * Joins two providers and one facility, which gives five rows: the Cardiology header with its
     * two providers, plus the facility's own section.
     */
    @Test public void removalsFromMyNeighborhoodKeepTheSpecialtyHeaders() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        join(user, "provider", 101);
        join(user, "provider", 105);
        join(user, "SNF", 201);
        Activity neighborhoods = fromDrawer(AcoScreens.home(), "Neighborhoods");
        RecyclerView mine = neighborhoods.findViewById(R.id.my_neighborhood_list);
        waitFor("my neighbourhood", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 5);

        // Tapping the facility's favourite button removes it, and its header goes with it because
        // nothing else is left under it, so five rows become three.
        click(row(mine, "Autumn Ridge Care Center").findViewById(R.id.add_to_fav_button));
        waitFor("the facility's row to go", () -> mine.getAdapter().getItemCount() == 3);
        assertEquals("Cardiology\nAbbott, Alice | MD - North ACO | Cardiology\nCastro, Elena | MD - South ACO, HQP | Cardiology\n",
                texts(mine));

        // The second removal goes through the detail screen, so the list must be rebuilt from the
        // result handed back.
        click(row(mine, "Castro, Elena").findViewById(R.id.item_frame));
        Activity detail = next(neighborhoods);
        waitFor("the detail", () -> "Elena Castro".contentEquals(((TextView) detail.findViewById(R.id.name_surname_textview)).getText()));
        click(detail.findViewById(R.id.add_to_neighborhood_button));
        // Waits both for the server list to shrink to the one remaining provider and for the
        // button to accept taps again.
        waitFor("the removal", () -> user.records("neighborhood").size() == 1
                && detail.findViewById(R.id.add_to_neighborhood_button).isClickable());
        // back passes the detail's result to the neighbourhood screen; the header stays because
        // Abbott is still listed under it.
        back(neighborhoods, detail);
        assertEquals("Cardiology\nAbbott, Alice | MD - North ACO | Cardiology\n", texts(mine));
    }

    @Test public void anEmptySearchAndARefusedRemovalChangeNothing() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        join(user, "provider", 108);
        HomeActivity home = AcoScreens.home();
        Activity providersMenu = fromMenu(home, home.findViewById(R.id.gridview), "Providers");
        Activity providers = fromMenu(providersMenu, providersMenu.findViewById(R.id.providers), "Provider Network");
        RecyclerView list = providers.findViewById(R.id.menu_list);
        waitFor("all providers", () -> list.getAdapter().getItemCount() == 17);
        ((EditText) providers.findViewById(R.id.search_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(providers.getString(R.string.empty_search_text), ShadowToast.getTextOfLatestToast());
        assertEquals(17, list.getAdapter().getItemCount());

        click(row(list, "Ellis, Henry").findViewById(R.id.item_frame));
        Activity detail = next(providers);
        TextView label = detail.findViewById(R.id.neighborhood_text);
        waitFor("the detail", () -> detail.getString(R.string.remove_from_my_neighborhood).contentEquals(label.getText()));
        // Emptying the server list after the detail opened makes the removal refer to an entry
        // that is already gone.
        user.records("neighborhood").clear(); // removed meanwhile, elsewhere
        click(detail.findViewById(R.id.add_to_neighborhood_button));
        waitFor("the refusal", () -> detail.findViewById(R.id.add_to_neighborhood_button).isClickable());
        // The refusal's text is shown as a toast, and the label keeps offering removal, because
        // the local state was not changed.
        assertEquals("Not in the neighborhood", ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.remove_from_my_neighborhood), label.getText().toString());
    }
}
