/*
 * Shows one health library article. It fetches the article by its path through ServiceManager,
 * then fills a scrolling container with a header view followed by one view per section. The
 * article title and the section titles are kept in mArticleTitles in the same order as the
 * container's children, so spinner position i and options menu item id i+1 both refer to container
 * child i. Scrolling moves the spinner selection to the visible child, and picking an entry
 * scrolls to that child. The path comes from saved state or fragment arguments, and a pending
 * request is cancelled when the view is destroyed.
 */
package com.belvarel.medical.library;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ui.ImageViewerActivity;
import com.belvarel.common.ui.ObservableScrollView;
import com.belvarel.common.ui.VideoViewerActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthLibraryArticleBody;
import com.belvarel.medical.models.HealthLibraryArticleContainer;
import com.belvarel.medical.models.HealthLibraryArticleImage;
import com.belvarel.medical.models.HealthLibraryArticleMedia;
import com.belvarel.medical.models.HealthLibraryArticleResults;
import com.belvarel.medical.models.HealthLibraryArticleSection;
import com.belvarel.medical.models.HealthLibraryArticleVideo;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.network.ServiceManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthLibraryArticleFragment extends AxialBaseFragment implements ObservableScrollView.Callbacks {

    /**
     * Sections from the latest response; replaced, not appended, on each successful load.
     */
    private ArrayList<HealthLibraryArticleSection> mArticleSections = new ArrayList<>();
    /**
     * Index 0 is the article title, which belongs to the header, followed by the section titles.
     * This order must match the container children for scrolling to land on the right view.
     */
    private ArrayList<String> mArticleTitles = new ArrayList<>();
    private String mArticlePath;
    private ViewGroup mContainerGroup;
    private Spinner mSpinnerToc;
    private ObservableScrollView mScrollView;
    /**
     * Container index last set by onScrollChanged; smoothScrollToElementAtPosition skips requests
     * for this same index.
     */
    private int mSelectedArticleIndex;
    /**
     * Set in onAttach and used as the context for inflating views, starting the viewers and
     * showing warnings.
     */
    private Activity mActivity;
    /**
     * Kept so that onDestroyView can cancel a request still in flight.
     */
    private Call<HealthLibraryArticleContainer> mArticleCall;

    /**
     * Filled by the injection adapter, and must be set before onViewCreated starts the request.
     */
    @Inject
    @SuppressWarnings("NullableProblems")
    ServiceManager serviceManager;

    private static final String TAG = "HLibraryArticleFrag";

    public static HealthLibraryArticleFragment newInstance(String articlePath) {
        HealthLibraryArticleFragment healthLibraryArticleFragment = new HealthLibraryArticleFragment();

        Bundle args = new Bundle();
        args.putString(Constants.BUNDLE_SELECTION_ID, articlePath);
        healthLibraryArticleFragment.setArguments(args);
        return healthLibraryArticleFragment;
    }

    /**
     * Rewrites list HTML into paragraphs that begin with a bullet character. Order matters: the
     * <li><div> and </div></li> pairs must be collapsed before <li> and </li> are replaced, or
     * those patterns no longer match. For example, "<ul><li><div>Rest</div></li></ul>" becomes
     * "<div><p> • Rest</p></div>". Strong tags become em.
     */
    public static String convertHtmlListToUnicode(String htmlWithMList) {
        return htmlWithMList
                .replace("<strong>", "<em>")
                .replace("</strong>", "</em>")
                .replace("<ul>", "<div>")
                .replace("</ul>", "</div>")
                .replace("<li><div>", "<li>")
                .replace("</div></li>", "</li>")
                .replace("<li>", "<p> " + Character.toString('\u2022') + " ")
                .replace("</li>", "</p>");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so the table-of-contents submenu appears in the options menu.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.article_container, container, false);
        mScrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView);
        mScrollView.setCallbacks(this);
        mContainerGroup = (ViewGroup) rootView.findViewById(R.id.container);
        mSpinnerToc = (Spinner) rootView.findViewById(R.id.toc);

        // A saved path takes precedence over the arguments in getArticlePath, so a recreated
        // fragment reloads the same article.
        if (savedInstanceState != null) {
            mArticlePath = savedInstanceState.getString(Constants.BUNDLE_SELECTION_ID);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses getArticlePath rather than the field, so a path that is still only in the arguments
        // is saved too.
        outState.putString(Constants.BUNDLE_SELECTION_ID, getArticlePath());
        super.onSaveInstanceState(outState);
    }

    /*
    *
     * Get the Article Path
     *
     */
    public String getArticlePath() {
        String articlePath;
        // Falls back to the arguments and caches the result. Returns an empty string when neither
        // source has a path, and updateArticleView ignores that value.
        if (mArticlePath != null) {
            articlePath = mArticlePath;
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                articlePath = bundle.getString(Constants.BUNDLE_SELECTION_ID);
                mArticlePath = articlePath;
            } else {
                articlePath = "";
            }
        }

        return articlePath;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Item ids run 1, 2, 3... in title order. onOptionsItemSelected takes one off to get the
        // container child index.
        int c = 1;
        // Removing the submenu first keeps repeated prepare calls from stacking copies of it.
        menu.removeItem(R.id.menu_item_view);
        SubMenu viewMenu = menu.addSubMenu(Menu.NONE, R.id.menu_item_view, Menu.NONE, R.string.table_of_contents);
        for (String title : mArticleTitles) {
            // Menu order runs one ahead of the id; for example, three titles give ids 1, 2, 3 with
            // orders 2, 3, 4.
            final int order = c + 1;
            viewMenu.add(R.id.menu_item_view, c, order, title);
            c = order;
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        boolean processed;
        // The home button pops this fragment off the back stack instead of scrolling.
        if (itemId == android.R.id.home) {
            FragmentManager fragmentManager = getFragmentManager();
            assert fragmentManager != null;
            fragmentManager.popBackStack();
            processed = true;
        } else {
            // Handle article view option items
            smoothScrollToElementAtPosition(itemId - 1);
            // Ids past the container's end, such as the submenu's own id, fail the child-count
            // check in smoothScrollToElementAtPosition and cause no scroll. Every such item is
            // still passed to the superclass.
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts loading only once the views exist, because the response handler adds children to
        // mContainerGroup.
        updateArticleView(getArticlePath());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes onFailure run with isCanceled true, and that branch returns without a
        // warning.
        if (mArticleCall != null) {
            mArticleCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Create the header for the article detail view.
     *
     * @param source Source dictionary
     */
    private View createHeader(HealthLibraryArticleResults source) {
        // The header becomes container child 0, matching title index 0. Its summary passes through
        // convertHtmlListToUnicode before Html.fromHtml; a null summary leaves the description
        // unset.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.article_header, null);

        assert view != null;
        TextView title = (TextView) view.findViewById(R.id.subtitle);
        TextView subtitle = (TextView) view.findViewById(R.id.description);

        // Title
        if (title != null) {
            title.setText(source.getTitle());
        }

        // Summary
        if (subtitle != null && source.getSummary() != null) {
            String convertedSummary = convertHtmlListToUnicode(source.getSummary());
            subtitle.setText(Html.fromHtml(convertedSummary));
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     *  Update the view that shows the article details
     *
     * @param articleId Selected article path
     */
    public void updateArticleView(String articleId) {
        // Null or empty paths, including the empty string getArticlePath returns when there are no
        // arguments, are ignored and leave the current content in place.
        if (articleId != null && articleId.length() >= 1) {
            mArticlePath = articleId;

            // Remove all content before we update the view
            clearContent();

            // Requests the article from the provider named by a string resource, passing the path
            // as the article id.
            Call<HealthLibraryArticleContainer> call = serviceManager.getSushioService().getHealthLibArticles(getString(R.string.medical_library_provider), articleId);
            mArticleCall = call;
            call.enqueue(
                new Callback<HealthLibraryArticleContainer>() {
                    @Override
                    public void onResponse(Call<HealthLibraryArticleContainer> call, Response<HealthLibraryArticleContainer> response) {
                        // An unsuccessful status or an empty body is dropped without any message.
                        // Only a body with no source shows the network warning.
                        if (response.isSuccessful() && response.body() != null) {
                            HealthLibraryArticleResults results = response.body().getSource();
                            if (results != null) {
                                updateUI(results);
                            } else {
                                LogManager.error(TAG, "Result is null");
                                UIWarnings.displayGeneralNetworkWarning(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HealthLibraryArticleContainer> call, Throwable error) {
                        // A cancelled call, such as one cancelled by onDestroyView, returns
                        // without showing a warning.
                        if (call.isCanceled()) {
                            return;
                        }
                        UIWarnings.displayGeneralNetworkWarning(mActivity);
                        LogManager.error(TAG, "Error is not null", error);
                    }
                }
            );
        }
    }

    /**
     * Update article detail view UI
     *
     * @param source Source from the article
     */
    private void updateUI(HealthLibraryArticleResults source) {
        // Adds the header first and then each section in order, so child i matches mArticleTitles
        // entry i. The container starts empty because clearContent ran before the request.
        View headerView = createHeader(source);
        mContainerGroup.addView(headerView);

        HealthLibraryArticleBody articleBody = source.getBody();
        ArrayList<HealthLibraryArticleSection> sections = articleBody.getSections();
        mArticleSections.clear();
        mArticleSections.addAll(sections);

        mArticleTitles.clear();
        mArticleTitles.add(source.getTitle());
        for (HealthLibraryArticleSection section : mArticleSections) {
            View sectionView = createView(section);
            mArticleTitles.add(section.getTitle());
            mContainerGroup.addView(sectionView);
        }

        // The spinner and the submenu that onPrepareOptionsMenu rebuilds after
        // invalidateOptionsMenu both read mArticleTitles, so the title list must be complete
        // before these calls.
        createTOC();

        mActivity.invalidateOptionsMenu();
    }

    public void createTOC() {
        if (mActivity != null) {
            // The adapter wraps mArticleTitles directly, so spinner position p scrolls to
            // container child p.
            mSpinnerToc.setAdapter(new ArrayAdapter<String>(mActivity.getApplicationContext(), R.layout.article_toc_item, mArticleTitles));
            mSpinnerToc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    smoothScrollToElementAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            });
            mSpinnerToc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one section view: a title, an HTML description and a media strip. Full images open in
     * ImageViewerActivity when tapped, preview images have no tap action, and each video gets a
     * button that opens it in VideoViewerActivity. Media entries that are null or have an empty
     * URI add nothing to the strip.
     */
    public View createView(HealthLibraryArticleSection information) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View view = layoutInflater.inflate(R.layout.article_section, null);
        assert view != null;
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.description);
        ViewGroup media = (ViewGroup) view.findViewById(R.id.media);

        title.setText(information.getTitle());

        String convertedSummary = convertHtmlListToUnicode(information.getHtml());
        ArrayList<HealthLibraryArticleMedia> mediaList = information.getMedia();
        if (mediaList != null) {
            for (HealthLibraryArticleMedia m : mediaList) {
                if (m.getImages() != null) {
                    for (HealthLibraryArticleImage i : m.getImages()) {
                        ImageView iv = new ImageView(mActivity);
                        if (i != null) {
                            final String uri = i.getUri();
                            if (uri != null && uri.length() > 0) {
                                Glide.with( getActivity() )
                                        .load( uri )
                                        .into( iv );
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startActivity(new Intent(mActivity, ImageViewerActivity.class).setData(Uri.parse(uri)));
                                    }
                                });
                                media.addView(iv);
                            }
                        }
                    }
                }

                if (m.getPreviews() != null) {
                    for (HealthLibraryArticleImage i : m.getPreviews()) {
                        ImageView iv = new ImageView(mActivity);
                        if (i != null) {
                            final String uri = i.getUri();
                            if (uri != null && uri.length() > 0) {
                                Glide.with( getActivity() )
                                        .load( uri )
                                        .into( iv );
                                media.addView(iv);
                            }
                        }
                    }
                }

                if (m.getVideos() != null) {
                    for (HealthLibraryArticleVideo v : m.getVideos()) {
                        Button b = (Button) layoutInflater.inflate(R.layout.video_button, null);
                        if (v != null && b != null) {
                            final String uri = v.getUri();
                            if (uri != null && uri.length() > 0) {
                                // The button label is the view_video_format resource filled with
                                // the video's alt text.
                                b.setText(String.format(mActivity.getString(R.string.view_video_format), v.getAlt()));
                                b.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startActivity(new Intent(mActivity, VideoViewerActivity.class).setData(Uri.parse(uri)));

                                    }
                                });
                                media.addView(b);
                            }
                        }
                    }
                }
            }
        }
        description.setText(Html.fromHtml(convertedSummary));

        return view;
    }

    /**
     * The null checks let this run before onCreateView has set the views. The spinner stays hidden
     * until createTOC shows it again.
     */
    public void clearContent() {
        if (mSpinnerToc != null) {
            mSpinnerToc.setVisibility(View.GONE);
        }

        if (mContainerGroup != null) {
            mContainerGroup.removeAllViews();
        }
    }

    @Override
    public void onScrollChanged() {
        // Selects the first child whose bottom edge is below the scroll offset. For example, with
        // heights 300 and 500 and scrollY 350, 300 is not past 350 but 800 is, so index 1 is
        // selected.
        int scroll = mScrollView.getScrollY();
        int accumHeight = 0;
        for (int index = 0; index < mContainerGroup.getChildCount(); index++) {
            View v = mContainerGroup.getChildAt(index);
            assert v != null;
            accumHeight += v.getHeight();
            if (accumHeight > scroll) {
                int currentIndex = mSpinnerToc.getSelectedItemPosition();
                if (currentIndex != index) {
                    // The index is recorded before setSelection, so if the spinner listener fires,
                    // smoothScrollToElementAtPosition sees the same index and does not scroll
                    // back.
                    mSelectedArticleIndex = index;
                    mSpinnerToc.setSelection(index, false);
                }
                break;
            }
        }
    }

    /**
     * The target offset is the summed height of all children above the target; for example, target
     * 2 after children of 300 and 500 px scrolls to 800. It skips targets that equal the recorded
     * index or lie past the container's last child, which includes any target while nothing has
     * loaded.
     */
    private void smoothScrollToElementAtPosition(int itemId) {
        if (mSelectedArticleIndex != itemId && mContainerGroup.getChildCount() > itemId) {
            int offset = 0;
            for (int i = 0; i < itemId; i++) {
                View v = mContainerGroup.getChildAt(i);
                assert v != null;
                offset += v.getHeight();
            }
            mScrollView.smoothScrollTo(0, offset);
        }
    }

}
