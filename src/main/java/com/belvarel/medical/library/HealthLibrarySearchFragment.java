package com.belvarel.medical.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.belvarel.common.AxialBaseLocationListFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthLibraryArticleSummary;
import com.belvarel.medical.models.HealthLibrarySearchContainer;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 * <p>
 * Activities containing this fragment MUST implement the
 * {@link OnFragmentInteractionListener} interface.
 */
public class HealthLibrarySearchFragment extends AxialBaseLocationListFragment implements
        HealthArticleSummaryAdapter.LazyLoader {

    /**
     * Argument key for an article path; when set, the first successful search response opens that
     * article through the listener.
     */
    public static final String PATH = "PATH";
    public static final String QUERY = "QUERY";

    private static final String TAG = HealthLibrarySearchFragment.class.getSimpleName();
    private static final String ARG_QUERY = "query";
    private static final String ANDROID_ID_SEARCH_SRC_TEXT = "android:id/search_src_text";
    private static final String ANDROID_ID_SEARCH_CLOSE_BTN = "android:id/search_close_btn";

    @Inject
    ServiceManager serviceManager;

    private HealthArticleSummaryAdapter sHealthSummaryAdapter;
    private OnFragmentInteractionListener mListener;
    private MixpanelService mMixpanelService;

    private String mQuery;
    private String mPath;
    private SearchView searchView;
    private EditText searchEditText;
    private View mEmptyView;
    private ListView mListView;
    private boolean mTabletLayout;


    private String sQuery = "";
    /**
     * Per instance, so each query keeps its own paging position. It is kept as a String because it is
     * passed unchanged as the request's offset.
     */
    private String sOffset = String.valueOf(0);

    private Call<HealthLibrarySearchContainer> mSearchCall;


    private Callback<HealthLibrarySearchContainer> searchCallback = new Callback<HealthLibrarySearchContainer>() {
        @Override
        public void onResponse(Call<HealthLibrarySearchContainer> call, Response<HealthLibrarySearchContainer> response) {
            if (call != mSearchCall) {
                return;
            }
            HealthLibrarySearchContainer healthLibrarySearchContainer = response.body();
            if (response.isSuccessful() && healthLibrarySearchContainer != null) {
                // The preset article is opened once, on the first successful response.
                if (mPath != null) {
                    mListener.onArticleSelected(mPath);
                    mPath = null;
                }
                ArrayList<HealthLibraryArticleSummary> list = healthLibrarySearchContainer.getList();
                if (list != null) {
                    // track location of end of list for lazy loading
                    int lastIndex = list.size();
                    boolean firstPage = Integer.parseInt(sOffset) == 0;
                    // Advance the offset by the page size only when the page has items. For
                    // example, offset "0" plus 20 results gives "20" for the next request.
                    if (lastIndex > 0) {
                        // track current set's offset for subsequent requests.
                        int lastOffset = Integer.parseInt(sOffset);
                        lastOffset = lastOffset + lastIndex;
                        sOffset = String.valueOf(lastOffset);
                    }

                    // Called even for an empty page, with a count of 0.
                    sHealthSummaryAdapter.update(list, lastIndex);

                    // select the first article in tablet mode
                    if (mTabletLayout && firstPage) {
                        mListView.setSelection(0);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<HealthLibrarySearchContainer> call, Throwable t) {
            // The offset is left unchanged, so a later updateList retries the same page.
            UIWarnings.displayGeneralNetworkWarning(getActivity());
        }
    };

    private SearchView.OnQueryTextListener searchTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing to the SearchView; no request is sent until the query
            // is submitted.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            onNewQueryReceived(query);

            // hide the input method when the search button is pressed
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // mMixpanel Hook
            mMixpanelService.addEvent("Term Searched").withProperty("Term", query).withProperty("Type", "Health Library").track();

            // clears focus of parent view, removes the cursor and keeps the input method hidden
            searchView.clearFocus();
            // Returning true marks the submit as handled, so SearchView does not run its default
            // search action.
            return true;
        }
    };


    private View.OnClickListener onClearSearchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // only clear when the close button is explicitly pressed
            searchEditText.setText("");
            // Resetting the stored query lets the same term, typed again, count as a new query.
            sQuery = "";
            mSearchCall = null;
            sHealthSummaryAdapter.clear();
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HealthLibrarySearchFragment.
     */
    public static HealthLibrarySearchFragment newInstance(String query, String path) {
        HealthLibrarySearchFragment fragment = new HealthLibrarySearchFragment();
        Bundle args = new Bundle();
        args.putString(QUERY, query);
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HealthLibrarySearchFragment() {
    }

    /**
     * Either argument may be absent, in which case the field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQuery = getArguments().getString(QUERY);
            mPath = getArguments().getString(PATH);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The adapter lives on the fragment, so loaded results survive the view being recreated.
        if (sHealthSummaryAdapter == null) {
            sHealthSummaryAdapter = new HealthArticleSummaryAdapter(getActivity(), this);
        }

        // onAttach has already set mListener by this point.
        mMixpanelService = mListener.getMixpanelService();

        View rootView = inflater.inflate(R.layout.health_library_list, container, false);
        mEmptyView = rootView.findViewById(R.id.empty);
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(sHealthSummaryAdapter);

        if (savedInstanceState != null) {
            // restores last query on device rotation, etc.
            String query = savedInstanceState.getString(ARG_QUERY);
            // A recreated instance starts with an empty query, so any non-empty saved query
            // differs and reloads from offset 0. The comparison ignores case.
            if (!sQuery.equalsIgnoreCase(query)) {
                onNewQueryReceived(query);
            }

        } else {
            // first time launching the fragment, reads query from bundle
            if (mQuery != null) {
                onNewQueryReceived(mQuery);
            }
        }

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        //used to retain search query on orientation change or fragment destroy
        outState.putString(ARG_QUERY, sQuery);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        // Tablet layout means the article pane is hosted in the same fragment manager.
        if (mListView != null && getFragmentManager() != null) {
            mTabletLayout = getFragmentManager()
                    .findFragmentById(R.id.fragment_article) != null;
        }
        super.onStart();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) menuItem.getActionView();
        // Restores the current query text without submitting it again.
        searchView.setQuery(sQuery, false);
        searchView.setIconifiedByDefault(false);
        // hack to get reference to elements on search view
        int searchCloseButtonId = searchView
                .getContext()
                .getResources()
                .getIdentifier(ANDROID_ID_SEARCH_CLOSE_BTN, null, null);

        ImageView closeButton = (ImageView) searchView.findViewById(searchCloseButtonId);
        int searchTextId = searchView
                .getContext()
                .getResources()
                .getIdentifier(ANDROID_ID_SEARCH_SRC_TEXT, null, null);

        searchEditText = (EditText) searchView.findViewById(searchTextId);
        // This replaces the close button's default handling with onClearSearchListener.
        closeButton.setOnClickListener(onClearSearchListener);
        searchView.setOnQueryTextListener(searchTextListener);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * query must not be null, because its length is read. Case-only changes are ignored.
     */
    void onNewQueryReceived(String query) {
        if (!sQuery.equalsIgnoreCase(query)) {
            // treat each search term as a new query
            sQuery = query;
            // Reset the offset before clearing and fetching, so the first request for a new term
            // starts at 0.
            sOffset = String.valueOf(0); // reset this when query changed
            mSearchCall = null;
            sHealthSummaryAdapter.clear();
            mListener.onSearchCleared();
            // An empty query clears the list and notifies the listener but sends no request.
            if (query.length() != 0) {
                updateList();
            }
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        HealthLibraryArticleSummary item = (HealthLibraryArticleSummary) l.getItemAtPosition(position);
        mListener.onArticleSelected(item.getPath());
        mListView.setItemChecked(position, true);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onArticleSelected(String path);
        void onSearchCleared();
        MixpanelService getMixpanelService();
    }

    @Override
    public void updateList() {
        // Skipped when the fragment is not attached, since getString needs a context. The request
        // uses the current query and offset.
        if (isAdded() && sQuery != null) {
            mSearchCall = serviceManager.getSushioService().healthLibSearch(getString(R.string.medical_library_provider), sQuery, sOffset);
            mSearchCall.enqueue(searchCallback);
        }
    }
}
