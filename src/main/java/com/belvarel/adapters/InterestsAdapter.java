package com.belvarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.network.responses.InterestsResponse;

import java.util.ArrayList;

/**
 * Grid of all conditions. Each cell shows the condition's icon, in its "on" form while selected;
 * click toggles the selection. Holds the caller's list itself, so the caller reads the selection
 * from it.
 */
public class InterestsAdapter extends BaseAdapter {

    private final ArrayList<InterestsResponse> mInterests;
    private final LayoutInflater mLayoutInflater;

    public InterestsAdapter(Context context, ArrayList<InterestsResponse> interests) {
        mInterests = interests;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mInterests.size();
    }

    @Override
    public InterestsResponse getItem(int index) {
        return mInterests.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.interest, viewGroup, false);
        }
        InterestsResponse interest = mInterests.get(i);
        ((TextView) view.findViewById(R.id.title)).setText(interest.getDisplayName());
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(interest.getCurrentIcon());
        return view;
    }

    /**
     * Flips the selection of the item at position and redraws the grid.
     */
    public void click(int position) {
        InterestsResponse interest = mInterests.get(position);
        interest.setSelected(!interest.isSelected());
        notifyDataSetChanged();
    }
}
