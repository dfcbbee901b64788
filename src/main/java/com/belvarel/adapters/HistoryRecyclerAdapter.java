/*
 * A RecyclerView adapter that shows a list of Tracker entries it owns in tracker_history_item
 * rows. swapData replaces the whole list and notifies; remove drops entries without notifying.
 * Each holder binds its views once when created and writes the text on every bind. In health-event
 * mode it shows either a head tinted by HeadacheUtils.show or the type icon with the tracker's
 * image loaded through Fresco. A click on a row reports its tracker and the tracker's current
 * index to the listener given at construction.
 */
package com.belvarel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.utils.HeadacheUtils;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.Tracker;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.HistoryViewHolder> {

    /**
     * Receives the clicked tracker and its index in the adapter's list at click time. The index is
     * -1 if the tracker is no longer in the list.
     */
    public interface OnHistoryItemClickListener{

        void onItemClick(Tracker tracker, int pos);

    }

    private LayoutInflater inflater;

    /**
     * The adapter's own list. swapData copies into it, so the caller's list can change afterwards.
     * getTrackers returns this same list, and edits made through it do not notify the view.
     */
    private List<Tracker> trackers = new ArrayList<>();
    private Context context;
    /**
     * Read on each bind, so it should be set before rows are bound or rebound.
     */
    private boolean isHealthEventHistory = false;

    private OnHistoryItemClickListener onHistoryItemClickListener;
    private UserInfo userInfo;

    public HistoryRecyclerAdapter(Context context, UserInfo userInfo, OnHistoryItemClickListener onHistoryItemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.userInfo = userInfo;
        this.onHistoryItemClickListener = onHistoryItemClickListener;
    }

    public List<Tracker> getTrackers() {
        return trackers;
    }

    public Tracker getItem(int position) {
        return trackers.get(position);
    }

    /**
     * Clears before adding, so the argument must not be the list returned by getTrackers(). That
     * list would be emptied first and nothing would be added back.
     */
    public void swapData(List<Tracker> trackers){
        this.trackers.clear();
        this.trackers.addAll(trackers);
        notifyDataSetChanged();
    }

    /**
     * removeAll matches by equals. There is no notify here, so the caller must notify the adapter
     * for the removal to appear.
     */
    public void remove(List<Tracker> removeList) {
        trackers.removeAll(removeList);
    }

    public void setHealthEventHistory(boolean healthEventHistory) {
        isHealthEventHistory = healthEventHistory;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false applies the RecyclerView's layout params without attaching
        // the view; RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.tracker_history_item, viewGroup, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder historyViewHolder, int i) {
        Tracker tracker = trackers.get(i);
        historyViewHolder.bind(tracker);
    }

    @Override
    public int getItemCount() {
        return trackers.size();
    }

    /**
     * A non-static inner class, so each bind can read the adapter's mode flag, context, user
     * profile and listener.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * The tracker bound last. The click listener reads it when the row is tapped.
         */
        private Tracker tracker;
        private static final float ITEM_SIZE = 20F;
        private static final float DATE_SIZE = 15F;
        /**
         * Headache rows use 18 and 14 and other rows use 20 and 15. Every health-event bind sets
         * one pair, so a recycled holder does not keep the other size.
         */
        private static final float HEADACHE_ITEM_SIZE = 18F;
        private static final float HEADACHE_DATE_SIZE = 14F;

        public Tracker getTracker() {
            return tracker;
        }

        @BindView(R.id.event_icon_wrapper) FrameLayout eventIconWrapper;
        @BindView(R.id.timeline) View timeLine;
        @BindView(R.id.photo) SimpleDraweeView photo;

        @BindView(R.id.event_icon) ImageView eventIcon;
        @BindView(R.id.date_text) TextView date;
        @BindView(R.id.item_text) TextView item;
        @BindView(R.id.tags_text) TextView tags;
        @BindView(R.id.source_text) TextView source;
        @BindView(R.id.head) FrameLayout headLayout;
        @BindView(R.id.bottom_bar) View bottomBar;
        @BindView(R.id.headache_backhead) ImageView backhead;
        @BindView(R.id.headache_forehead) ImageView forehead;
        @BindView(R.id.headache_neck) ImageView neck;
        @BindView(R.id.headache_face) ImageView face;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time rather than captured, because a holder
                    // is reused for different positions.
                    int pos = HistoryRecyclerAdapter.this.trackers.indexOf(tracker);
                    onHistoryItemClickListener.onItemClick(tracker, pos);
                }
            });
        }

        public void bind(Tracker tracker) {
            this.tracker = tracker;
            // The profile is set before the text getters below are called.
            tracker.setUserProfile(userInfo);

            date.setText(tracker.getDateAsString());
            item.setSingleLine(false);
            item.setText(tracker.getDataAsString());

            if (tracker.hasTags()) {
                tags.setVisibility(View.VISIBLE);
                tags.setText(tracker.getTagsAsString());
            } else {
                tags.setVisibility(View.GONE);
            }

            if (!tracker.isFromAxial()) {
                source.setVisibility(View.VISIBLE);
                source.setText(tracker.getSourceName());
            } else {
                source.setVisibility(View.GONE);
            }

            if (isHealthEventHistory){

                bottomBar.setVisibility(View.VISIBLE);

                if(tracker instanceof Headache){
                    try {
                        eventIconWrapper.setVisibility(View.GONE);
                        headLayout.setVisibility(View.VISIBLE);
                        // A recycled holder first loses the region tints and text sizes of its
                        // previous row.
                        for (ImageView region : new ImageView[]{forehead, backhead, face, neck}) {
                            region.getDrawable().clearColorFilter();
                        }
                        item.setTextSize(HEADACHE_ITEM_SIZE);
                        date.setTextSize(HEADACHE_DATE_SIZE);
                        // If anything in this block throws, the catch below switches the row to
                        // the type-icon layout instead.
                        HeadacheUtils.show((Headache)tracker, forehead, backhead, face, neck);
                    }catch (Exception e){
                        headLayout.setVisibility(View.GONE);
                        eventIconWrapper.setVisibility(View.VISIBLE);
                        // Clearing the controller stops an image left by a previous row from
                        // showing over the placeholder.
                        photo.setController(null);
                        photo.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                                .setPlaceholderImage(context.getResources().getDrawable(tracker.getOnTypeIconResource()))
                                .build());
                    }
                } else {
                    eventIconWrapper.setVisibility(View.VISIBLE);
                    headLayout.setVisibility(View.GONE);
                    // A new hierarchy is built on each bind, so the placeholder always matches
                    // this tracker's type.
                    GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
                    GenericDraweeHierarchy hierarchy = hierarchyBuilder
                            .setPlaceholderImage(context.getResources().getDrawable(tracker.getOnTypeIconResource()))
                            .build();
                    photo.setHierarchy(hierarchy);
                    try {
                        // A StringIndexOutOfBoundsException raised while building the request,
                        // including inside getImageUri, is only logged, and the placeholder stays.
                        ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(tracker.getImageUri())
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setProgressiveRenderingEnabled(true)
                                .setAutoRotateEnabled(true)
                                .build();
                        AbstractDraweeController draweeController =
                                Fresco.newDraweeControllerBuilder()
                                        .setOldController(photo.getController())
                                        .setImageRequest(imageRequest)
                                        .build();
                        photo.setController(draweeController);
                    } catch (StringIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                    item.setTextSize(ITEM_SIZE);
                    date.setTextSize(DATE_SIZE);
                }
            }
        }
    }
}
