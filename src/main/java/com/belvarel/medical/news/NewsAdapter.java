/*
 * Backs a list of news articles for a sectioned list: swapData replaces the held articles and
 * refreshes the list, and getView builds one row per article showing its headline and a short
 * date. Tapping a row's root layout passes that row's article to the listener given to
 * setListener, so the listener has to be set before rows are tapped. The adapter supplies no
 * section header view.
 */
package com.belvarel.medical.news;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.utils.DateConversion;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements SectionedListAdapter.SectionAdapter {
    /**
     * The adapter owns this list; swapData copies entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<NewsArticle> mNewsArticles = new ArrayList<>();
    private final Activity mActivity;
    private OnNewsClickListener listener;

    /**
     * Input pattern for article dates, with milliseconds and no zone; MMM_D is the output pattern,
     * a month abbreviation followed by the day of the month.
     */
    private static final String YYYY_MM_DD_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String MMM_D = "MMM d";

    public interface OnNewsClickListener {
        void onNewsClick(NewsArticle article);
    }

    public NewsAdapter(Activity activity) {
        mActivity = activity;
    }

    public void swapData(List<NewsArticle> newsArticles) {
        mNewsArticles.clear();
        mNewsArticles.addAll(newsArticles);
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        return mNewsArticles.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsArticles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes whenever swapData replaces or reorders the
        // articles.
        return position;
    }

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.news_update_item, parent, false);

        AppCompatTextView header = (AppCompatTextView) itemView.findViewById(R.id.header);
        AppCompatTextView date = (AppCompatTextView) itemView.findViewById(R.id.date);
        ConstraintLayout news = (ConstraintLayout) itemView.findViewById(R.id.news_root);

        final NewsArticle newsArticle = mNewsArticles.get(position);

        header.setText(newsArticle.getHeadline());
        // A missing date shows as empty text and is never passed to the converter.
        date.setText(newsArticle.getDate() == null ? "" : DateConversion.convertStringToString(newsArticle.getDate(), YYYY_MM_DD_Z, MMM_D));

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article is captured as final per row, so each row reports its own article
                // and not the one rendered last.
                listener.onNewsClick(newsArticle);
            }
        });

        return itemView;
    }
}
