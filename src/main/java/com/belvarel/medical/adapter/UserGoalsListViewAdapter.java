/*
 * Shows a list of goals as rows, each displaying one goal's display name. The adapter keeps the
 * same list it hands to ArrayAdapter, so addGoal and removeGoal edit that list directly and then
 * call notifyDataSetChanged to redraw. getView reuses row views through a ViewHolder stored in
 * each view's tag.
 */
package com.belvarel.medical.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.network.responses.GoalsResponse;

import java.util.ArrayList;

public class UserGoalsListViewAdapter extends ArrayAdapter<GoalsResponse> {

    private ArrayList<GoalsResponse> mUserGoals;
    private LayoutInflater mInflator;

    public UserGoalsListViewAdapter(Activity context, ArrayList<GoalsResponse> userGoals) {
        super(context, R.layout.user_goals_item, userGoals);
        // Keeps a reference to the caller's list, so changes made here or by the caller change
        // what the adapter shows.
        this.mUserGoals = userGoals;
        this.mInflator = context.getLayoutInflater();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is stored as the tag. A recycled row already carries its holder.
        if (view == null) {
            view = mInflator.inflate(R.layout.user_goals_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setGoalName(mUserGoals.get(position).getDisplayName());
        return view;
    }

    public void addGoal(GoalsResponse goal) {
        mUserGoals.add(goal);
        notifyDataSetChanged();
    }

    public void removeGoal(int position) {
        // Removes by index; an index outside 0 to size-1 throws IndexOutOfBoundsException.
        mUserGoals.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @BindView(R.id.goals_name) TextView mGoalName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setGoalName(String name) {
            mGoalName.setText(name);
        }
    }
}
