package com.belvarel.common;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters whose rows can be on the user's care team. It holds the type ids of
 * the care-team members of the listed kind, against which rows test their membership.
 */
public abstract class FilteredCareTeamListAdapter extends BaseAdapter {

    private final ArrayList<String> mCareTeamIds = new ArrayList<>();

    public ArrayList<String> getCareTeamIds() {
        return mCareTeamIds;
    }

    /**
     * Takes the current ids, replacing the earlier ones, so a member removed since then loses its
     * mark, and redraws the rows.
     */
    public void addCareTeamIds(ArrayList<String> careTeamIds) {
        mCareTeamIds.clear();
        if (careTeamIds != null) {
            mCareTeamIds.addAll(careTeamIds);
        }
        notifyDataSetChanged();
    }
}
