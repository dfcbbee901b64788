/*
 * Shows tracker icons in a RecyclerView and reports taps as list positions. swapData replaces the
 * adapter's own list contents and redraws every row. Each holder binds a TrackerView's icon, and
 * on a tap it looks up that item's current index to pass to OnTrackerViewClickListener.
 */
package com.belvarel.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.TrackerView;

import java.util.ArrayList;
import java.util.List;

public class TrackersAdapter extends RecyclerView.Adapter<TrackersAdapter.TrackerViewHolder> {

    private List<TrackerView> trackerViewList;
    private OnTrackerViewClickListener onTrackerViewClickListener;

    public TrackersAdapter(final OnTrackerViewClickListener onTrackerViewClickListener) {
        // The adapter owns this list; swapData copies the caller's items into it rather than
        // keeping the caller's list.
        this.trackerViewList = new ArrayList<>();
        this.onTrackerViewClickListener = onTrackerViewClickListener;
    }

    public void swapData(final List<TrackerView> trackerViewList) {
        this.trackerViewList.clear();
        this.trackerViewList.addAll(trackerViewList);
        // All rows are rebound because no finer change information is computed.
        notifyDataSetChanged();
    }


    @Override
    public TrackerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_view_item, parent, false);
        return new TrackerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackerViewHolder holder, int position) {
        final TrackerView trackerView = trackerViewList.get(position);
        holder.bind(trackerView);
    }

    @Override
    public int getItemCount() {
        return trackerViewList.size();
    }

    /**
     * An inner, non-static class, so the click handler can reach the adapter's list and listener.
     */
    class TrackerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trackerIcon)
        AppCompatImageView icon;
        private TrackerView trackerView;


        public TrackerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from indexOf on the bound item, which returns the first
                    // equal element. For example, equal TrackerViews at 1 and 4 both report 1, and
                    // an item no longer in the list reports -1.
                    final int position = trackerViewList.indexOf(trackerView);
                    onTrackerViewClickListener.onClick(position);
                }
            });
        }


        public void bind(final TrackerView trackerView) {
            this.trackerView = trackerView;
            icon.setImageResource(trackerView.getIconId());
        }
    }

    public interface OnTrackerViewClickListener {
        void onClick(final int position);
    }
}
