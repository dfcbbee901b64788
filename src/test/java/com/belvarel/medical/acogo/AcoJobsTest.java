/*
 * Walks the ACO screens under Robolectric: each test signs a provider into the inherited store,
 * opens a screen by its drawer or menu label through AcoScreens, and uses waitFor so the
 * asynchronous server answer has landed before asserting. Checks read three places: the rows'
 * visible text (fields joined by " | ", rows by newlines, as the expected strings show), the
 * intents a tap starts (dial, mail, map), and the neighborhood or care_team records the store then
 * holds for the user. The tall screen qualifier gives long lists room to lay out their rows, and
 * item counts include the section header rows.
 */
package com.belvarel.medical.acogo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.neighborhood.NeighborhoodActivity;
import com.belvarel.medical.acogo.neighborhood.UserNeighborhoodActivity;
import com.belvarel.medical.acogo.providers.ProviderInfoActivity;
import com.belvarel.medical.acogo.providers.ProviderListActivity;
import com.belvarel.medical.acogo.snf.SNFInfoActivity;
import com.belvarel.medical.acogo.snf.SNFListActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belvarel.medical.acogo.AcoScreens.back;
import static com.belvarel.medical.acogo.AcoScreens.click;
import static com.belvarel.medical.acogo.AcoScreens.fromDrawer;
import static com.belvarel.medical.acogo.AcoScreens.fromMenu;
import static com.belvarel.medical.acogo.AcoScreens.join;
import static com.belvarel.medical.acogo.AcoScreens.next;
import static com.belvarel.medical.acogo.AcoScreens.row;
import static com.belvarel.medical.acogo.AcoScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each ACO job from the launcher's menus, against the backend stand-in holding the aco_* data files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AcoJobsTest extends BackendTestSupport {

    @Test public void communitiesAreListedUnderCountyHeaders() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        Activity communities = fromDrawer(AcoScreens.home(), "Communities");
        RecyclerView list = communities.findViewById(R.id.menu_list);
        // The list fills only after the server answers, so the first check waits until at least
        // one item is bound.
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);
        String rows = texts(list);
        // Each county header is a row of its own, placed before that county's entries.
        assertTrue(rows, rows.startsWith("Adams County\nAdams Food Pantry | Housing | 555-020-2013\n"));
        assertTrue(rows, rows.contains("Willow Bend Pantry | Transportation | 555-020-2057\nClark County\nClark County Pantry"));
        // The total counts header rows as items alongside the entries, hence the sum.
        assertEquals(50 + 3, list.getAdapter().getItemCount());
    }

    @Test public void contactGroupOpensItsContactsToDialAndMail() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        Activity groups = fromDrawer(AcoScreens.home(), "Contact Groups");
        RecyclerView list = groups.findViewById(R.id.menu_list);
        // Waiting for the full count keeps row() from searching a list that has not yet filled.
        waitFor("the groups", () -> list.getAdapter().getItemCount() == 3);
        click(row(list, "ACO Leadership"));
        Activity contacts = next(groups);
        // The contacts screen takes its title from the tapped group.
        assertEquals("ACO Leadership", ((TextView) contacts.findViewById(R.id.title)).getText().toString());
        RecyclerView people = contacts.findViewById(R.id.payer_info);
        waitFor("the contacts", () -> people.getAdapter().getItemCount() == 2);
        View osei = row(people, "Helen Osei");
        assertEquals("Helen Osei | Medical Director | Mobile | 555-030-1311 | Email | helen.osei@example.org",
                AcoScreens.visibleText(osei));
        click(osei.findViewById(R.id.contact_phone));
        assertEquals("tel:555-030-1311", dialed(contacts));
        click(osei.findViewById(R.id.email));
        // The dial intent was already taken off the queue by dialed(), so this is the intent the
        // email tap started.
        Intent mail = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:helen.osei@example.org", mail.getDataString());
    }

    @Test public void payerShowsOnlyContactsThatCanBeReached() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        Activity payers = fromDrawer(AcoScreens.home(), "Payers");
        RecyclerView list = payers.findViewById(R.id.menu_list);
        waitFor("the payers", () -> list.getAdapter().getItemCount() == 3);
        click(row(list, "Evergreen Health Plan"));
        Activity payer = next(payers);
        RecyclerView contacts = payer.findViewById(R.id.payer_info);
        waitFor("the payer's contacts", () -> contacts.getAdapter().getItemCount() > 0);
        // The retired line (no phone, no mail) and the office left without entries are dropped.
        assertEquals("Provider Services | Claims and eligibility | 555-040-1000 | 555-040-1001 | claims@evergreen.example.org\n"
                + "Utilization Management | Prior authorization | 555-040-1100\n", texts(contacts));
        // The tap goes to the number's own text view inside the Prior authorization row, and must
        // start a dial for exactly that number.
        click(AcoScreens.findText(row(contacts, "Prior authorization"), "555-040-1100"));
        assertEquals("tel:555-040-1100", dialed(payer));
    }

    @Test public void providerSearchFiltersAndNeighborhoodFromTheDetail() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        HomeActivity home = AcoScreens.home();
        // Providers opens a second menu, whose providers view holds the entry used next.
        Activity providersMenu = fromMenu(home, home.findViewById(R.id.gridview), "Providers");
        ProviderListActivity providers = (ProviderListActivity) fromMenu(providersMenu,
                providersMenu.findViewById(R.id.providers), "Provider Network");
        RecyclerView list = providers.findViewById(R.id.menu_list);
        // 17 rows: provider entries plus their first-letter headers, as the leading "A" row shows.
        waitFor("all providers", () -> list.getAdapter().getItemCount() == 10 + 7);
        assertTrue(texts(list).startsWith("A\nAbbott, Alice | MD - North ACO | Cardiology\nAdler, Brian | DO - North ACO, HQP | Family Medicine\nB\n"));

        EditText search = providers.findViewById(R.id.search_edittext);
        search.setText("dun");
        // Firing the keyboard search action runs the query; the result keeps one letter header
        // plus Dunn, so 2 rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("D\nDunn, Grace | MD - North ACO | Internal Medicine\n", texts(list));
        // Clearing the search must bring back the full 17-row list.
        click(providers.findViewById(R.id.clear_search_btn));
        waitFor("the cleared search", () -> list.getAdapter().getItemCount() == 10 + 7);

        select(providers.findViewById(R.id.aco_filter_spinner), "South ACO");
        Spinner specialties = providers.findViewById(R.id.specialty_filter_spinner);
        // Choosing an ACO reloads both the list and the specialty spinner; both are waited on so
        // the next select() finds Cardiology among the new five entries.
        waitFor("South ACO's specialties", () -> specialties.getCount() == 5 && list.getAdapter().getItemCount() == 5 + 4);
        select(specialties, "Cardiology");
        waitFor("South ACO's cardiologists", () -> list.getAdapter().getItemCount() == 2);
        View castro = row(list, "Castro, Elena");
        // The row's heart adds her to the neighbourhood; the wait is on the store's record, not on
        // the screen.
        click(castro.findViewById(R.id.add_to_fav_button));
        waitFor("the neighbourhood to gain Dr. Castro", () -> user.records("neighborhood").size() == 1);

        // The answer rebinds the row, so it is looked up again before the next tap.
        click(row(list, "Castro, Elena").findViewById(R.id.item_frame));
        Activity detail = next(providers);
        // The detail fills asynchronously; contentEquals compares the CharSequence without
        // converting it.
        waitFor("the detail", () -> "Elena Castro".contentEquals(((TextView) detail.findViewById(R.id.name_surname_textview)).getText()));
        assertEquals("South ACO, HQP", ((TextView) detail.findViewById(R.id.aco)).getText().toString());
        assertEquals("Southside Cardiology", ((TextView) detail.findViewById(R.id.practice_textview)).getText().toString());
        assertEquals("Ben Hale", ((TextView) detail.findViewById(R.id.office_manager_name)).getText().toString());
        TextView label = detail.findViewById(R.id.neighborhood_text);
        // Because she joined the neighbourhood from the list, the detail opens offering removal.
        assertEquals(detail.getString(R.string.remove_from_my_neighborhood), label.getText().toString());
        click(detail.findViewById(R.id.office_phone));
        assertEquals("tel:555-050-1050", dialed(detail));

        // The same button now removes her; the wait also requires it to be clickable again before
        // its label is read.
        click(detail.findViewById(R.id.add_to_neighborhood_button));
        waitFor("the removal", () -> user.records("neighborhood").isEmpty()
                && detail.findViewById(R.id.add_to_neighborhood_button).isClickable());
        assertEquals(detail.getString(R.string.add_to_my_neighborhood), label.getText().toString());
        back(providers, detail);
        // Back on the list, the row's favourite button is expected to be drawn from icon_heart now
        // that she is out of the neighbourhood.
        assertEquals(R.drawable.icon_heart, shadowOf(row(list, "Castro, Elena").findViewById(R.id.add_to_fav_button).getBackground()).getCreatedFromResId());
    }

    @Test public void snfSearchAndDetailFromAnEmptyNeighborhood() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        NeighborhoodActivity neighborhoods = (NeighborhoodActivity) fromDrawer(AcoScreens.home(), "Neighborhoods");
        // With no records for the user the neighbourhood screen shows its empty layout, whose
        // add_snf button opens the facility list.
        waitFor("the empty neighbourhood", () -> neighborhoods.findViewById(R.id.empty_provider_list_layout).getVisibility() == View.VISIBLE);
        click(neighborhoods.findViewById(R.id.add_snf));
        SNFListActivity snfs = (SNFListActivity) next(neighborhoods);
        RecyclerView list = snfs.findViewById(R.id.menu_list);
        // Nine rows: facilities plus their letter headers.
        waitFor("all facilities", () -> list.getAdapter().getItemCount() == 5 + 4);
        select(snfs.findViewById(R.id.county_filter_spinner), "Brown County");
        // Four rows for Brown County: two facilities, each under its own letter header.
        waitFor("Brown County's facilities", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("B\nBrookside Nursing and Rehab | Brown County | 40 Brook Lane, Dover\n"
                + "M\nMeadow View Rehabilitation | Brown County | 88 Meadow Drive, Eastbrook\n", texts(list));
        click(row(list, "Brookside Nursing and Rehab").findViewById(R.id.add_to_fav_button));
        // Adding one from the list and one from the detail must leave two neighbourhood records.
        waitFor("Brookside in the neighbourhood", () -> user.records("neighborhood").size() == 1);

        click(row(list, "Meadow View Rehabilitation").findViewById(R.id.item_frame));
        SNFInfoActivity detail = (SNFInfoActivity) next(snfs);
        waitFor("the detail", () -> "Meadow View Rehabilitation".contentEquals(((TextView) detail.findViewById(R.id.name_textview)).getText()));
        assertEquals("88 Meadow Drive, Eastbrook", ((TextView) detail.findViewById(R.id.facility_address)).getText().toString());
        click(detail.findViewById(R.id.facility_phone));
        assertEquals("tel:555-060-2050", dialed(detail));
        click(detail.findViewById(R.id.add_to_neighborhood_button));
        waitFor("Meadow View in the neighbourhood", () -> user.records("neighborhood").size() == 2);
        back(snfs, detail);
        // Returning to the neighbourhood reloads it; the three rows are the SNF header and both
        // facilities.
        back(neighborhoods, snfs);
        RecyclerView mine = neighborhoods.findViewById(R.id.my_neighborhood_list);
        waitFor("the neighbourhood reloaded", () -> mine.getAdapter().getItemCount() == 3);
        assertEquals("SNF\nBrookside Nursing and Rehab | Brown County | 40 Brook Lane, Dover\n"
                + "Meadow View Rehabilitation | Brown County | 88 Meadow Drive, Eastbrook\n", texts(mine));
    }

    @Test public void aFacilityTheServerNoLongerKnowsOffersNoNeighborhoodButton() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        // Gives the user facility 201 before the screen loads, so the list shows one SNF header
        // and its row.
        join(user, "SNF", 201);
        NeighborhoodActivity neighborhoods = (NeighborhoodActivity) fromDrawer(AcoScreens.home(), "Neighborhoods");
        RecyclerView mine = neighborhoods.findViewById(R.id.my_neighborhood_list);
        waitFor("my neighbourhood", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);
        // Changed only after the list has loaded, so it is the detail's own request that finds no
        // such facility.
        store.putCatalogue("aco_snfs", new JsonArray()); // withdrawn meanwhile, elsewhere
        click(row(mine, "Autumn Ridge Care Center").findViewById(R.id.item_frame));
        SNFInfoActivity detail = (SNFInfoActivity) next(neighborhoods);
        waitFor("the refusal", () -> detail.getString(R.string.error_with_server).equals(ShadowToast.getTextOfLatestToast()));
        // With the facility unknown, the detail hides its neighbourhood button instead of offering
        // to add or remove.
        assertEquals(View.GONE, detail.findViewById(R.id.add_to_neighborhood_button).getVisibility());
    }

    @Test public void neighborhoodsFilterAddThroughTheDialogAndOpenAnothersNeighborhood() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        join(user, "provider", 101);
        join(user, "provider", 106);
        join(user, "SNF", 201);
        // A second user whose neighbourhood, 105 and 101, is what the other-neighbourhood list
        // offers.
        Store.User other = store.createUser("olga@example.com");
        other.profile.addProperty("provider_type", "provider");
        other.profile.addProperty("first_name", "Olga");
        other.profile.addProperty("last_name", "Novak");
        other.profile.addProperty("aco", "South ACO");
        join(other, "provider", 105);
        join(other, "provider", 101);

        NeighborhoodActivity neighborhoods = (NeighborhoodActivity) fromDrawer(AcoScreens.home(), "Neighborhoods");
        RecyclerView mine = neighborhoods.findViewById(R.id.my_neighborhood_list);
        // Six rows: Cardiology, Family Medicine and SNF headers, each over one of the user's three
        // records.
        waitFor("my neighbourhood", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 6);
        assertEquals("Cardiology\nAbbott, Alice | MD - North ACO | Cardiology\nFamily Medicine\nDiaz, Frank | NP - North ACO | Family Medicine\n"
                + "SNF\nAutumn Ridge Care Center | Adams County | 12 Ridge Road, Ashford\n", texts(mine));
        Spinner specialties = neighborhoods.findViewById(R.id.specialty_filter_spinner);
        // The spinner is filled from the loaded neighbourhood and must hold its four entries
        // before select() looks for one.
        waitFor("the specialty filter", () -> specialties.getCount() == 4);
        select(specialties, "Family Medicine");
        waitFor("the family physicians", () -> mine.getAdapter().getItemCount() == 2);

        // The add button opens a dialog; its add_provider choice opens the full provider list.
        click(neighborhoods.findViewById(R.id.add_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.add_provider));
        ProviderListActivity providers = (ProviderListActivity) next(neighborhoods);
        RecyclerView all = providers.findViewById(R.id.menu_list);
        waitFor("the providers", () -> all.getAdapter().getItemCount() == 17);
        click(row(all, "Ellis, Henry").findViewById(R.id.add_to_fav_button));
        waitFor("Dr. Ellis in the neighbourhood", () -> user.records("neighborhood").size() == 4);
        back(neighborhoods, providers);
        // Back on the neighbourhood, it reloads with the fourth record and shows 8 rows.
        waitFor("the neighbourhood reloaded", () -> mine.getAdapter().getItemCount() == 8);
        assertNotNull(row(mine, "Ellis, Henry"));

        RecyclerView others = neighborhoods.findViewById(R.id.other_neighborhood_list);
        // Olga is the only other user with a neighbourhood, so her row is the list's single item.
        waitFor("the other providers", () -> others.getAdapter().getItemCount() == 1);
        click(row(others, "Novak, Olga").findViewById(R.id.item_frame));
        UserNeighborhoodActivity olgas = (UserNeighborhoodActivity) next(neighborhoods);
        assertEquals("Olga Novak", ((TextView) olgas.findViewById(R.id.name)).getText().toString());
        RecyclerView hers = olgas.findViewById(R.id.my_neighborhood_list);
        waitFor("her neighbourhood", () -> hers.getAdapter().getItemCount() == 3);
        // Her list groups 101 and 105 under one Cardiology header.
        assertEquals("Cardiology\nAbbott, Alice | MD - North ACO | Cardiology\nCastro, Elena | MD - South ACO, HQP | Cardiology\n",
                texts(hers));
        click(row(hers, "Castro, Elena").findViewById(R.id.add_to_fav_button));
        waitFor("Dr. Castro in my neighbourhood", () -> user.records("neighborhood").size() == 5);
        // Adding from her list writes only to the signed-in user's records; hers stay at two.
        assertEquals(2, other.records("neighborhood").size());
    }

    @Test public void hospitalContactsDialAndMail() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        Activity contactMenu = fromDrawer(AcoScreens.home(), "Contact Us");
        Activity contacts = fromMenu(contactMenu, contactMenu.<GridView>findViewById(R.id.gridview), "Hospital Contacts");
        RecyclerView list = contacts.findViewById(R.id.menu_list);
        waitFor("the hospital's contacts", () -> list.getAdapter().getItemCount() == 3);
        // Each row shows only the fields that contact has: phone, email or both.
        assertEquals("Patient Services | patients@essehealth.example.org | 555-070-1000\nBilling Office | 555-070-1100\n"
                + "Medical Records | records@essehealth.example.org\n", texts(list));
        click(row(list, "Billing Office").findViewById(R.id.phoneText));
        assertEquals("tel:555-070-1100", dialed(contacts));
        // Tapping the email text starts a mail intent; dialed() is not used because it requires
        // ACTION_DIAL.
        click(row(list, "Medical Records").findViewById(R.id.addressText));
        assertEquals("mailto:records@essehealth.example.org", shadowOf(contacts).getNextStartedActivity().getDataString());
    }

    @Test public void meetOurProvidersAddsAndRemovesACareTeamMember() {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        HomeActivity home = AcoScreens.home();
        Activity providersMenu = fromMenu(home, home.findViewById(R.id.gridview), "Providers");
        Activity meet = fromMenu(providersMenu, providersMenu.<AbsListView>findViewById(R.id.providers), "Meet Our Providers");
        RecyclerView list = meet.findViewById(R.id.menu_list);
        waitFor("the hospital's providers", () -> list.getAdapter().getItemCount() == 5);
        // Five rows: letter headers B and Q over three providers.
        assertEquals("B\nOwen Baxter | DO\nNora Bishop | MD\nQ\nPaula Quinn | NP\n", texts(list));

        View baxter = row(list, "Owen Baxter");
        click(baxter);
        Activity detail = next(meet);
        waitFor("the profile", () -> "Owen Baxter".contentEquals(((TextView) detail.findViewById(R.id.physiciansName)).getText()));
        assertEquals("Lakeshore College of Osteopathic Medicine", ((TextView) detail.findViewById(R.id.physicianUniversity)).getText().toString());
        TextView button = detail.findViewById(R.id.add_careteam);
        click(button);
        waitFor("the care team to gain Dr. Baxter", () -> user.records("care_team").size() == 1
                && detail.getString(R.string.remove_from_care_team).contentEquals(button.getText()));
        // The stored record carries the type Provider and 302 as its type_id.
        JsonObject member = user.records("care_team").get(0);
        assertEquals("Provider", member.get("type").getAsString());
        assertEquals("302", member.get("type_id").getAsString());
        back(meet, detail);
        // The list rebinds on return, so the row is looked up again and its care-team icon now
        // shows.
        assertEquals(View.VISIBLE, row(list, "Owen Baxter").findViewById(R.id.care_team_icon).getVisibility());

        click(row(list, "Owen Baxter"));
        Activity again = next(meet);
        TextView remove = again.findViewById(R.id.add_careteam);
        // Reopening the detail must read the membership back and offer removal before the tap.
        waitFor("the profile as a member", () -> again.getString(R.string.remove_from_care_team).contentEquals(remove.getText()));
        click(remove);
        waitFor("the care team to lose Dr. Baxter", () -> user.records("care_team").isEmpty()
                && again.getString(R.string.add_to_my_care_team).contentEquals(remove.getText()));
        back(meet, again);
        // INVISIBLE, not GONE, is expected once the member is removed.
        assertEquals(View.INVISIBLE, row(list, "Owen Baxter").findViewById(R.id.care_team_icon).getVisibility());
    }

    /** Back before the profile arrives closes the detail; the late answer loads no photo into the closed screen. */
    @Test public void meetOurProvidersBackBeforeTheProfileArrives() {
        AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        HomeActivity home = AcoScreens.home();
        Activity providersMenu = fromMenu(home, home.findViewById(R.id.gridview), "Providers");
        Activity meet = fromMenu(providersMenu, providersMenu.<AbsListView>findViewById(R.id.providers), "Meet Our Providers");
        RecyclerView list = meet.findViewById(R.id.menu_list);
        waitFor("the hospital's providers", () -> list.getAdapter().getItemCount() == 5);
        click(row(list, "Owen Baxter"));
        synchronized (store) { // the stand-in holds the profile until the screen is gone
            // Builds and resumes the detail from the intent the row tap started, while the lock
            // holds back its profile answer.
            org.robolectric.android.controller.ActivityController<? extends Activity> detail =
                    AcoScreens.controller(shadowOf(meet).getNextStartedActivity()).setup();
            // Back and the whole lifecycle down to destroy run before the lock is released.
            detail.get().onBackPressed();
            detail.pause().stop().destroy();
        }
        // Once released, the held profile answer reaches a destroyed screen; the test passes if
        // processing it throws nothing.
        idleUntilQuiet();
    }

    @Test public void preferredSpecialistDetailsDirectionsContactAndCareTeam() throws Exception {
        Store.User user = AcoScreens.signInProvider(store, "pat@example.com", "Pat", "Shaw");
        // Granted before the detail opens, so adding the contact writes to the contacts provider
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        HomeActivity home = AcoScreens.home();
        Activity providersMenu = fromMenu(home, home.findViewById(R.id.gridview), "Providers");
        Activity specialists = fromMenu(providersMenu, providersMenu.<AbsListView>findViewById(R.id.providers), "Preferred Specialists");
        RecyclerView list = specialists.findViewById(R.id.menu_list);
        // Five rows: two specialty headers over three specialists.
        waitFor("the specialists", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("Dermatology\nRuth Hayes, MD | Hayes Dermatology\nTara Kim, DO | Millbrook Skin Clinic\n"
                + "Orthopedics\nSamuel Ortiz, MD | Ortiz Orthopedics\n", texts(list));

        click(row(list, "Samuel Ortiz, MD"));
        Activity detail = next(specialists);
        // The details layout stays hidden until the answer arrives, so its visibility is the
        // signal to read it.
        waitFor("the details", () -> detail.findViewById(R.id.parentView).getVisibility() == View.VISIBLE);
        assertEquals("Ortiz Orthopedics", ((TextView) detail.findViewById(R.id.practiceName)).getText().toString());
        assertEquals("Samuel Ortiz, MD", ((TextView) detail.findViewById(R.id.doctorName)).getText().toString());
        // Several specialties are shown one per line, and the fax row is expected hidden.
        assertEquals("Sports Medicine\nJoint Replacement", ((TextView) detail.findViewById(R.id.specialty)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.faxLayout).getVisibility());
        assertNotNull(detail.getFragmentManager().findFragmentById(R.id.map_frame));

        click(detail.findViewById(R.id.directions_button));
        Intent directions = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The map intent's URI ends with the practice's coordinates as the destination.
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("&daddr=40.701,-74.202"));

        click(detail.findViewById(R.id.add_contact_layout));
        // Robolectric's content resolver shadow records batched operations per authority; a
        // non-empty list means a contact was written.
        List<?> written = shadowOf(detail.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertFalse(written.isEmpty());
        assertEquals(detail.getString(R.string.contact_added), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.add_careteam));
        TextView button = detail.findViewById(R.id.add_careteam);
        waitFor("the care team to gain Dr. Ortiz", () -> user.records("care_team").size() == 1
                && detail.getString(R.string.remove_from_care_team).contentEquals(button.getText()));
        // Specialists join the care team with the type Preferred Provider, while Meet Our
        // Providers uses Provider.
        assertEquals("Preferred Provider", user.records("care_team").get(0).get("type").getAsString());
    }

    /**
     * Selects a spinner entry by its text, failing with an AssertionError naming the text when no
     * entry matches.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                // Laid out at once, as a tap does, so the selection is reported once.
                spinner.setSelection(i, false);
                // Waited on so callers see the selection applied before they go on.
                waitFor("the selection", () -> item.equals(spinner.getSelectedItem()));
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    /**
     * Takes the next intent the activity started, which must be a dial, and returns its data, e.g.
     * tel:555-040-1100; taking it off the queue leaves any later intent for the next reader.
     */
    private static String dialed(Activity from) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }
}
