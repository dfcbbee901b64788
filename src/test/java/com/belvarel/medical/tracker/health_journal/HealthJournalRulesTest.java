/*
 * Tests three health-journal rules under Robolectric, using the store and the waitFor polling that
 * BackendTestSupport provides. The first checks how a mixed JSON array is parsed into trackers.
 * The second checks how TrackerCategory names resolve and convert to HealthEventCategory. The
 * third checks that the add-event form refuses a blank name and recovers when the server rejects a
 * save.
 */
package com.belvarel.medical.tracker.health_journal;

import android.view.View;
import android.widget.EditText;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.HealthJournalParseUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.models.CholesterolHealthEvent;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.tracker.enums.TrackerCategory;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthJournalRulesTest extends BackendTestSupport {

    /** The journal keeps the server's order, parses each entry by its type, and drops types it does not know. */
    @Test public void journalParsesMixedEntries() {
        // Four entries: "steps" is a type the parser should drop, and the Weight and HEALTH_EVENT
        // entries use different case from the first entry, so the expected result depends on
        // case-insensitive type matching.
        JsonArray all = new JsonParser().parse("["
                + "{\"type\":\"health_event\",\"_id\":\"1\",\"category\":\"illness\",\"name\":\"Flu\"},"
                + "{\"type\":\"steps\",\"_id\":\"2\"},"
                + "{\"type\":\"Weight\",\"_id\":\"3\",\"weight_kg\":70.4},"
                + "{\"type\":\"HEALTH_EVENT\",\"_id\":\"4\",\"category\":\"Cholesterol\",\"name\":\"ignored\","
                + "\"cholesterol\":{\"total\":200,\"LDL\":120,\"HDL\":50,\"TRI\":140}}]").getAsJsonArray();
        List<Tracker> trackers = HealthJournalParseUtils.getAll(all);
        // Four entries in, and the unknown "steps" entry is dropped, leaving three.
        assertEquals(3, trackers.size());
        assertEquals("Flu", ((HealthEvent) trackers.get(0)).getName());
        assertTrue(trackers.get(1) instanceof Weight);
        // Index 2 is the fourth input entry because the steps entry left no slot; its id "4"
        // confirms the match, and its "ignored" name is replaced by one built from the four
        // cholesterol readings.
        CholesterolHealthEvent reading = (CholesterolHealthEvent) trackers.get(2);
        assertEquals("Total: 200 LDL: 120 HDL: 50 TRI: 140", reading.getName());
        assertEquals("4", reading.getId());
    }

    /** Quick add's action names and the server's category names find their category in any case; others are lifestyle. */
    @Test public void trackerCategoryLookups() {
        assertEquals(TrackerCategory.ILLNESS, TrackerCategory.parseFromName("Illness"));
        // Surrounding spaces are trimmed before the lookup.
        assertEquals(TrackerCategory.TRAVEL, TrackerCategory.parseFromName(" travel "));
        // A name with no matching category, like null on the next line, falls back to LIFESTYLE
        // rather than failing.
        assertEquals(TrackerCategory.LIFESTYLE, TrackerCategory.parseFromName("surgery"));
        assertEquals(TrackerCategory.LIFESTYLE, TrackerCategory.parseFromName(null));

        // A Context is passed because the display name comes from resources.
        HealthEventCategory injury = TrackerCategory.INJURY.toHealthEventCategory(RuntimeEnvironment.getApplication());
        assertEquals("injury", injury.getName());
        assertEquals("Injury", injury.getDisplayName());
        assertTrue(injury.getHasEndDate());
        assertEquals(R.drawable.event_injury_on, injury.getOnIconResource());
        assertFalse(TrackerCategory.IMMUNIZATION.toHealthEventCategory(RuntimeEnvironment.getApplication()).getHasEndDate());
    }

    /** An event needs a name: without one nothing is sent. A refused save shows the form again for another try. */
    @Test public void formNeedsNameAndComesBackWhenTheServerRefuses() {
        // Signs in first, so the screen has a stored user and access token to save for.
        SignedInUser.signIn(store, "al@example.com");
        AddHealthEventActivity screen = Robolectric.buildActivity(AddHealthEventActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), AddHealthEventActivity.class)
                        .putExtra(TrackerOverlayActivity.EXTRA_HEALTH_JOURNAL, TrackerOverlayActivity.LIFESTYLE)).setup().get();
        ((EditText) screen.findViewById(R.id.event_name)).setText("  ");
        HealthJournalJobsTest.click(screen.findViewById(R.id.save));
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server, so the user has no health_events records.
        assertTrue(store.users.values().iterator().next().records("health_events").isEmpty());

        // Revoking the current token makes the next save fail on the server side while the local
        // form stays valid.
        store.revoke(UserDataDbHelper.getInstance(screen).getUserInfo(screen).getAccessToken());
        ((EditText) screen.findViewById(R.id.event_name)).setText("Started running");
        HealthJournalJobsTest.click(screen.findViewById(R.id.save));
        String refused = screen.getString(R.string.error_with_server);
        // The save answers off the main thread, so the test polls until the error toast appears.
        waitFor("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The save button is visible, enabled and the screen is still open, so the user can retry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.save).getVisibility());
        assertTrue(screen.findViewById(R.id.save).isEnabled());
        assertFalse(screen.isFinishing());
    }
}
