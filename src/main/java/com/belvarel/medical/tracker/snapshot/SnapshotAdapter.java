/*
 * Supplies the rows of the health snapshot list, one per tracker entry pushed in through
 * updateTrackersList, which appends the entry and refreshes the list. getView inflates a new row
 * each time and binds it through ViewHolder. It then fills the row in one of three ways: a tinted
 * head diagram for headaches, a row of pill drawings for medications, or the tracker's own icon
 * for everything else. Tapping a row opens TrackerActivity for that tracker. The screen width read
 * in the constructor decides between normal and compact pill sizes and spacing.
 */
package com.belvarel.medical.tracker.snapshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.utils.HeadacheUtils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.medication.MedPillView;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * The snapshot adapter which will display the snapshot list items
 * on the HealthSnapshotFragment
 */

public class SnapshotAdapter extends BaseAdapter implements HealthSnapshotFragment.OnNewTrackersListener {
    /**
     * Intent extra key under which the entry's custom action is passed to TrackerActivity.
     */
    private static final String ACTION = "ACTION";
    private static final String HOME_SCREEN_HEALTH_SNAPSHOT = "Home Screen Health Snapshot";

    // Tracker names
    private static final String MEDICATIONS = "Medications";
    /**
     * Compared with Tracker.getTypeName() to choose how a row is drawn.
     */
    private static final String HEADACHE = "Headache";
    private static final String MOOD = "Mood";
    private static final String CARDIO = "Cardio";
    private static final String GLUCOSE = "Glucose";
    private static final String WEIGHT = "Weight";

    private static final String SOURCE = "SOURCE";

    /**
     * Narrow-screen adjustments: pills shrink by this many pixels, or drop to this fixed size when
     * there are many doses.
     */
    private static final int DECREASE_BY_EIGHTY = 80;
    private static final int FORTY_FIVE_PIXELS = 45;

    // Headache regions
    private static final String FORE = "fore";
    /**
     * Region names from Headache.getRegions(); the short and long spellings select the same head
     * view.
     */
    private static final String FORHEAD = "forehead";
    private static final String BACK = "back";
    private static final String BACKHEAD = "backhead";
    private static final String FACE = "face";
    private static final String NECK = "neck";

    // Pills
    private static final int ONE_PILL = 1;
    private static final int TWO_PILLS = 2;
    private static final int THREE_PILLS = 3;
    private static final int FOUR_PILLS = 4;
    /**
     * Dose count above which narrow screens use the fixed 45-pixel pill size.
     */
    private static final int MORE_THAN_FOUR_PILLS = 4;
    /**
     * Pill edge length in pixels for each dose count before any narrow-screen reduction.
     */
    private static final int ONE_PILL_SIZE = 240;
    private static final int TWO_PILLS_SIZE = 200;
    private static final int THREE_PILLS_SIZE = 180;
    private static final int FOUR_PILLS_SIZE = 160;
    private static final int DEFAULT_PILL_SIZE = 120;

    /**
     * Screen widths in pixels below this value get the compact pill sizes and spacing.
     */
    private static final int SCREEN_WIDTH = 850;

    /**
     * Backs getCount, getItem and getView; entries keep the order in which they arrived.
     */
    private ArrayList<EntryHolder> mEntries = new ArrayList<>();
    private ArrayList<CustomAction> mTrackerActions = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private int screenWidth;

    /**
     * The display width is read only here, so every row uses the width the adapter was created
     * with.
     */
    public SnapshotAdapter(Activity activity) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public Tracker getItem(int position) {
        // Returns the tracker itself rather than its EntryHolder.
        return mEntries.get(position).getTracker();
    }

