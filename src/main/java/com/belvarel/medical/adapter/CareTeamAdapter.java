/*
 * Shows CareTeamMember rows in a RecyclerView. The caller replaces the whole list with swapData or
 * drops one member with removeItem, and both redraw every row. Each view holder remembers the
 * member it last bound so its click handler can pass that member on.
 */
package com.belvarel.medical.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.CareTeamMember;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * The user's care team members: photo, name and member type; a tap hands the member to the
 * listener.
 */
public class CareTeamAdapter extends RecyclerView.Adapter<CareTeamAdapter.CareTeamViewHolder> {

    public interface OnCareTeamMemberClickListener {
        void onClick(CareTeamMember member);
    }

    private final LayoutInflater mInflater;
    private final OnCareTeamMemberClickListener mListener;
    /**
     * Starts empty so the list shows no rows before swapData. It must never become null, since
     * getItemCount reads its size.
     */
    private ArrayList<CareTeamMember> mMembers = new ArrayList<>();

    public CareTeamAdapter(Activity activity, OnCareTeamMemberClickListener listener) {
        mInflater = activity.getLayoutInflater();
        mListener = listener;
    }

    public void swapData(ArrayList<CareTeamMember> members) {
        // The caller's list is stored, not copied, so removeItem later changes that same list.
        mMembers = members;
        notifyDataSetChanged();
    }

    public void removeItem(CareTeamMember member) {
        // ArrayList.remove matches with equals and drops only the first match. A member not in the
        // list leaves it unchanged, though every row is still redrawn.
        mMembers.remove(member);
        notifyDataSetChanged();
    }

    @Override
    public CareTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CareTeamViewHolder(mInflater.inflate(R.layout.care_team_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CareTeamViewHolder holder, int position) {
        holder.bind(mMembers.get(position));
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    public class CareTeamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo) SimpleDraweeView mPhoto;
        @BindView(R.id.name) TextView mName;
        @BindView(R.id.member_type) TextView mType;

        private CareTeamMember mItem;

        CareTeamViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the member that bind stored last, which is the tapped row's current
                    // member.
                    mListener.onClick(mItem);
                }
            });
        }

        private void bind(CareTeamMember member) {
            mItem = member;
            mPhoto.setImageURI(member.getImageUri());
            mName.setText(member.getName());
            mType.setText(member.type);
        }

        public CareTeamMember getItem() {
            return mItem;
        }
    }
}
