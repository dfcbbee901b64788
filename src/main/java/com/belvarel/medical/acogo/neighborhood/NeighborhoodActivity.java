/*
 * Shows two tabs of neighborhood entries: the user's own list, narrowed by two filter spinners,
 * and a searchable list of other neighborhoods. Each list pages through server results with
 * Retrofit callbacks. A scroll listener per list drives startPagination, which shares one
 * inLoading flag and keeps a page counter per list that failed requests roll back. For providers
 * the own list loads through a chain: the aco filter request fills its spinner, a selection there
 * fetches specialties, and a specialty selection calls loadFirstPageForMy. Results from opened
 * screens either remove the last-clicked row or rebuild the own list.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseNeigborhoodActivty;
import com.belvarel.medical.acogo.providers.ProviderInfoActivity;
import com.belvarel.medical.acogo.providers.ProviderListActivity;
import com.belvarel.medical.acogo.snf.SNFInfoActivity;
import com.belvarel.medical.acogo.snf.SNFListActivity;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.NeighborhoodResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeighborhoodActivity extends BaseNeigborhoodActivty {
    public static final String MY_NEIGHBORHOOD_TAG = "my_neighborhood_tag";
    public static final String OTHER_NEIGHBORHOOD_TAG = "other_neighborhood_tag";

    @BindView(R.id.my_neighborhood_progress)
    ProgressBar myNeigborhoodProgressBar;
    @BindView(R.id.other_neighborhood_progress)
    ProgressBar otherNeigborhoodProgressBar;
    @BindView(R.id.other_neighborhood_list)
    RecyclerView otherNeigborhoodRecyclerView;
    @BindView(R.id.my_neighborhood_list_layout)
    LinearLayout myNeigborhoodLayout;
    @BindView(R.id.my_neighborhood_list)
    RecyclerView myNeigborhoodRecyclerView;
    @BindView(R.id.add_button)
    ImageView addBtn;
    private NeighborhoodAdapter myNeigborhoodAdapter;
    private OtherNeiqhborhoodAdapter otherNeigborhoodAdapter;
    /**
     * Last requested page of each list, counted from 1. startPagination raises it before a
     * request, and the callbacks step it back after a failure, never below 1.
     */
    private int myPagesForLoading = 1;
    private int otherPagesForLoading = 1;
    /**
     * Adapter position of the row last opened from the own list.
     */
    private int lastPosition;
    private boolean inLoading = false;
    /**
     * Rows gathered so far for each tab. Each successful page is appended and the whole list is
     * passed to the adapter again. A first-page load replaces the list with a fresh empty one.
     */
    private ArrayList<NeighborhoodDataModel> mMyNeighborhoodsList = new ArrayList<>();
    private ArrayList<NeighborhoodDataModel> mOtherNeighborhoodsList = new ArrayList<>();
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;
    @BindView(R.id.staff_empty_list_layout) LinearLayout staffEmptyListLayout;
    @BindView(R.id.empty_provider_list_layout) LinearLayout emptyListLayout;
    @BindView(R.id.aco_filter_spinner) Spinner acoFilterSpinner;
    @BindView(R.id.specialty_filter_spinner) Spinner specialtySpinner;
    @BindView(R.id.search_edittext) EditText searchEditText;
    @BindView(R.id.clear_search_btn) Button clearSearchBtn;
    @BindView(R.id.empty_placeholder) TextView emptyPlaceholder;
    /**
     * Spinner options. Each list starts with the "All" entry, which getSelectedAcoFilter and
     * getSelectedSpecialtyFilter turn into null.
     */
    private ArrayList<String> acoFilters;
    private ArrayList<String> specialtiesFilters;
    private String selectedAcoFilter;
    private String selectedSpecialtiesFilter;
    private static final int PAGE_FOR_START_LOAD = 1;
    /**
     * Minimum row count before scrolling may request another page, so a list shorter than this
     * never pages.
     */
    private static final int ITEMS_COUNT_AFTER_FIRST_LOAD = 50;

    /**
     * Connects row actions in the own list to this activity: opening details, add and remove calls
     * that carry the adapter's own callback, and dropping a row.
     */
    private NeighborhoodAdapter.OnNeighborhoodClickListener onNeigborhoodClickListener = new NeighborhoodAdapter.OnNeighborhoodClickListener() {
        @Override
        public void onMyNeighborhoodClick(NeighborhoodResponse response, int positions) {
            // Remembered so that an INFO_REQUEST_CODE result can remove this same row in
            // onActivityResult.
            lastPosition = positions;
            int resourceID;
            resourceID = response.getResourceId();
            // SNF rows open SNFInfoActivity and all other rows open ProviderInfoActivity, both
            // under the same request code.
            if (response.isSNF()) {
                startActivityForResult(SNFInfoActivity.newIntent(NeighborhoodActivity.this, resourceID), INFO_REQUEST_CODE);
            } else {
                startActivityForResult(ProviderInfoActivity.newIntent(NeighborhoodActivity.this, resourceID), INFO_REQUEST_CODE);
            }
        }

        @Override
        public void addToNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback) {
            addToNeighborhood(response, mBaseCallback);
        }

        @Override
        public void removeFromNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback) {
            removeFromNeighborhood(response, mBaseCallback);
        }

        @Override
        public void removeFromAdapter(int positions) {
            deleteNeighborhoodFromList(positions);
        }
    };

    private OtherNeiqhborhoodAdapter.OnNeighborhoodClick onNeighborhoodClick = new OtherNeiqhborhoodAdapter.OnNeighborhoodClick() {
        @Override
        public void onOtherNeighborhoodClick(NeighborhoodResponse response) {
            // OTHER_REQUEST_CODE makes a RESULT_OK return reload the personal list.
            startActivityForResult(UserNeighborhoodActivity.newIntent(NeighborhoodActivity.this, response.getResourceId(),
                    response.getProviderName()), OTHER_REQUEST_CODE);
        }
    };

    /**
     * Each list has its own listener so startPagination knows which counter and request to use.
     */
    private RecyclerView.OnScrollListener onMyNeighborhoodScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls (positive dy) can trigger a next page.
            if (dy > 0) {
                startPagination(recyclerView, true);
            }
        }
    };

    private RecyclerView.OnScrollListener onOtherNeighborhoodScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                startPagination(recyclerView, false);
            }
        }
    };

    /**
     * Starts the own list over from page 1 with an empty row list, clearing currentTitleLetter as
     * deleteNeighborhoodFromList does before it rebuilds.
     */
    protected void loadFirstPageForMy() {
        myPagesForLoading = 1;
        mMyNeighborhoodsList = new ArrayList<>();
        currentTitleLetter = null;
        getMyNeighborhoodList(myPagesForLoading);
    }

    /**
     * Starts the other list over from page 1. getOtherNeighborhoodList sends the search field's
     * text with the request.
     */
    protected void loadFirstPageForOther() {
        otherPagesForLoading = PAGE_FOR_START_LOAD;
        mOtherNeighborhoodsList = new ArrayList<>();
        getOtherNeighborhoodList(PAGE_FOR_START_LOAD);
    }

    private void startPagination(RecyclerView recyclerView, boolean isMyNeighborhood) {
        // Assumes both lists use a LinearLayoutManager, which initLists sets.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        // Paging starts only once at least 50 rows are loaded and the last row is on screen.
        // Example: 50 rows, first visible position 42 and 8 visible children gives 42 + 8 = 50 >=
        // 50, so the next page is requested. A single inLoading flag covers both tabs, so only one
        // page request runs at a time; it is cleared when the callbacks answer.
        if (!inLoading && totalItemCount >= ITEMS_COUNT_AFTER_FIRST_LOAD && (visibleItemCount + pastVisibleItems) >= totalItemCount ) {
            inLoading = true;
            if (isMyNeighborhood) {
                // The counter is raised before the request so a failure callback can step it back.
                // Example: if page 3 fails the counter returns to 2, and the next qualifying
                // scroll asks for page 3 again.
                myPagesForLoading++;
                getMyNeighborhoodList(myPagesForLoading);
            } else {
                otherPagesForLoading++;
                getOtherNeighborhoodList(otherPagesForLoading);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound before anything touches them, and mUserInfo is read
        // before the adapters and requests that use it. initLists installs the layout managers
        // before either list gets data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighborhood_layout);
        ButterKnife.bind(this);
        mUserInfo = userDataDbHelper.getUserInfo(this);
        initTabs();
        initLists();
        initMyNeighborhoodsList();
        // Only the other list is requested directly. For providers the own list waits for the
        // filter chain, and other users see only the staff empty layout.
        loadFirstPageForOther();
    }

    /**
     * Installs a new adapter on every call, including calls from onActivityResult. For providers
     * it then restarts the filter chain through getAcoFilters.
     */
    private void initMyNeighborhoodsList() {
        myNeigborhoodAdapter = new NeighborhoodAdapter(this, onNeigborhoodClickListener, mUserInfo);
        myNeigborhoodRecyclerView.setAdapter(myNeigborhoodAdapter);
        if (mUserInfo.isProvider()) {
            showProviderListLayout();
            getAcoFilters();
        } else {
            staffEmptyListLayout.setVisibility(View.VISIBLE);
        }
    }

    private void disableFilters() {
        acoFilterSpinner.setEnabled(false);
        specialtySpinner.setEnabled(false);
    }

    public String getSelectedAcoFilter() {
        // Example: null or "All" gives null; any other entry is returned as it is.
        return selectedAcoFilter != null && !selectedAcoFilter.equals("All") ? selectedAcoFilter : null;
    }

    public String getSelectedSpecialtyFilter() {
        return selectedSpecialtiesFilter != null && !selectedSpecialtiesFilter.equals("All") ? selectedSpecialtiesFilter : null;
    }

    private void getMyNeighborhoodList(int page) {
        // Delegates to the base class. It passes the own-list progress bar, the user's id, both
        // filters and myNeighborhoodCallback.
        getUserNeighborhoodList(myNeigborhoodProgressBar, page, mUserInfo.getUserID(), getSelectedAcoFilter(), getSelectedSpecialtyFilter(), myNeighborhoodCallback);
    }

    private void getOtherNeighborhoodList(int page) {
        // The progress bar is shown before the request is enqueued, and otherNeighborhoodCallback
        // hides it on every outcome.
        otherNeigborhoodProgressBar.setVisibility(View.VISIBLE);
        serviceManager.getOAKZService().getOtherNeighborhoodList(mUserInfo.getAccessToken(), page, getStringForSearch()).enqueue(otherNeighborhoodCallback);
    }

    /**
     * Every outcome first hides the progress bar and clears inLoading so paging can resume.
     */
    private Callback<ArrayList<NeighborhoodResponse>> myNeighborhoodCallback = new Callback<ArrayList<NeighborhoodResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<NeighborhoodResponse>> call, Response<ArrayList<NeighborhoodResponse>> response) {
            myNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;
            ArrayList<NeighborhoodResponse> resultList = response.body();
            if (response.isSuccessful() && resultList != null) {
                // A non-empty page is appended and the full list is sent to the adapter again. An
                // empty page shows the empty layout only if nothing was loaded before, so reaching
                // the end of a longer list keeps that list visible.
                if (resultList.size() > 0) {
                    showProviderListLayout();
                    mMyNeighborhoodsList.addAll(modifyArrayForAdapter(resultList, true));
                    myNeigborhoodAdapter.swapData(mMyNeighborhoodsList);
                } else {
                    if (mMyNeighborhoodsList.size() == 0) {
                        showEmptyMyNeigborhoodListLayout();
                    }
                }
            } else {
                // An unsuccessful response steps the counter back so the same page is requested
                // again; page 1 is never lowered.
                if (myPagesForLoading > PAGE_FOR_START_LOAD)
                    myPagesForLoading--;
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NeighborhoodResponse>> call, Throwable t) {
            myNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;
            if (myPagesForLoading > PAGE_FOR_START_LOAD)
                myPagesForLoading--;
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<NeighborhoodResponse>> otherNeighborhoodCallback = new Callback<ArrayList<NeighborhoodResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<NeighborhoodResponse>> call, Response<ArrayList<NeighborhoodResponse>> response) {
            otherNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;
            ArrayList<NeighborhoodResponse> resultList = response.body();
            if (response.isSuccessful() && resultList != null) {
                if(resultList.size() > 0) {
                    // Rows here are wrapped one to one by the single-argument
                    // modifyArrayForAdapter, unlike the own list.
                    mOtherNeighborhoodsList.addAll(modifyArrayForAdapter(resultList));
                    otherNeigborhoodAdapter.swapData(mOtherNeighborhoodsList);
                    showEmptyPlaceholder(false);
                } else if(mOtherNeighborhoodsList.size() == 0) {
                    showEmptyPlaceholder(true);
                }
            } else {
                if (otherPagesForLoading > PAGE_FOR_START_LOAD)
                    otherPagesForLoading--;
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NeighborhoodResponse>> call, Throwable t) {
            otherNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;
            if (otherPagesForLoading > PAGE_FOR_START_LOAD)
                otherPagesForLoading--;
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<String>> acoFilterCallback = new Callback<ArrayList<String>>() {
        @Override
        public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
            ArrayList<String> result = response.body();
            if (response.isSuccessful() && result != null) {
                // acoFilters was reset to just "All" in getAcoFilters, so repeated calls do not
                // pile up entries. initAcoFilter then starts the selection chain.
                acoFilters.addAll(result);
                initAcoFilter(acoFilters);
            } else {
                // An unsuccessful response shows the empty layout and disables both spinners
                // without loading the own list.
                showEmptyMyNeigborhoodListLayout();
                disableFilters();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<String>> call, Throwable t) {
            // A network failure clears both filters and loads the own list unfiltered, with the
            // spinners disabled.
            disableFilters();
            showToast(R.string.error_with_server);
            selectedAcoFilter = null;
            selectedSpecialtiesFilter = null;
            loadFirstPageForMy();
        }
    };

    private Callback<ArrayList<String>> specialtiesCallback = new Callback<ArrayList<String>>() {
        @Override
        public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
            ArrayList<String> result = response.body();
            // An empty specialties list is treated like an unsuccessful response: the empty layout
            // is shown and the own list is not loaded.
            if (response.isSuccessful() && result != null && result.size() != 0) {
                // Rebuilt with "All" first, so spinner position 0 always means no specialty
                // filter.
                specialtiesFilters = new ArrayList<>();
                specialtiesFilters.add("All");
                specialtiesFilters.addAll(result);
                initSpecialtyFilter();
            } else {
                showEmptyMyNeigborhoodListLayout();
                disableFilters();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<String>> call, Throwable t) {
            disableFilters();
            showToast(R.string.error_with_server);
            // Loads the own list with the current selections. Unlike acoFilterCallback's failure
            // path, the selected filters are kept.
            loadFirstPageForMy();
        }
    };

    private void initLists() {
        // One divider decoration instance is shared by both lists.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        myNeigborhoodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myNeigborhoodRecyclerView.addItemDecoration(dividerItemDecoration);
        myNeigborhoodRecyclerView.addOnScrollListener(onMyNeighborhoodScrollListener);

        otherNeigborhoodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        otherNeigborhoodRecyclerView.addItemDecoration(dividerItemDecoration);
        otherNeigborhoodAdapter = new OtherNeiqhborhoodAdapter(this, onNeighborhoodClick);
        otherNeigborhoodRecyclerView.setAdapter(otherNeigborhoodAdapter);
        otherNeigborhoodRecyclerView.addOnScrollListener(onOtherNeighborhoodScrollListener);
    }

    /**
     * Tab 0 holds the own list and tab 1 the other list. Each tab shows a layout that already
     * exists in this activity's content view.
     */
    private void initTabs() {
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(MY_NEIGHBORHOOD_TAG);
        tabSpec.setContent(R.id.my_neighborhood_root_layout);
        tabSpec.setIndicator(getString(R.string.my_neighborhood));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec(OTHER_NEIGHBORHOOD_TAG);
        tabSpec.setContent(R.id.other_neighborhood_root_layout);
        tabSpec.setIndicator(getString(R.string.other_neighborhood));
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTab(0);
    }

    @OnClick(R.id.left_arrow)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_provider)
    public void addProvider() {
        startActivityForResult(new Intent(NeighborhoodActivity.this, ProviderListActivity.class), OTHER_REQUEST_CODE);
    }

    @OnClick(R.id.add_snf)
    public void addSNF() {
        startActivityForResult(new Intent(NeighborhoodActivity.this, SNFListActivity.class), OTHER_REQUEST_CODE);
    }

    @OnClick(R.id.add_button)
    public void addButtonClick() {
        showAddToNeighborhoodDialog();
    }

    private void showAddToNeighborhoodDialog() {
        // Each dialog button starts the same screen as the matching toolbar action, then closes
        // the dialog.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.neighborhood_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.add_provider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProvider();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.add_snf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSNF();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // If the info screen returns false, or no value, for NEIGHBORHOOD_STATE_KEY, the row at
        // lastPosition is removed. An info result without data does nothing. Results under
        // OTHER_REQUEST_CODE rebuild the own list.
        if (requestCode == INFO_REQUEST_CODE && data != null) {
            boolean state = data.getBooleanExtra("NEIGHBORHOOD_STATE_KEY", false);
            if (!state) {
                deleteNeighborhoodFromList(lastPosition);
            }
        } else if (requestCode == OTHER_REQUEST_CODE) {
            initMyNeighborhoodsList();
        }
    }

    private void deleteNeighborhoodFromList(int positions) {
        // The position indexes the data-model list; an out-of-range position makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        mMyNeighborhoodsList.remove(positions);
        currentTitleLetter = null;
        // The remaining models are turned back into responses and rebuilt with currentTitleLetter
        // cleared. The new list then replaces the adapter's data.
        mMyNeighborhoodsList = modifyArrayForAdapter(getNeighborhoodResponseList(mMyNeighborhoodsList), true);
        myNeigborhoodAdapter.swapData(mMyNeighborhoodsList);
    }

    /**
     * Shows the empty layout in place of the own list and hides its add button.
     * showProviderListLayout sets the same three views the other way round.
     */
    private void showEmptyMyNeigborhoodListLayout() {
        emptyListLayout.setVisibility(View.VISIBLE);
        myNeigborhoodLayout.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);
    }

    private void showProviderListLayout() {
        emptyListLayout.setVisibility(View.GONE);
        myNeigborhoodLayout.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps each response in a NeighborhoodDataModel, keeping order. An empty input gives an empty
     * list.
     */
    private ArrayList<NeighborhoodDataModel> modifyArrayForAdapter(List<NeighborhoodResponse> list) {
        NeighborhoodResponse response;
        ArrayList<NeighborhoodDataModel> listForArray = new ArrayList<>();
        for (int i = 0 ; i < list.size(); i++) {
            response = list.get(i);
            listForArray.add(new NeighborhoodDataModel(response));
        }
        return listForArray;
    }

    private void getAcoFilters() {
        // Resets both option lists to just "All". The aco spinner stays disabled until the request
        // answers, and initAcoFilter enables it again.
        specialtiesFilters = new ArrayList<>();
        specialtiesFilters.add("All");
        acoFilters = new ArrayList<>();
        acoFilters.add("All");
        acoFilterSpinner.setEnabled(false);
        serviceManager.getOAKZService().getNeighborhoodAcoFilters(mUserInfo.getAccessToken()).enqueue(acoFilterCallback);
    }

    private void getSpecialtiesFilters() {
        // Sends the current aco selection, or null for "All", so the specialties offered depend on
        // it.
        serviceManager.getOAKZService().getNeighborhoodSpecialitiesFilters(mUserInfo.getAccessToken(), getSelectedAcoFilter())
                .enqueue(specialtiesCallback);
    }

    private AdapterView.OnItemSelectedListener onAcoFilterItemClick = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any aco change resets the specialty to "All" and fetches the specialties again. The
            // own list reloads only after a specialty is selected.
            selectedAcoFilter = acoFilters.get(position);
            selectedSpecialtiesFilter = "All";
            getSpecialtiesFilters();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private AdapterView.OnItemSelectedListener specialtiesClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every specialty selection restarts the own list from page 1 with both current
            // filters.
            selectedSpecialtiesFilter = specialtiesFilters.get(position);
            loadFirstPageForMy();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void initAcoFilter(@NonNull ArrayList<String> acoFilters) {
        acoFilterSpinner.setEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, acoFilters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        acoFilterSpinner.setAdapter(adapter);
        // The listener is set together with the adapter. A selection the spinner reports,
        // including its first, runs onAcoFilterItemClick.
        acoFilterSpinner.setOnItemSelectedListener(onAcoFilterItemClick);
    }

    private void initSpecialtyFilter() {
        specialtySpinner.setEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, specialtiesFilters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialtySpinner.setAdapter(adapter);
        specialtySpinner.setOnItemSelectedListener(specialtiesClickListener);
    }

    @OnEditorAction(R.id.search_edittext)
    public boolean passwordEditorAction(int actionId) {
        // Only the search action runs a search. Returning false leaves the editor's default
        // handling in place.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    }

    private void search() {
        hideKeybord();

       // An empty field only shows a toast. Any other text restarts the other list from page 1
       // with that text.
       if(searchEditText.getText().toString().isEmpty()) {
           showToast(R.string.empty_search_text);
       } else {
           loadFirstPageForOther();
       }
    }

    private String getStringForSearch() {
        String searchField = searchEditText.getText().toString();
        // Empty text becomes null so the request carries no search term.
        if (searchField.isEmpty()) {
            searchField = null;
        }
        return searchField;
    }

    @OnClick(R.id.clear_search_btn)
    public void onClearSearchClick() {
        // Does nothing when the field is already empty. Otherwise it clears the field and reloads
        // the other list without a search term.
        if(getStringForSearch() != null) {
            hideKeybord();
            searchEditText.setText("");
            loadFirstPageForOther();
        }
    }

    @Override
    protected void hideKeybord() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnTextChanged(value = R.id.search_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchChanged(CharSequence text) {
        // The clear button is shown only while the field has text.
        clearSearchBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    protected void showEmptyPlaceholder(boolean state) {
        // The placeholder and the other list are shown as opposites: true shows the placeholder
        // and hides the list.
        emptyPlaceholder.setVisibility(state ? View.VISIBLE : View.GONE);
        otherNeigborhoodRecyclerView.setVisibility(!state ? View.VISIBLE : View.GONE);
    }
}
