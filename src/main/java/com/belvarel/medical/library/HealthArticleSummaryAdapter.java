/*
 * Backs a list view of health article summaries, binding each row's title, summary and optional
 * image, and asks its LazyLoader for more rows as scrolling nears the end of the loaded items.
 * Callers append pages with update, which also records a size value, and empty the list with
 * clear; both notify the view to redraw. getView reuses row views through a ViewHolder kept in
 * each view's tag.
 */
package com.belvarel.medical.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthLibraryArticleSummary;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class HealthArticleSummaryAdapter extends BaseAdapter {

    // Size of the requested article images
    public static final int WIDTH = 192, HEIGHT = 256;

    private final LayoutInflater mInflater;
    private static class ViewHolder {
        private TextView newsTitle, newsAbstract;
        private ImageView newsImage;
    }
    private final Context mContext;
    private ViewHolder holder;
    private LazyLoader mLazyLoader;
    /**
     * Size passed to the last update call; getView reads it to decide whether binding a row
     * requests another load.
     */
    private int mCount;
    private ArrayList<HealthLibraryArticleSummary> sList;

    public HealthArticleSummaryAdapter(Context context, LazyLoader lazyLoader) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (sList == null){
            sList = new ArrayList<HealthLibraryArticleSummary>();
        }
        mLazyLoader = lazyLoader;
    }

    public int getCount() {
        return sList.size();
    }

    public Object getItem(int position) {
        return sList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void clear(){
        sList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers must call clear first to start over.
     */
    public void update(ArrayList<HealthLibraryArticleSummary> articles, int size){
        mCount = size;
        sList.addAll(articles);
        notifyDataSetChanged();
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        final HealthLibraryArticleSummary summary = sList.get(position);
        // Fires when the row ten before the current end is bound, e.g. with 30 loaded rows, at
        // position 20. If the last size passed to update was between 11 and 19, no further load is
        // requested.
        if (position + 10 == sList.size() && (mCount <= 10 || mCount >= 20)) {
            mLazyLoader.updateList();
        }

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.health_library_summary_item, null);
            // A null inflate result makes the row itself null.
            if (convertView == null)
                return null;
            holder = new ViewHolder();
            holder.newsTitle = (TextView) convertView.findViewById(R.id.newsTitle);
            holder.newsAbstract = (TextView) convertView.findViewById(R.id.newsInfo);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.newsImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = StringEscapeUtils.unescapeHtml(summary.getTitle());
        holder.newsTitle.setText(title);

        String abs = StringEscapeUtils.unescapeHtml(summary.getSummary());
        holder.newsAbstract.setText(abs);

        final ImageView iView = holder.newsImage;
        // Hidden first because a recycled row may still show the previous article's image. It is
        // shown again only when this summary has a non-empty image URL, which Glide loads cropped
        // to 192 by 256 with a transparent placeholder and error image.
        iView.setVisibility(View.GONE);
        if (summary.getImage() != null && summary.getImage().length() > 0) {
            Glide.with( mContext )
                    .load( summary.getImage() )
                    .override(WIDTH, HEIGHT)
                    .centerCrop()
                    .placeholder( R.drawable.transparent_48 )
                    .error( R.drawable.transparent_48 )
                    .into( iView );
            iView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Called from getView when more rows should be fetched.
     */
    public interface LazyLoader {
        void updateList();
    }

}
