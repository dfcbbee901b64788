/*
 * A list adapter over Tracker entries that fills one tracker_history_item row per entry. getView
 * reuses or inflates the row, attaches the user profile to the tracker and builds a fresh holder
 * that binds the views and writes the date, data, tags and source. After
 * setHealthEventHistory(true), the holder also shows the bottom bar and either a head outline
 * tinted by region for Headache entries or an icon or photo for other entries. A HealthEvent photo
 * is fetched on a background thread, masked to a circle and posted to the UI thread only if the
 * row still belongs to the holder that asked for it.
 */
package com.belvarel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.utils.GlideHeaders;
import com.belvarel.common.utils.HeadacheUtils;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.Tracker;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and start Glide loads. It is also cast to Activity when
     * a loaded photo is posted back, so it must be an Activity.
     */
    private Context mContext;
    /**
     * The caller's list is kept as given, so getCount and getItem read it live. Changes the caller
     * makes to it show once the list redraws.
     */
    private ArrayList<Tracker> mTrackerData;
    private LayoutInflater mLayoutInflater;
    /**
     * False until setHealthEventHistory is called. Each holder reads it while populating, so a
     * change affects only rows drawn afterwards.
     */
    private boolean isHealthEventHistory;
    /**
     * Set on every tracker before it is shown. Its access token is also sent with photo requests.
     */
    private UserInfo mUserInfo;

    public HistoryAdapter(Context context, ArrayList<Tracker> data, UserInfo userInfo) {
        mContext = context;
        mTrackerData = data;
        mUserInfo = userInfo;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setHealthEventHistory(boolean healthEventHistory) {
        isHealthEventHistory = healthEventHistory;
    }

    @Override
    public int getCount() {
        return mTrackerData.size();
    }

    @Override
    public Object getItem(int pos) {
        return mTrackerData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids do not follow an entry when the list changes.
        return pos;
    }

    //create a new view for each tracker in the list
    @Override
    public View getView(int pos, View listItem, ViewGroup parent) {

        //check if the view already exists, if not, create one
        if (listItem == null) {
            // Inflating with a null parent means the layout params of the row's XML root are not
            // applied.
            listItem = mLayoutInflater.inflate(R.layout.tracker_history_item, null);
        }

        Tracker currTracker = mTrackerData.get(pos);
        // The profile has to be set before the holder calls the tracker's text getters.
        currTracker.setUserProfile(mUserInfo);
        // A new holder is made on every call, even for recycled rows. The tag on photoTracker
        // tells a pending photo from an older holder that it no longer owns the row.
        HealthEventHistoryViewHolder viewHolder = new HealthEventHistoryViewHolder(listItem);
        viewHolder.populateHistoryView(currTracker);
        listItem.setTag(viewHolder);

        return listItem;
    }

    public class HealthEventHistoryViewHolder {

        @BindView(R.id.event_icon_wrapper) FrameLayout eventIconWrapper;
        @BindView(R.id.timeline) View timeLine;
        @BindView(R.id.photo) SimpleDraweeView photoTracker;
        @BindView(R.id.event_icon) ImageView eventIcon;
        @BindView(R.id.date_text) TextView date;
        @BindView(R.id.item_text) TextView item;
        @BindView(R.id.tags_text) TextView tags;
        @BindView(R.id.source_text) TextView source;
        @BindView(R.id.head) FrameLayout headLayout;
        @BindView(R.id.bottom_bar) View bottomBar;
        @BindView(R.id.headache_backhead) ImageView backHead;
        @BindView(R.id.headache_forehead) ImageView foreHead;
        @BindView(R.id.headache_neck) ImageView neck;
        @BindView(R.id.headache_face) ImageView face;

        private Tracker mCurrentTracker;

        public HealthEventHistoryViewHolder(View listItemView) {
            ButterKnife.bind(this, listItemView);
        }

        /**
         * Binds the tracker's text to the row. The health-event branch that runs afterwards also
         * resets the visibilities and text sizes left over from the previous entry.
         */
        public void populateHistoryView(Tracker trackerData) {

            mCurrentTracker = trackerData;
            // Marks the photo view as owned by this holder. addMaskAndSetImageView compares
            // against this tag, so a photo requested by an earlier holder of the same row is
            // dropped.
            photoTracker.setTag(R.id.photo, this);

            //Set date, item and source
            date.setText(mCurrentTracker.getDateAsString());
            item.setSingleLine(false);
            item.setText(mCurrentTracker.getDataAsString());

            if (mCurrentTracker.hasTags()) {
                tags.setVisibility(View.VISIBLE);
                tags.setText(mCurrentTracker.getTagsAsString());
            } else {
                tags.setVisibility(View.GONE);
            }

            // Entries for which isFromAxial is true show no source line. All other entries show
            // their source name.
            if (mCurrentTracker.isFromAxial()) {
                source.setVisibility(View.GONE);
            } else {
                source.setVisibility(View.VISIBLE);
                source.setText(mCurrentTracker.getSourceName());
            }

            if (isHealthEventHistory)
                initHealthEvent();
        }

        /**
         * Headache entries take the head outline. Every other tracker takes the icon view, which
         * restores the wrapper and the larger text.
         */
        private void initHealthEvent(){
            bottomBar.setVisibility(View.VISIBLE);

            if(mCurrentTracker instanceof Headache){
                initHeadecheView((Headache) mCurrentTracker);
            } else {
                initOtherView();
            }
        }

        /**
         * Hides the event icon and shows the head outline. Every listed region gets the same
         * colour, sampled from the headache bitmap. A recycled row first loses the region tints
         * and text sizes of the entry it showed before.
         */
        private void initHeadecheView(Headache tracker){
            eventIconWrapper.setVisibility(View.GONE);
            headLayout.setVisibility(View.VISIBLE);
            for (ImageView region : new ImageView[]{foreHead, backHead, face, neck}) {
                region.getDrawable().clearColorFilter();
            }
            item.setTextSize(18);
            date.setTextSize(14);
            if(tracker.getRegions() != null){
                // Colours are read from column 0 of this bitmap, one row per hundredth of stress.
                Bitmap bitmapPixel = HeadacheUtils.getHeadecheBitmap();
                for(String regionId : tracker.getRegions()){
                    // The cast applies after the multiply, so stress 2.7 gives row 270, and an
                    // untouched -0.01 takes row 0. The row must be inside the bitmap's height, or
                    // getPixel throws.
                    int color = bitmapPixel.getPixel(0, Math.max(0, (int)(tracker.getStress() * 100)));
                    showHeadacheRegion(regionId, color);
                }
            }
        }

        /**
         * Maps a region id to its view by substring, tested in the order fore, back, face, neck.
         * For example, "forehead" matches foreHead at the first test. An id matching none of them
         * is ignored.
         */
        private void showHeadacheRegion(String region, int color){
            ImageView view = null;
            if(region.contains("fore")){
                view = foreHead;
            } else if(region.contains("back")) {
                view = backHead;
            } else if(region.contains("face")) {
                view = face;
            } else if(region.contains("neck")) {
                view = neck;
            }
            if(view != null){
                HeadacheUtils.initHeadechRegion(view, color);
            }
        }

        /**
         * Shows the icon wrapper and hides the head. It sets the text back to 20 and 15 because
         * headache rows shrink it to 18 and 14.
         */
        private void initOtherView(){
            eventIconWrapper.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            if(mCurrentTracker instanceof HealthEvent){
                loadImage((HealthEvent)mCurrentTracker);
            } else {
                initTracker();
            }
            item.setTextSize(20);
            date.setTextSize(15);
        }

        /**
         * The type icon is shown at once, so the row has an image when there is no URL or when the
         * load fails.
         */
        private void loadImage(final HealthEvent healthItem){
            final String photoUrl = healthItem.getDocUrl();
            final Drawable placeholder = mContext.getResources().getDrawable(healthItem.getOnTypeIconResource());
            photoTracker.setImageDrawable(placeholder);
            if (photoUrl == null || photoUrl.isEmpty())
                return;

            // Glide's get() blocks until the image is ready, so each row with a URL starts its own
            // thread. The result reaches the view only through addMaskAndSetImageView.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The URL is wrapped by GlideHeaders with the user's access token, and the
                        // image is decoded at 200 by 200 pixels.
                        Bitmap chapterBitmap = Glide.with(mContext)
                                .load(GlideHeaders.getUrlWithHeaders(photoUrl, mUserInfo.getAccessToken()))
                                .asBitmap()
                                .placeholder(placeholder)
                                .into(200, 200).get();

                        addMaskAndSetImageView(chapterBitmap);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException o) {
                        o.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        /**
         * Runs on the loader thread. It draws a filled circle of diameter 300 and then draws the
         * photo over it, scaled into the same 300 by 300 rectangle. The result is the photo
         * cropped to a circle with transparent corners.
         */
        private void addMaskAndSetImageView(final Bitmap bitmap) {

            Bitmap clippedBitmap = null;
            try {
                clippedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(clippedBitmap);

                final int color = 0xff424242;
                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, 300, 300);

                paint.setAntiAlias(true);
                // Clears the new bitmap to fully transparent, so the area outside the circle stays
                // transparent.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(color);

                canvas.drawCircle(150.0F, 150.0F, 150.0F, paint);
                // SRC_IN keeps photo pixels only where the circle is already opaque. The grey fill
                // is entirely covered by the photo inside the circle.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(bitmap, null, rect, paint);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError o) {
                o.printStackTrace();
            }

            final Bitmap finalResult = clippedBitmap;

            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is an identity check. If getView has since bound this row to a newer
                    // holder, the tag points to that holder and this bitmap is discarded.
                    if (photoTracker.getTag(R.id.photo) == HealthEventHistoryViewHolder.this)
                        photoTracker.setImageBitmap(finalResult);
                }
            });
        }

        /**
         * Plain trackers get only their type icon; no remote image is loaded for them.
         */
        private void initTracker(){
            Drawable placeholder = mContext.getResources().getDrawable(mCurrentTracker.getOnTypeIconResource());
            photoTracker.setImageDrawable(placeholder);
        }
    }

}
