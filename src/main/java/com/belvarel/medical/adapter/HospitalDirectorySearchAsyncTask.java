package com.belvarel.medical.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamListActivity;
import com.belvarel.medical.contactus.PhoneDirectory;
import com.belvarel.medical.contactus.PhoneDirectoryAdapter;
import com.belvarel.medical.contactus.SeparatedListAdapterHospitalDirectory;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Filters the lettered services directory by a search text and shows the result in the list view.
 * Only the section of the text's first letter is searched, for services whose name starts with the
 * text, ignoring case. doInBackground is called directly on the main thread, because it sets the
 * list's adapter.
 */
public class HospitalDirectorySearchAsyncTask extends AsyncTask<String, Void, Void> {

    private final Activity mActivity;
    private final ListView mListView;
    private final TreeMap<String, ArrayList<PhoneDirectory>> mOrderList;
    private final String mLetter;
    private final String mQuery;

    public HospitalDirectorySearchAsyncTask(Activity activity, ListView listView,
                                            TreeMap<String, ArrayList<PhoneDirectory>> orderList,
                                            String letter, String query) {
        mActivity = activity;
        mListView = listView;
        mOrderList = orderList;
        mLetter = letter;
        mQuery = query.toLowerCase();
    }

    @Override
    public Void doInBackground(String... params) {
        SeparatedListAdapterHospitalDirectory adapter = new SeparatedListAdapterHospitalDirectory(mActivity);
        for (Map.Entry<String, ArrayList<PhoneDirectory>> section : mOrderList.entrySet()) {
            if (!section.getKey().equalsIgnoreCase(mLetter)) {
                continue;
            }
            ArrayList<PhoneDirectory> matches = new ArrayList<>();
            for (PhoneDirectory entry : section.getValue()) {
                // toString is the service name.
                String service = entry.toString();
                if (service != null && service.toLowerCase().startsWith(mQuery)) {
                    matches.add(entry);
                }
            }
            if (!matches.isEmpty()) {
                PhoneDirectoryAdapter sectionAdapter = new PhoneDirectoryAdapter(mActivity, R.layout.hospitaldirectory_list, matches);
                if (mActivity instanceof CareTeamListActivity) {
                    sectionAdapter.addCareTeamIds(((CareTeamListActivity) mActivity).getCareTeamTypeIds());
                }
                adapter.addSection(section.getKey(), sectionAdapter);
            }
        }
        mListView.setAdapter(adapter);
        return null;
    }
}
