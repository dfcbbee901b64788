/*
 * Gives ListAsGridBaseAdapter one cell per category, addressed by item position. The base class
 * packs these cells into rows and sends a tap on a cell to the listener set in the constructor.
 * That listener hands the category at the tapped position to the host activity.
 */
package com.belvarel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.ui.GridItemClickListener;
import com.belvarel.common.ui.ListAsGridBaseAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.tracker.health_journal.AddHealthEventActivity;

import java.util.ArrayList;

/**
 * Health event categories as grid cells (icon and name). A tap opens the add form for that
 * category in the hosting AddHealthEventActivity.
 */
public class CategoryAdapter extends ListAsGridBaseAdapter {

    private final Activity mActivity;
    /**
     * Holds the caller's list itself, not a copy; both the cells and the tap handler read it by
     * position.
     */
    private final ArrayList<HealthEventCategory> mCategories;
    private final LayoutInflater mLayoutInflater;

    public CategoryAdapter(Activity activity, ArrayList<HealthEventCategory> categories) {
        super(activity);
        mActivity = activity;
        mCategories = categories;
        mLayoutInflater = LayoutInflater.from(activity);
        // The listener casts the activity to AddHealthEventActivity, so this adapter must be
        // hosted by that activity; in any other Activity the first tap throws ClassCastException.
        setOnGridClickListener(new GridItemClickListener() {
            @Override
            public void onGridItemClicked(View v, int position, long itemId) {
                ((AddHealthEventActivity) mActivity).openActionView(mCategories.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so the click listener gets the same number twice.
        return position;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HealthEventCategory category = mCategories.get(position);

        // ListAsGridBaseAdapter always passes null for convertView, so each call inflates a fresh
        // cell. The icon and title are set below either way, so a reused view keeps nothing from
        // its earlier category.
        View view = convertView;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.health_event_category_item, parent, false);
        }

        ((ImageView) view.findViewById(R.id.icon)).setImageResource(category.getIconResource());
        ((TextView) view.findViewById(R.id.title)).setText(category.getDisplayName());

        return view;
    }
}
