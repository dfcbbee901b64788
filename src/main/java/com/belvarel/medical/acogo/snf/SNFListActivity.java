/*
 * Lists SNF records page by page, with search and county filtering, grouped under letter headers.
 * onCreate sets up the RecyclerView and requests the county list. Choosing a county or searching
 * calls loadFirstPage, which resets the paging state and fetches page 1 through getListData.
 * modifyArrayForAdapter turns each response into header and item rows appended to snfList, and
 * only the response to the latest call is applied. Tapping a row opens SNFInfoActivity for a
 * result, and the neighborhood flag it returns is written back to that row.
 */
package com.belvarel.medical.acogo.snf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAcoGoListActivity;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.SNFResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SNFListActivity extends BaseAcoGoListActivity {

    @BindView(R.id.search_edittext)
    EditText searchEditText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu_list)
    RecyclerView snfRecyclerView;
    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.county_filter_spinner)
    Spinner countyFilterSpinner;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    private SNFAdapter adapter;
    private ArrayList<SNFTypeDataModel> snfList = new ArrayList<>();
    /**
     * Handles clicks from adapter rows. The neighborhood actions forward the row's id to the base
     * class requests, using the callback the adapter supplies.
     */
    private SNFAdapter.OnSNFClickListener onSNFClickListener = new SNFAdapter.OnSNFClickListener() {
        @Override
        public void onSNFClick(SNFResponse snfResponse, int positions) {
            // Remembered so onActivityResult can update the same row.
            lastPosition = positions;
            // INFO_REQUEST_CODE must match the check in onActivityResult.
            startActivityForResult(SNFInfoActivity.newIntent(SNFListActivity.this, snfResponse.getSNFID()), INFO_REQUEST_CODE);
        }

        @Override
        public void addToNeighborhoodClick(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback) {
            addSNFToNeighborhood(snfResponse.getSNFID(), mBaseCallback);
        }

        @Override
        public void removeFromNeighborhood(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback) {
            removeSNFFromNeighborhood(snfResponse.getSNFID(), mBaseCallback);
        }
    };
    /**
     * Reassigned on every getListData call, which makes any earlier call still in flight stale.
     */
    private Call<ArrayList<SNFResponse>> snfCall;
    private Callback<ArrayList<SNFResponse>> snfCallback = new Callback<ArrayList<SNFResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<SNFResponse>> call, Response<ArrayList<SNFResponse>> response) {
            // Only the most recent request may update the list.
            if (call != snfCall) {
                return;
            }
            // The spinner and inLoading are reset only for the current call, so a stale response
            // cannot end a newer load early.
            mProgressBar.setVisibility(View.GONE);
            inLoading = false;
            List<SNFResponse> snf = response.body();
            if (response.isSuccessful() && snf != null) {
                // Appends rather than replaces. loadFirstPage has already put in an empty list, so
                // page 1 starts fresh and later pages extend it.
                snfList.addAll(modifyArrayForAdapter(snf));
                adapter.swapData(snfList);
                // Only loadFirstPage sets isNeedScroll. A new search or filter therefore jumps to
                // the top once, while later pages keep the scroll position.
                if (isNeedScroll) {
                    isNeedScroll = false;
                    snfRecyclerView.scrollToPosition(0);
                }
                showEmptyPlaceholder(snfList.isEmpty());
            } else {
                // Steps pagesForLoading back by one, but never below PAGE_FOR_START_LOAD, so the
                // failed page is not counted as loaded.
                if (pagesForLoading > PAGE_FOR_START_LOAD)
                    pagesForLoading--;
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<SNFResponse>> call, Throwable t) {
            if (call != snfCall) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            inLoading = false;
            // Same rollback as for an unsuccessful response.
            if (pagesForLoading > PAGE_FOR_START_LOAD)
                pagesForLoading--;
            showToast(R.string.error_with_server);
        }
    };
    private ArrayList<String> countiesFilters;
    private String countySelectedFilter;
    private AdapterView.OnItemSelectedListener onCountyFilterItemClick = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner's ArrayAdapter is built on countiesFilters, so positions match indexes;
            // position 0 is "All".
            countySelectedFilter = countiesFilters.get(position);
            // Android also reports the spinner's initial selection, so this call loads the first
            // page once the counties arrive.
            loadFirstPage();
            hideKeybord();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private Callback<ArrayList<String>> countyFilterCallback = new Callback<ArrayList<String>>() {
        @Override
        public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
            ArrayList<String> result = response.body();
            // An empty county list is handled like a failure: the spinner gets no adapter and only
            // the toast shows.
            if (response.isSuccessful() && result != null && result.size() != 0) {
                countiesFilters.addAll(result);
                initCountiesFilter();
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<String>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snf_list_layout);
        ButterKnife.bind(this);
        mUserInfo = userDataDbHelper.getUserInfo(this);
        // initSNFList passes mUserInfo, set just above, to the adapter, and getCountiesFilters
        // uses its access token.
        initSNFList();
        getCountiesFilters();
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void search() {
        hideKeybord();
        // An empty search box is refused with a toast. The query text itself comes from
        // getStringForSearch.
        if (searchEditText.getText().toString().isEmpty()) {
            showToast(getString(R.string.empty_search_text));
        } else {
            loadFirstPage();
        }
    }

    @Override
    protected void loadFirstPage() {
        pagesForLoading = 1;
        // A fresh list and a null header letter, so the first response begins with its own letter
        // header.
        snfList = new ArrayList<>();
        currentTitleLetter = null;
        isNeedScroll = true;
        getListData(1);
    }

    private void initSNFList() {
        snfRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(snfRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        snfRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new SNFAdapter(this, onSNFClickListener, mUserInfo);
        snfRecyclerView.setAdapter(adapter);
        snfRecyclerView.addOnScrollListener(onScrollListener);
    }

    public String getCountySelectedFilter() {
        // "All" and null both mean no county filter and are sent as null. Example: "All" gives
        // null, while any other county name is sent unchanged.
        return countySelectedFilter != null && !countySelectedFilter.equals("All") ? countySelectedFilter : null;
    }

    @Override
    protected void getListData(int page) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The request combines page, search text and county; a null county means unfiltered.
        snfCall = serviceManager.getOAKZService()
                .getSNFs(mUserInfo.getAccessToken(),
                        page, getStringForSearch(), getCountySelectedFilter());
        snfCall.enqueue(snfCallback);
    }

    /**
     * Adds a header row whenever the first letter changes, and carries currentTitleLetter across
     * pages. Example: A1, A2, B1 becomes header A, A1, A2, header B, B1. If the next page starts
     * with B2, no new header is added, because currentTitleLetter is still B.
     */
    private ArrayList<SNFTypeDataModel> modifyArrayForAdapter(List<SNFResponse> snfList) {
        ArrayList<SNFTypeDataModel> snfListForArray = new ArrayList<>();
        for (int i = 0; i < snfList.size(); i++) {
            SNFResponse currentSNF = snfList.get(i);
            String letter = currentSNF.getFirstLetter();
            if (currentTitleLetter == null) {
                currentTitleLetter = letter;
                // addLetterTitleToList fills a blank SNFResponse to serve as the header row, and
                // SNFTypeDataModel takes its view type from it.
                snfListForArray.add(new SNFTypeDataModel(addLetterTitleToList(new SNFResponse(), letter)));
            } else {
                if (!currentTitleLetter.equals(letter)) {
                    currentTitleLetter = letter;
                    snfListForArray.add(new SNFTypeDataModel(addLetterTitleToList(new SNFResponse(), letter)));
                }
            }
            snfListForArray.add(new SNFTypeDataModel(currentSNF));
        }
        return snfListForArray;
    }

    private void getCountiesFilters() {
        // "All" always comes first, so spinner position 0 clears the filter; the server's counties
        // are appended after it.
        countiesFilters = new ArrayList<>();
        countiesFilters.add("All");
        serviceManager.getOAKZService().getCountiesFilters(mUserInfo.getAccessToken()).enqueue(countyFilterCallback);
    }

    private void initCountiesFilter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countiesFilters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countyFilterSpinner.setAdapter(adapter);
        countyFilterSpinner.setOnItemSelectedListener(onCountyFilterItemClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // INFO_REQUEST_CODE matches the one used in onSNFClick. The detail screen's
        // NEIGHBORHOOD_STATE_KEY extra defaults to false when absent.
        if (requestCode == INFO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            boolean state = data.getBooleanExtra("NEIGHBORHOOD_STATE_KEY", false);
            // Updates the row at lastPosition, taken from the click that opened the detail screen,
            // and swapData then redraws the list.
            adapter.getData(lastPosition).getSNFData().setNeighborhood(state);
            adapter.swapData(snfList);
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with an empty intent to the caller, then closes.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
