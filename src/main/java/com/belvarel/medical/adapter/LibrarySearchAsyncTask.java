package com.belvarel.medical.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.library.LibraryListAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Filters the lettered medical library list by a search text and shows the result in the list
 * view. Only the section of the text's first letter is searched, for titles that start with the
 * text, ignoring case; an empty letter keeps every section. doInBackground is called directly on
 * the main thread, because it sets the list's adapter.
 */
public class LibrarySearchAsyncTask extends AsyncTask<String, Void, Void> {

    private final Context mContext;
    private final ListView mListView;
    private final TreeMap<String, ArrayList<MedicalBean>> mOrderList;
    private final String mLetter;
    private final String mQuery;

    public LibrarySearchAsyncTask(Context context, ListView listView, TreeMap<String, ArrayList<MedicalBean>> orderList,
                                  String letter, String query) {
        mContext = context;
        mListView = listView;
        mOrderList = orderList;
        mLetter = letter;
        mQuery = query.toLowerCase();
    }

    @Override
    public Void doInBackground(String... params) {
        SectionedListAdapter adapter = new SectionedListAdapter();
        for (Map.Entry<String, ArrayList<MedicalBean>> section : mOrderList.entrySet()) {
            if (mLetter.length() > 0 && !section.getKey().equalsIgnoreCase(mLetter)) {
                continue;
            }
            ArrayList<MedicalBean> matches = new ArrayList<>();
            for (MedicalBean bean : section.getValue()) {
                if (bean.getTitle().toLowerCase().startsWith(mQuery)) {
                    matches.add(bean);
                }
            }
            if (!matches.isEmpty()) {
                adapter.addSection(new LibraryListAdapter(mContext, R.layout.speciality_list, matches));
            }
        }
        mListView.setAdapter(adapter);
        return null;
    }
}
