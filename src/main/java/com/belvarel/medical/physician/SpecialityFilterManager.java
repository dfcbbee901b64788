package com.belvarel.medical.physician;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.SearchView;

import com.belvarel.medical.R;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Builds the physician list for a SpecialityFilterUser: physicians sorted by last name under
 * letter sections, narrowed by the search text (name or specialty) and by one specialty chosen in
 * a dialog, with care-team members starred.
 */
public class SpecialityFilterManager {

    /**
     * The screen that shows the list the manager builds.
     */
    public interface SpecialityFilterUser {
        void setAdapter(Adapter adapter);

        /** Puts the text into the search field and submits it. */
        void setQuery(String query);

        /** Shows the whole list again. */
        void resetFilter();
    }

    private final Activity mActivity;
    private final SpecialityFilterUser mUser;
    private final MixpanelService mMixpanelService;

    private ArrayList<PhysicianSummary> mPhysicians = new ArrayList<>();
    private ArrayList<String> mCareTeamTypeIds = new ArrayList<>();
    private String[] mSpecialityString = new String[0];
    private int mSpecialitySelected = -1;
    private String mQuery = "";
    private SearchView mSearchView;

    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            showMatching(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            mMixpanelService.addEvent("Term Searched")
                    .withProperty("Term", query).withProperty("Type", "Physicians")
                    .track();
            showMatching(query);
            if (mSearchView != null) {
                mSearchView.clearFocus();
            }
            return true;
        }
    };

    public <T extends Activity & SpecialityFilterUser> SpecialityFilterManager(T activity, MixpanelService mixpanelService) {
        mActivity = activity;
        mUser = activity;
        mMixpanelService = mixpanelService;
    }

    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    /**
     * The distinct specialties of the loaded physicians, sorted ignoring case. A physician's
     * specialties are split on commas.
     */
    public String[] getSpecialityString() {
        return mSpecialityString;
    }

    public void setPhysicians(ArrayList<PhysicianSummary> physicians) {
        mPhysicians = physicians;
        TreeSet<String> specialities = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (PhysicianSummary physician : physicians) {
            if (physician.specialties != null) {
                for (String speciality : physician.specialties.split("\\s*,\\s*")) {
                    if (speciality.trim().length() > 0) {
                        specialities.add(speciality.trim());
                    }
                }
            }
        }
        mSpecialityString = specialities.toArray(new String[specialities.size()]);
        mActivity.invalidateOptionsMenu();
    }

    /**
     * Stars the list's physicians that are on the care team and redraws the current list.
     */
    public void setCareTeamTypeIds(ArrayList<String> careTeamTypeIds) {
        mCareTeamTypeIds = careTeamTypeIds;
        showMatching(mQuery);
    }

    /**
     * Shows every physician.
     */
    public void setupList() {
        mSpecialitySelected = -1;
        showMatching("");
    }

    /**
     * Single-choice specialty picker. OK searches for the chosen specialty; Cancel clears the
     * choice and shows every physician.
     */
    public void showSpecialtyDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_specialty)
                .setSingleChoiceItems(mSpecialityString, mSpecialitySelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSpecialitySelected = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mSpecialitySelected >= 0) {
                            mUser.setQuery(mSpecialityString[mSpecialitySelected]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSpecialitySelected = -1;
                        mUser.resetFilter();
                    }
                })
                .show();
    }

    /**
     * Physicians whose name or specialties contain the text, ignoring case, sorted by last name
     * and grouped under its first letter; "" matches all.
     */
    private void showMatching(String query) {
        mQuery = query == null ? "" : query.trim();
        String text = mQuery.toLowerCase();

        ArrayList<PhysicianSummary> matches = new ArrayList<>();
        for (PhysicianSummary physician : mPhysicians) {
            String name = physician.first_name + " " + physician.last_name;
            if (name.toLowerCase().contains(text)
                    || (physician.specialties != null && physician.specialties.toLowerCase().contains(text))) {
                matches.add(physician);
            }
        }
        Collections.sort(matches, new Comparator<PhysicianSummary>() {
            @Override
            public int compare(PhysicianSummary lhs, PhysicianSummary rhs) {
                return String.valueOf(lhs.last_name).compareToIgnoreCase(String.valueOf(rhs.last_name));
            }
        });

        TreeMap<String, ArrayList<PhysicianSummary>> sections = new TreeMap<>();
        for (PhysicianSummary physician : matches) {
            String letter = physician.last_name == null || physician.last_name.isEmpty()
                    ? "#" : physician.last_name.substring(0, 1).toUpperCase();
            if (!sections.containsKey(letter)) {
                sections.put(letter, new ArrayList<PhysicianSummary>());
            }
            sections.get(letter).add(physician);
        }

        SeparatedListAdapterPhysician adapter = new SeparatedListAdapterPhysician(mActivity);
        for (String letter : sections.keySet()) {
            PhysicianListAdapter sectionAdapter = new PhysicianListAdapter(mActivity, R.layout.physician_list_item, sections.get(letter));
            sectionAdapter.addCareTeamIds(mCareTeamTypeIds);
            adapter.addSection(letter, sectionAdapter);
        }
        mUser.setAdapter(adapter);
    }
}
