/*
 * Backs the headache history list. It keeps its own list of Headache entries; swapData replaces
 * the contents and refreshes every row. Each row is an inflated headache_item, and its view holder
 * fills in the title, description, date and region images. getHeadaches returns the live backing
 * list, so a caller that changes it, such as the swipe handler, must notify the adapter itself.
 * The view holder keeps the Headache it last bound, so a swipe can tell which entry was touched.
 */
package com.belvarel.medical.tracker.headache;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.utils.HeadacheUtils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.WordUtils;

public class HeadacheHistoryAdapter extends RecyclerView.Adapter<HeadacheHistoryAdapter.HeadacheViewHolder> {

    private Context context;
    /**
     * This list is never reassigned. swapData copies into it, so later changes to the list passed
     * in do not reach the rows.
     */
    private List<Headache> headaches = new ArrayList<>();

    public HeadacheHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding. If it is given the list returned by getHeadaches, the clear empties
     * that list first, and the adapter ends up with no rows.
     */
    public void swapData(List<Headache> headaches) {
        this.headaches.clear();
        this.headaches.addAll(headaches);
        notifyDataSetChanged();
    }

    public void remove(Headache headache) {
        notifyDataSetChanged();
    }

    @Override
    public HeadacheViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent is still
        // passed so the layout's parameters are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.headache_item, viewGroup, false);

        return new HeadacheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HeadacheViewHolder headacheViewHolder, final int position) {
        // The position comes from the RecyclerView and indexes the backing list, so it stays valid
        // only while that list and the notifications agree.
        Headache headache = headaches.get(position);
        headacheViewHolder.bind(headache);
    }

    @Override
    public int getItemCount() {
        return headaches.size();
    }

    public List<Headache> getHeadaches() {
        return headaches;
    }

    /**
     * Not a static class, so bind can read the adapter's context when it formats the stress label.
     */
    public class HeadacheViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headache_title)
        TextView title;

        @BindView(R.id.headache_description)
        TextView description;

        @BindView(R.id.date_text)
        TextView date;

        @BindView(R.id.headache_backhead)
        ImageView backhead;

        @BindView(R.id.headache_forehead)
        ImageView forehead;

        @BindView(R.id.headache_neck)
        ImageView neck;

        @BindView(R.id.headache_face)
        ImageView face;

        private Headache headache;

        public Headache getHeadache() {
            return headache;
        }

        public HeadacheViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title is each region followed by ", ", then the stress label with every word
         * lowercased at its first letter. For example, regions A and B with the label "High" give
         * "A, B, high"; with no regions, the title is just the lowercased label.
         */
        public void bind(Headache headache) {
            this.headache = headache;
            // Rows are recycled, so images left over from a previously bound entry are hidden
            // before HeadacheUtils.show runs for this entry.
            hideAllHeadacheRegions();

            StringBuilder titleStringBuilder = new StringBuilder();
            StringBuilder descriptionStringBuilder = new StringBuilder();

            for (String region : headache.getRegions()) {
                titleStringBuilder.append(region);
                titleStringBuilder.append(", ");
            }

            titleStringBuilder.append(WordUtils.uncapitalize(Headache.getStringValueOfStress(context, headache.getStress())));

            descriptionStringBuilder.append(headache.getDurationRange());

            title.setText(titleStringBuilder.toString());
            description.setText(descriptionStringBuilder.toString());
            date.setText(headache.getDateAsString());

            HeadacheUtils.show(headache, forehead, backhead, face, neck);
        }

        private void hideAllHeadacheRegions() {
            // INVISIBLE rather than GONE keeps each image's space, so the row layout does not
            // shift between entries.
            forehead.setVisibility(View.INVISIBLE);
            backhead.setVisibility(View.INVISIBLE);
            face.setVisibility(View.INVISIBLE);
            neck.setVisibility(View.INVISIBLE);
        }
    }
}
