/*
 * Adapts a mixed list for a sectioned list view: news article rows plus, once inserted, a health
 * library row at position 2. getView checks each entry's class. Library rows are built fresh with
 * search links that open the health library. Article rows go through newsArticleViewer, which
 * reuses convertView, fills in the headline, image and source line, and tags the row with the
 * action a tap should run. Twitter-channel rows are rearranged in place and marked so they are not
 * reused for other articles. The constructor stores the caller's list without copying it, so
 * addHealthLibItem also changes the caller's list.
 */
package com.belvarel.medical.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.library.HealthLibraryActivity;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.HealthLibItem;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.medical.utils.MenuStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class NewsArticleAdapter extends BaseAdapter implements SectionedListAdapter.SectionAdapter {
    /**
     * Raw list so that it can hold both NewsArticle and HealthLibItem entries.
     */
    private ArrayList mNewsArticles = new ArrayList();
    private final Activity mActivity;
    private HealthLibItem mHealthLibitem;

    /**
     * Positions that hold the library row; getItemViewType reads this set, so the list keeps
     * separate recycled views for the two row kinds.
     */
    private TreeSet mHealthLibSet = new TreeSet();
    private boolean mIsMultiList = false;

    /**
     * View type ids must run from 0 to getViewTypeCount() - 1, so the count is TYPE_HEALTHLIB + 1
     * = 2.
     */
    private static final int TYPE_HEALTHLIB = 1;
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_MAX_COUNT = TYPE_HEALTHLIB + 1;

    public static final String FROM = "From ";
    public static final String A_HREF = "<a href=''>";
    public static final String CLOSE_LINK = "</a>";
    public static final String SPASE_STRING = " ";
    public static final String EMPTY_STRING = "";
    public static final String HEALTH_DAY = "HealthDay";
    /**
     * Matches a hashtag at the start of a word or after whitespace, and only when its name
     * contains at least one letter or underscore: #flu matches, #123 does not.
     */
    public static final String REGEX = "(?:(?<=\\s)|^)#(\\w*[A-Za-z_]+\\w*)";
    public static final String TWITTER = "Twitter";

    /**
     * Image width in pixels passed to Glide's override.
     */
    public static final int WIDTH = 220;

    private static final String YYYY_MM_DD_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String MMM_D = "MMM d";

    public NewsArticleAdapter(Activity activity, ArrayList<NewsArticle> articles) {
        mActivity = activity;
        mNewsArticles = articles;
    }

    public NewsArticleAdapter(Activity activity, ArrayList<NewsArticle> articles, boolean isMultiList) {
        mIsMultiList = isMultiList;
        mActivity = activity;
        mNewsArticles = articles;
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
        return position;
    }

    /**
     * With fewer than three entries the item is stored but not inserted, so no library row
     * appears. Otherwise the item goes in at index 2 and pushes the later entries down; for
     * example, four articles become five entries with the library row at position 2.
     */
    public void addHealthLibItem(HealthLibItem item) {
        mHealthLibitem = item;
        if (mNewsArticles.size() >= 3) {
            mNewsArticles.add(2, item);
            mHealthLibSet.add(2);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mHealthLibSet.contains(position) ? TYPE_HEALTHLIB : TYPE_NEWS;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The row kind is decided by the entry's class, not by mHealthLibSet, and the library row
        // never reuses convertView.
        if (mNewsArticles.get(position) instanceof HealthLibItem) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.healthlib_item, parent, false);

            TextView textview = (TextView) view.findViewById(R.id.search_healthlib);
            textview.setText(Html.fromHtml(mActivity.getString(R.string.healthlib_search)));

            // The popular section keeps its layout visibility unless the item has article entries.
            if (mHealthLibitem.getArticleEntries().size() > 0) {
                textview = (TextView) view.findViewById(R.id.popular);
                textview.setVisibility(View.VISIBLE);
                textview.setText(Html.fromHtml(mActivity.getString(R.string.healthlib_popular)));

                LinearLayout popularlist = (LinearLayout) view
                        .findViewById(R.id.popular_entries);
                addTextViewsFromHashMaps(popularlist,
                        mHealthLibitem.getArticleEntries());
            }

            textview = (TextView) view.findViewById(R.id.more_searches);
            textview.setText(Html.fromHtml(mActivity.getString(R.string.healthlib_moresearch)));

            LinearLayout morelist = (LinearLayout) view
                    .findViewById(R.id.moresearch_entries);
            addTextViewsFromStrings(morelist, mHealthLibitem.getMoreSearchEntries());
        } else {
            NewsArticle item = (NewsArticle) mNewsArticles.get(position);
            view = newsArticleViewer(item, convertView, parent);
        }
        return view;
    }

    private void addTextViewsFromStrings(LinearLayout layout, ArrayList<String> queries) {
        for (int i = 0; i < queries.size(); i++) {
            TextView textview = new TextView(mActivity);
            textview.setId(i);
            textview.setText(queries.get(i));
            textview.setTextColor(Color.BLACK);
            textview.setPadding(12, 0, 0, 4);
            @SuppressWarnings("unused")
            final Integer index = textview.hashCode();

            // The query is captured in each iteration, so each text view opens the library with
            // its own query.
            final String query = queries.get(i);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, HealthLibraryActivity.class)
                            .putExtra("QUERY", query));
                }
            });
            layout.addView(textview);
        }
    }

    private void addTextViewsFromHashMaps(LinearLayout layout,
                                          ArrayList<HashMap<String, String>> queries) {
        for (int i = 0; i < queries.size(); i++) {
            TextView textview = new TextView(mActivity);
            textview.setId(i);
            textview.setText(queries.get(i).get("title"));
            textview.setTextColor(Color.BLACK);
            textview.setPadding(12, 0, 0, 4);
            @SuppressWarnings("unused")
            final Integer index = textview.hashCode();

            // Each entry map supplies the link text under "title" and the library path under
            // "path"; both are passed to the library screen.
            final String path = queries.get(i).get("path");
            final String query = queries.get(i).get("title");
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, HealthLibraryActivity.class)
                            .putExtra("PATH", path).putExtra("QUERY", query));
                }
            });
            layout.addView(textview);
        }
    }

    private View newsArticleViewer(NewsArticle articleItem, View convertView, ViewGroup parent) {

        CustomAction item = new CustomAction();

        String channel = articleItem.getChannel();
        String articleURL = articleItem.getUrl();

        // Chooses what a tap does. A body over 20 characters opens the article fragment; otherwise
        // a URL opens the web viewer; otherwise a subhead over 20 characters is copied into the
        // body and shown in the fragment; otherwise a toast says there is nothing more to show.
        if (articleItem.getBody() != null && articleItem.getBody().length() > 20) {
            NewsArticleFragment newsArticleFragment = new NewsArticleFragment();
            newsArticleFragment.setArticle(articleItem);
            item.setFragment(newsArticleFragment);
        } else if (articleURL != null) {
            item.setIntent(new Intent(mActivity, WebViewerActivity.class)
                    .setData(Uri.parse(articleURL)));
        } else if (articleItem.getSubhead() != null && articleItem.getSubhead().length() > 20) {
            // This changes the article object itself, so later reads of its body return the
            // subhead.
            articleItem.setBody(articleItem.getSubhead());
            NewsArticleFragment newsArticleFragment = new NewsArticleFragment();
            newsArticleFragment.setArticle(articleItem);
            item.setFragment(newsArticleFragment);
        } else {
            item.setMenuStrategy(new MenuStrategy() {
                @Override
                public void execute(Activity activity) {
                    Toast.makeText(activity, "No further data to display", Toast.LENGTH_LONG).show();
                }

            });
        }

        // A view tagged under R.id.headline was rearranged for a Twitter row, so it is replaced by
        // a freshly inflated layout instead of being reused.
        if (convertView == null || convertView.getTag(R.id.headline) != null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.healthday_item, parent,
                    false);
        }

        TextView headline = (TextView) convertView.findViewById(R.id.headline);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.image);

        // A freshly inflated view has not been laid out yet and reports height 0, so 200 is used
        // instead; Glide then loads a center crop of WIDTH by height, for example 220 by 200.
        int height = convertView.getHeight();

        String newimage = articleItem.getImage();
        if (newimage != null && newimage.length() > 0) {
            if(height <= 0) {
                height = 200;
            }
            Glide.with(mActivity)
                    .load(articleItem.getImage())
                    .override(WIDTH, height)
                    .centerCrop()
                    .placeholder(R.drawable.transparent_48)
                    .error(R.drawable.transparent_48)
                    .into(imgView);

            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);

        }
        // Splits on single spaces, wraps the first hashtag in each word in an empty link, and
        // rejoins the words with a trailing space. For example, "Flu #season update" becomes "Flu
        // <a href=''>#season</a> update " before HTML parsing, and the link text is then shown in
        // blue.
        String headlineText = articleItem.getHeadline();
        if (headlineText != null && headlineText.length() > 0) {
            String[] words = headlineText.split(SPASE_STRING);
            String newText = EMPTY_STRING;
            for (String word : words) {
                String newWord = word.replaceFirst(REGEX, A_HREF + "$0" + CLOSE_LINK);
                newText += newWord + SPASE_STRING;
            }
            headline.setText(Html.fromHtml(newText));
            headline.setLinkTextColor(Color.BLUE);
        } else {
            headline.setText(EMPTY_STRING);
        }
        // The channel decides the second line. A missing channel or HealthDay gets the empty
        // string resource. Other channels show the converted date when the context check in
        // Constants is true, and "From " plus the channel name otherwise.
        if (articleItem.getChannel() != null && !channel.equals(HEALTH_DAY)) {
            String author = articleItem.getChannel();

            if (Constants.isAtlanticAnywhereApp(convertView.getContext())) {
                Log.e("pubDate", String.valueOf(articleItem.getDate()));
                description.setText(articleItem.getDate() == null ? EMPTY_STRING : DateConversion.convertStringToString(articleItem.getDate(), YYYY_MM_DD_Z, MMM_D));
            } else {
                // Html.fromHtml removes markup from the channel name, and the concatenation turns
                // the result into plain text.
                String authorName = FROM + Html.fromHtml(author);
                description.setText(authorName);
            }
            description.setTextColor(mActivity.getResources().getColor(R.color.colorGray));

            // Twitter rows put the image on the right, the channel line at the top left, and the
            // headline below it, both to the left of the image. The tag forces re-inflation when
            // this view is recycled.
            if (author.contains(TWITTER)) {
                RelativeLayout view = (RelativeLayout) convertView;
                view.setTag(R.id.headline, TWITTER);

                // The views are removed and added back so that the new layout rules take effect.
                view.removeView(description);
                view.removeView(headline);
                view.removeView(imgView);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.addView(imgView, params);

                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params3.addRule(RelativeLayout.LEFT_OF, imgView.getId());
                view.addView(description, params3);

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params4.addRule(RelativeLayout.BELOW, description.getId());
                params4.addRule(RelativeLayout.LEFT_OF, imgView.getId());

                view.addView(headline, params4);

                // A color of 0 falls back to blue for the channel line.
                if (articleItem.getColor() == 0) {
                    description.setTextColor(Color.BLUE);
                } else {
                    description.setTextColor(articleItem.getColor());
                }
            }
        } else {
            description.setText(R.string.empty);
        }
        // Attaches the chosen tap action to the row; the Twitter marker uses a separate tag key,
        // so both tags coexist.
        convertView.setTag(item);

        return convertView;
    }

    @Override
    public View getHeaderView(View v, final ViewGroup parent) {
        // Every call inflates a new header view; no view is reused.
        return LayoutInflater.from(mActivity).inflate(R.layout.healthnews_header, parent, false);
    }
}