    @Override
    public long getItemId(int position) {
        // Entries are only ever appended, so an item's position, and with it its id, stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so no visibility, tint or pill views carry over
        // from an earlier row.
        final Tracker entry = mEntries.get(position).getTracker();
        final View rootView = mLayoutInflater.inflate(R.layout.health_snapshot_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(rootView);

        viewHolder.title.setText(mActivity.getResources().getString(entry.getTitleID()).toUpperCase());
        if (entry.getTypeName().equals(MEDICATIONS)) {
            // The cast to Med is done only for the Medications type; new meds show black data
            // text, others gray.
            viewHolder.data.setTextColor(mActivity.getResources().getColor(((Med) entry).isNewMed() ? R.color.black : R.color.colorGray));
        }
        viewHolder.data.setText(entry.getDataAsString());

        if (HEADACHE.equals(entry.getTypeName())) {
            initHeadacheHolder(viewHolder, entry);
        } else {
            initNotHeadacheHolder(viewHolder, entry);
        }

        // The click handler looks up the entry by position when the tap happens, not when the row
        // is built.
        viewHolder.snapshotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = TrackerActivity.newIntent(mActivity, mEntries.get(position).getTracker().getTrackerPosition());
                // Passes the entry's custom action and a fixed source label along with the tracker
                // position.
                intent.putExtra(ACTION, mEntries.get(position).trackerAction).putExtra(SOURCE, HOME_SCREEN_HEALTH_SNAPSHOT);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Hide bottom view if its the last item
        if (position == mEntries.size() - 1) {
            // Hidden only on the last row; every other row keeps the visibility it has in the
            // layout.
            viewHolder.bottomBar.setVisibility(View.GONE);
        }
        rootView.setTag(viewHolder);
        return rootView;
    }

    /**
     * Swaps the icon for the head diagram. Any exception, such as a failed cast to Headache or a
     * stress value whose bitmap row is out of range, switches back to showing the icon.
     */
    private void initHeadacheHolder(ViewHolder viewHolder, Tracker entry) {
        try {
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.headLayout.setVisibility(View.VISIBLE);
            viewHolder.showHeadacheHead((Headache) entry);
        } catch (Exception e) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Medications draw pills instead of an icon image. Mood rows clear the tint, and all other
     * rows, medications included, go through initNonMoodHolder.
     */
    private void initNotHeadacheHolder(ViewHolder viewHolder, Tracker entry) {
        if (MEDICATIONS.equals(entry.getTypeName())) {
            initMedicationHolder(viewHolder, entry);
        } else {
            viewHolder.icon.setImageResource(entry.getSnapshotIconID());
        }

        if (MOOD.equals(entry.getTypeName())) {
            // clear standard tint
            viewHolder.icon.setColorFilter(0);
        } else {
            initNonMoodHolder(viewHolder, entry);
        }
    }

    private void initNonMoodHolder(ViewHolder viewHolder, Tracker entry) {
        // The custom tint applies only when the resource flag is true and the tracker is Cardio or
        // Glucose.
        boolean hasTransparentSnapshotIcons = mActivity.getResources().getBoolean(R.bool.has_trans_snapshot_icons);
        boolean isCardioOrGlucose = CARDIO.equals(entry.getTypeName()) || GLUCOSE.equals(entry.getTypeName());
        if (hasTransparentSnapshotIcons && isCardioOrGlucose) {
            // add custom tint
            viewHolder.icon.setColorFilter(Color.parseColor(mActivity.getString(R.string.trans_snapshot_tint)), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Draws one overlapping pill per daily dose inside dosageContainer. A null shape or colour is
     * parsed as an empty name. For example, 3 doses on a wide screen give 180-pixel pills at left
     * offsets 0, 35 and 70. On a narrow screen the same pills are 100 pixels at offsets 0, 20 and
     * 40, while 6 doses become 45-pixel pills.
     */
    private void initMedicationHolder(ViewHolder viewHolder, Tracker entry) {
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.dosageContainer.setVisibility(View.VISIBLE);
        Med med = (Med) entry;
        PillShape shape = PillShape.parseFromName(med.getShape() != null ? med.getShape() : "");
        PillColor color = PillColor.parseFromName(med.getColor() != null ? med.getColor() : "");
        shape = PillShape.getSecondaryShapeIfExist(shape);
        float dosages = med.getDailyDosageAmount();

        int pixels = getPixelsFromDoses(dosages);
        if (screenWidth < SCREEN_WIDTH) {
            if (dosages > MORE_THAN_FOUR_PILLS) {
                pixels = FORTY_FIVE_PIXELS;
            } else {
                pixels -= DECREASE_BY_EIGHTY;
            }
        }
        // The loop compares against the float, so 1.5 doses draw 2 pills and 0 doses draw none.
        for (int i = 0; i < dosages; i++) {
            MedPillView medPillView = new MedPillView(mActivity, shape, color, med.getScore());
            ImageView imageView = new ImageView(mActivity);
            imageView.setImageDrawable(medPillView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pixels, pixels);
            int spacing = 35;
            if (screenWidth < SCREEN_WIDTH) {
                spacing = 20;
            }
            // Each pill is shifted right by its index times the spacing; pills larger than the
            // spacing overlap.
            layoutParams.setMargins(i * spacing, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            viewHolder.dosageContainer.addView(imageView);
        }

    }

    /**
     * The cast truncates, so 2.7 doses count as 2 (200 px). A count of 0, or any count above 4,
     * falls to the 120-pixel default.
     */
    private int getPixelsFromDoses(float dosages) {
        int pixels;
        switch ((int) dosages) {
            case ONE_PILL:
                pixels = ONE_PILL_SIZE;
                break;
            case TWO_PILLS:
                pixels = TWO_PILLS_SIZE;
                break;
            case THREE_PILLS:
                pixels = THREE_PILLS_SIZE;
                break;
            case FOUR_PILLS:
                pixels = FOUR_PILLS_SIZE;
                break;
            default:
                pixels = DEFAULT_PILL_SIZE;
                break;
        }
        return pixels;
    }

    @Override
    public void updateTrackersList(Tracker trackerEntry, CustomAction customTrackerAction) {
        mEntries.add(new EntryHolder(trackerEntry, customTrackerAction));
        mTrackerActions.add(customTrackerAction);
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding; every listed id must
     * exist in health_snapshot_item.
     */
    class ViewHolder {
        @BindView(R.id.item)
        LinearLayout snapshotItem;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.data)
        TextView data;
        @BindView(R.id.head)
        FrameLayout headLayout;
        @BindView(R.id.bottom_bar)
        View bottomBar;
        @BindView(R.id.headache_backhead)
        ImageView backHead;
        @BindView(R.id.headache_forehead)
        ImageView foreHead;
        @BindView(R.id.headache_neck)
        ImageView neck;
        @BindView(R.id.headache_face)
        ImageView face;
        @BindView(R.id.dosage_amount_container)
        RelativeLayout dosageContainer;

        private View view;

        public ViewHolder(final View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Null regions leave the head blank. Otherwise every listed region gets the same colour,
         * taken from column 0 of the shared head bitmap at the row chosen by stress.
         */
        public void showHeadacheHead(Headache headache) {

            if (headache.getRegions() != null) {
                Bitmap fullHead = HeadacheUtils.getHeadecheBitmap();

                for (String region : headache.getRegions()) {
                    // Stress 0..1 picks bitmap row 0..100, an untouched -0.01 row 0. A row outside the
                    // bitmap throws, which initHeadacheHolder catches.
                    int pixel = fullHead.getPixel(0, Math.max(0, (int) (headache.getStress() * 100)));
                    showHeadacheRegion(region, pixel);
                }
            }
        }

        /**
         * Unrecognised region names are ignored and leave their views untouched.
         */
        private void showHeadacheRegion(String locationName, int pixel) {

            if (StringUtils.equals(locationName, FORE) || StringUtils.equals(locationName, FORHEAD)) {
                HeadacheUtils.initHeadechRegion(foreHead, pixel);

            } else if (StringUtils.equals(locationName, BACK) || StringUtils.equals(locationName, BACKHEAD)) {
                HeadacheUtils.initHeadechRegion(backHead, pixel);

            } else if (StringUtils.equals(locationName, FACE)) {
                HeadacheUtils.initHeadechRegion(face, pixel);

            } else if (StringUtils.equals(locationName, NECK)) {
                HeadacheUtils.initHeadechRegion(neck, pixel);
            }
        }
    }

    /**
     * Pairs a tracker with the custom action sent when its row is tapped; compareTo delegates to
     * Tracker's own ordering.
     */
    private class EntryHolder implements Comparable<EntryHolder> {

        private Tracker tracker;
        private CustomAction trackerAction;

        public EntryHolder(Tracker tracker, CustomAction trackerAction) {
            this.tracker = tracker;
            this.trackerAction = trackerAction;
        }

        @Override
        public int compareTo(@NonNull EntryHolder otherEntry) {
            return this.tracker.compareTo(otherEntry.tracker);
        }

        public Tracker getTracker() {
            return tracker;
        }

        public CustomAction getTrackerAction() {
            return trackerAction;
        }

    }
}
