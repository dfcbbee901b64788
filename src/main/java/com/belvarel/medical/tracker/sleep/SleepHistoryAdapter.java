/*
 * List adapter that shows one row per Tracker entry in the given list, with the entry's date, data
 * text, tags and source. Before its data text is built, each entry gets the adapter's user
 * profile. Entries whose isFromAxial returns true hide the source field instead of showing it.
 */
package com.belvarel.medical.tracker.sleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Tracker;

import java.util.ArrayList;

public class SleepHistoryAdapter extends BaseAdapter {
     private Context mContext;
     private LayoutInflater mLayoutInflater ;
     private ArrayList<Tracker> mTrackerData ;
     private UserInfo mUserProfile;

     public SleepHistoryAdapter(Context context, ArrayList<Tracker> data,UserInfo mUserProfile) {
          mContext = context;
          mLayoutInflater = LayoutInflater.from(mContext);
          // The list is kept by reference, so later changes to it appear after
          // notifyDataSetChanged.
          mTrackerData = data;
          this.mUserProfile = mUserProfile;
     }

     @Override
     public int getCount() {
          return mTrackerData.size();
     }

     @Override
     public Object getItem(int position) {
          return mTrackerData.get(position);
     }

     @Override
     public long getItemId(int position) {
          // The position is used as the id, so ids follow list order and are not tied to entries.
          return position;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
          // Each call inflates a fresh row; convertView is not used.
          mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          final View row = mLayoutInflater.inflate(R.layout.tracker_history_item, parent, false);

          Tracker currTracked = mTrackerData.get(position);

          TextView date = (TextView) row.findViewById(R.id.date_text);
          date.setText(String.valueOf(currTracked.getDate()));

          // This sets the profile on the shared entry itself, so it stays set after the row is
          // built.
          currTracked.setUserProfile(mUserProfile);
          TextView itemText = (TextView) row.findViewById(R.id.item_text);
          itemText.setText(currTracked.getDataAsString());

          TextView tags = (TextView) row.findViewById(R.id.tags_text);
          tags.setText(String.valueOf(currTracked.getTagsAsString()));    

          TextView source = (TextView) row.findViewById(R.id.source_text);
          // The source view is hidden rather than given empty text.
          if (!currTracked.isFromAxial()) {
                source.setText(String.valueOf(currTracked.getSource()));
          } else {
                source.setVisibility(View.GONE);
          }
          
          return row;
     }

}
