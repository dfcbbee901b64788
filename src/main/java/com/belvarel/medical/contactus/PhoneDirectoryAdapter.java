/*
 * Serves list rows from a fixed list of directory entries, inflating the given row layout only
 * when no recycled view is passed in. Each row's star is decided when the row is drawn, by
 * checking the entry against getCareTeamIds from the parent class. The star therefore reflects
 * whatever ids that class holds at that moment.
 */
package com.belvarel.medical.contactus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.FilteredCareTeamListAdapter;
import com.belvarel.medical.R;

import java.util.ArrayList;

/**
 * Rows of one letter section of the services directory: the service, its phone and a star when it
 * is on the care team.
 */
public class PhoneDirectoryAdapter extends FilteredCareTeamListAdapter {

    private final LayoutInflater mInflater;
    private final int mRowResID;
    private final ArrayList<PhoneDirectory> mEntries;

    public PhoneDirectoryAdapter(Context context, int rowResID, ArrayList<PhoneDirectory> entries) {
        mInflater = LayoutInflater.from(context);
        mRowResID = rowResID;
        // The entries list is kept by reference, and its size is read again on every getCount
        // call.
        mEntries = entries;
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an entry's id changes if the entries before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is. The name, phone and star are all set again
            // below, so nothing from a previous row is left over.
            convertView = mInflater.inflate(mRowResID, parent, false);
        }
        PhoneDirectory entry = mEntries.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(entry.service);
        ((TextView) convertView.findViewById(R.id.phone)).setText(entry.getPhone());
        ((ImageView) convertView.findViewById(R.id.careteam_star))
                .setVisibility(entry.isMemberOf(getCareTeamIds()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
