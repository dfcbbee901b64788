package com.belvarel.events;

import java.util.ArrayList;

/**
 * Posted on the bus with the user's care-team members of one kind (type 0 physicians, 1 services,
 * 2 locations, 3 contacts). The id lists are read from the members once, at construction.
 */
public class FilteredCareTeamListEvent {
    public final int type;
    /** The members' ids in the listing they come from (physician id, service id...). */
    public final ArrayList<String> filteredCareTeamTypeIds = new ArrayList<>();
    /** The members' care-team entry ids. */
    public final ArrayList<String> filteredCareTeamIds = new ArrayList<>();
    public final ArrayList<MemberWrapper> filteredCareTeamList;

    public FilteredCareTeamListEvent(int type, ArrayList<MemberWrapper> filteredCareTeamList) {
        this.type = type;
        this.filteredCareTeamList = filteredCareTeamList;
        for (MemberWrapper member : filteredCareTeamList) {
            filteredCareTeamTypeIds.add(member.typeId);
            filteredCareTeamIds.add(member.id);
        }
    }

    /**
     * A care-team entry id paired with the id of what it points at.
     */
    public static class MemberWrapper {
        public final String id;
        public final String typeId;

        public MemberWrapper(String id, String typeId) {
            this.id = id;
            this.typeId = typeId;
        }
    }
}
