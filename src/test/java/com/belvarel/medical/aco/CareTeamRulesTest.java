/*
 * Feeds the care-team server callback a made-up answer and records, as strings, each
 * FilteredCareTeamListEvent it posts to an Otto bus this test is registered on. The expected
 * string fixes four events, kinds 0 to 3, each carrying member ids and type ids. Only exact-case
 * "Physician", "Service", "Location" and "Contact" rows are kept, a contact's type id is read from
 * the id in its data JSON, and a null body posts nothing.
 */
package com.belvarel.medical.aco;

import com.belvarel.events.FilteredCareTeamListEvent;
import com.belvarel.medical.models.CareTeamMember;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The care-team answer sorted into the four kinds the list screens star their rows by. */
@RunWith(RobolectricTestRunner.class)
public class CareTeamRulesTest {
    /**
     * Filled by onKind in arrival order; Otto delivers on the posting thread, so the list is
     * complete when onResponse returns.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe public void onKind(FilteredCareTeamListEvent event) {
        posted.add(event.type + " " + event.filteredCareTeamIds + " " + event.filteredCareTeamTypeIds);
    }

    private static CareTeamMember member(String id, String type, String typeId, String data) {
        CareTeamMember member = new CareTeamMember(type, typeId);
        member.id = id;
        member.data = data;
        return member;
    }

    @Test public void membersAreSortedByExactTypeAndContactsByTheirDeviceId() {
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);
        ArrayList<CareTeamMember> team = new ArrayList<>();
        team.add(member("1", "Physician", "ph-201", null));
        team.add(member("2", "physician", "ph-202", null));
        team.add(member("3", "Service", "svc-12", null));
        team.add(member("4", "Location", "loc-103", null));
        // Its typeId is not what comes out: the expected contact type id 42 is read from the data,
        // and member 6, whose data has no id, is left out.
        team.add(member("5", "Contact", "ignored", "{\"id\":\"42\"}"));
        team.add(member("6", "Contact", "43", "{\"name\":\"no id\"}"));
        team.add(member("7", "Provider", "301", null));
        team.add(member("8", "Physician", "ph-203", null));

        CareTeamUtils.getCareTeamCallback(bus).onResponse(null, Response.success(team));
        assertEquals("[0 [1, 8] [ph-201, ph-203], 1 [3] [svc-12], 2 [4] [loc-103], 3 [5] [42]]", posted.toString());

        posted.clear();
        // The explicit type argument lets success(null) match the callback's list type.
        CareTeamUtils.getCareTeamCallback(bus).onResponse(null, Response.<ArrayList<CareTeamMember>>success(null));
        assertTrue(posted.isEmpty());
    }
}
