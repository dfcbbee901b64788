/*
 * Lists communities grouped by county and loads further pages as the user scrolls to the end.
 * onCreate binds the views, reads the user from the encrypted database, sets up the recycler view
 * and requests page 1. Each response is turned into county title rows plus item rows, appended to
 * communityList and handed to the adapter. The scroll listener and the callback share inLoading
 * and pagesForLoading: the listener raises the page and blocks further requests. The callback
 * clears the block and, on any error, steps the page back so the next scroll retries it.
 */
package com.belvarel.medical.acogo.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.CommunityResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityListActivity extends AxialBaseActivity {
    private static final int PAGE_FOR_START_LOAD = 1;
    /**
     * Paging starts only once the adapter holds at least this many rows, title rows included, so a
     * shorter first result never triggers page 2.
     */
    private static final int ITEMS_COUNT_AFTER_FIRST_LOAD = 50;

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.menu_list)
    RecyclerView communityRecyclerView;
    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    private CommunityAdapter mCommunityAdapter;
    private String currentTitleLetter;

    private UserInfo userInfo;
    /**
     * Number of the page most recently requested; it starts at 1.
     */
    private int pagesForLoading = PAGE_FOR_START_LOAD;
    private boolean inLoading = false;

    /**
     * Every loaded page builds up here, and the adapter is given this same list each time.
     */
    private ArrayList<CommunityTypeDataModel> communityList = new ArrayList<CommunityTypeDataModel>();

    private Callback<ArrayList<CommunityResponse>> communityCallback = new Callback<ArrayList<CommunityResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<CommunityResponse>> call, Response<ArrayList<CommunityResponse>> response) {
            mProgressBar.setVisibility(View.GONE);
            inLoading = false;
            List<CommunityResponse> communities = response.body();

            if (response.isSuccessful() && communities != null) {
                // currentTitleLetter survives between pages, so a page that continues the last
                // county adds no duplicate title.
                communityList.addAll(modifyArrayForAdapter(communities));
                mCommunityAdapter.swapData(communityList);
            } else {
                rollbackFailedPage();
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<CommunityResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            inLoading = false;
            rollbackFailedPage();
            showToast(R.string.error_with_server);
        }
    };

    private void rollbackFailedPage() {
        // Never drops below the first page. For example, a failed page 2 resets the counter to 1,
        // and a failed page 1 leaves it at 1.
        if (pagesForLoading > PAGE_FOR_START_LOAD) {
            pagesForLoading--;
        }
    }

    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls, with a positive dy, check for more data.
            if (dy > 0) {
                //check for scroll down
                startPagination(recyclerView);
            }
        }
    };

    private void startPagination(RecyclerView recyclerView) {
        // Relies on the LinearLayoutManager set in initCommunityList; any other manager would fail
        // this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        if (!inLoading && totalItemCount >= ITEMS_COUNT_AFTER_FIRST_LOAD) {
            // Example: 10 visible rows starting at position 40 of 50 give 50 >= 50, so page 2 is
            // requested. inLoading then stays true until the callback answers.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                //End of list
                inLoading = true;
                pagesForLoading++;

                getListData(pagesForLoading);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_list_layout);
        ButterKnife.bind(this);

        // The access token for every request comes from this user, so it is read before the first
        // load.
        userInfo = userDataDbHelper.getUserInfo(this);

        initCommunityList();
        loadFirstPage();
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    private void initCommunityList() {
        communityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(communityRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        communityRecyclerView.addItemDecoration(dividerItemDecoration);

        mCommunityAdapter = new CommunityAdapter(this);
        communityRecyclerView.setAdapter(mCommunityAdapter);
        communityRecyclerView.addOnScrollListener(onScrollListener);
    }

    protected void getListData(int pagesForLoading) {
        mProgressBar.setVisibility(View.VISIBLE);

        serviceManager.getOAKZService()
                .getCommunities(userInfo.getAccessToken(), pagesForLoading).enqueue(communityCallback);
    }

    protected void loadFirstPage() {
        // Clearing the last county makes the first response start with a title row.
        currentTitleLetter = null;
        getListData(PAGE_FOR_START_LOAD);
    }

    private ArrayList<CommunityTypeDataModel> modifyArrayForAdapter(List<CommunityResponse> list) {
        ArrayList<CommunityTypeDataModel> listForArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommunityResponse response = list.get(i);
            String county = response.getCounty();

            if (currentTitleLetter == null ||
                    !currentTitleLetter.equals(county)) {

                currentTitleLetter = county;
                listForArray.add(new CommunityTypeDataModel(addLetterTitleToList(new
                        CommunityResponse(), county)));
            }

            listForArray.add(new CommunityTypeDataModel(response));
        }
        return listForArray;
    }

    protected CommunityResponse addLetterTitleToList(CommunityResponse titleFakeProviderItem, String letter) {
        titleFakeProviderItem.setTitleElement(true);
        titleFakeProviderItem.setTitle(letter);

        return titleFakeProviderItem;
    }
}
