package com.belvarel.medical.models;

import java.util.ArrayList;

/**
 * A list entry that can be marked as a member of the user's care team.
 */
public interface Filterable {

    String getId();

    boolean isMemberOf(ArrayList<String> careTeamIds);
}
