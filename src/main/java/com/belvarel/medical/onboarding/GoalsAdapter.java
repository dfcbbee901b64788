/*
 * Backs a list of goal choices with GoalsResponse items, drawing each as an icon and title row
 * from R.layout.interest. Picking a goal does not delete it from the list: removeCategory flags it
 * as selected, and getView then collapses that row with View.GONE. Each row's ViewHolder is stored
 * as the view tag so recycled rows skip findViewById.
 */
package com.belvarel.medical.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.network.responses.GoalsResponse;

import java.util.ArrayList;

public class GoalsAdapter extends BaseAdapter {

    private final ArrayList<GoalsResponse> mInterests;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public GoalsAdapter(Context context, ArrayList<GoalsResponse> interests) {
        mContext = context;
        mInterests = interests;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts every item, including selected ones whose rows are collapsed, so list positions
        // keep matching indices into mInterests.
        return this.mInterests.size();
    }

    @Override
    public GoalsResponse getItem(int index) {
        return this.mInterests.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final GoalsResponse goalsResponse = this.mInterests.get(i);
        final ViewHolder holder;
        // A null view means no recycled row is on offer, so this inflates one and finds its
        // children once.
        if (view == null) {
            view = this.mLayoutInflater.inflate(R.layout.interest, viewGroup, false);
            holder = new ViewHolder(((ImageView) view.findViewById(R.id.icon)), ((TextView) view.findViewById(R.id.title)));
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(goalsResponse.getDisplayName());
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(goalsResponse.getIconResource()));

        // Each branch sets visibility explicitly because a recycled row may come from a hidden
        // item.
        if (goalsResponse.isSelected()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        view.setTag(holder);

        return view;
    }

    /**
     * The position counts hidden rows too, because nothing is removed from mInterests.
     */
    public void removeCategory(int position) {
        final GoalsResponse interest = this.mInterests.get(position);
        interest.setSelected(true);
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView icon;
        TextView title;

        private ViewHolder(ImageView icon, TextView title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
