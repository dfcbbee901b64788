package com.belvarel.medical.aco;

import android.app.ListActivity;
import android.os.Bundle;

import com.belvarel.Application;
import com.belvarel.events.FilteredCareTeamListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists whose entries can be added to the care team (physicians, services). It injects
 * the subclass from the graph its getModules() adds, and keeps the care-team members of the
 * listed kind that the care-team event delivers.
 */
public abstract class CareTeamListActivity extends ListActivity {

    private ArrayList<String> mCareTeamTypeIds = new ArrayList<>();
    private ArrayList<String> mCareTeamIds = new ArrayList<>();
    private ArrayList<FilteredCareTeamListEvent.MemberWrapper> mMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getApplication()).createScopedGraph(getModules().toArray()).inject(this);
    }

    protected abstract List<Object> getModules();

    /**
     * The ids of the listed items (physician, service) that are on the care team.
     */
    public ArrayList<String> getCareTeamTypeIds() {
        return mCareTeamTypeIds;
    }

    public void setCareTeamTypeIds(ArrayList<String> careTeamTypeIds) {
        mCareTeamTypeIds = careTeamTypeIds;
    }

    /**
     * The care-team entry ids of those members.
     */
    public void setCareTeamIds(ArrayList<String> careTeamIds) {
        mCareTeamIds = careTeamIds;
    }

    public void setMembers(ArrayList<FilteredCareTeamListEvent.MemberWrapper> members) {
        mMembers = members;
    }

    /**
     * Returns the care-team entry id of the member with this type id, or "" when none has it.
     */
    public String getIdFromTypeId(String typeId) {
        for (FilteredCareTeamListEvent.MemberWrapper member : mMembers) {
            if (member.typeId.equals(typeId)) {
                return member.id;
            }
        }
        return "";
    }
}
