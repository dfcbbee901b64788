/*
 * Shows one user's neighborhood list page by page. onCreate reads the user id and name from the
 * launching Intent, sets up the RecyclerView with a NeighborhoodAdapter and requests page 1.
 * myNeighborhoodCallback appends each returned page to mNeighborhoodsList and swaps that list into
 * the adapter. Scrolling to the end requests the next page once at least 50 items are loaded, and
 * pagesForLoading rolls back when a request fails. Tapping an item opens the SNF or provider info
 * screen for a result, and the neighborhood flag it returns is written back into the entry at
 * lastPosition.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseNeigborhoodActivty;
import com.belvarel.medical.acogo.providers.ProviderInfoActivity;
import com.belvarel.medical.acogo.snf.SNFInfoActivity;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.NeighborhoodResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserNeighborhoodActivity extends BaseNeigborhoodActivty {

    /**
     * Intent extra keys shared by newIntent and the two getters below.
     */
    private static final String USER_ID = "USER_ID";

    private static final String USER_NAME = "USER_NAME";

    private static final int PAGE_FOR_START_LOAD = 1;

    /**
     * Pagination starts only once the list holds at least this many items, so with 30 items loaded
     * a scroll to the end requests nothing more.
     */
    private static final int ITEMS_COUNT_AFTER_FIRST_LOAD = 50;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.empty_text_view)
    TextView emptyTextView;

    @BindView(R.id.empty_provider_list_layout)
    LinearLayout emptyListLayout;
    @BindView(R.id.my_neighborhood_list_layout)
    RelativeLayout myNeigborhoodLayout;
    @BindView(R.id.my_neighborhood_list)
    RecyclerView myNeigborhoodRecyclerView;
    @BindView(R.id.my_neighborhood_progress)
    ProgressBar myNeigborhoodProgressBar;
    @BindView(R.id.name)
    TextView titleName;


    /**
     * Last page requested; startPagination increments it before each next-page request, and
     * failures decrement it so a retry asks for the same page.
     */
    private int pagesForLoading = PAGE_FOR_START_LOAD;
    /**
     * Blocks a second page request while one is pending. The callbacks reset it.
     */
    private boolean inLoading = false;
    private int userID;
    /**
     * Adapter position of the item last opened, used by onActivityResult to find the entry to
     * update.
     */
    private int lastPosition;

    /**
     * Accumulates every loaded page; the adapter receives this whole list on each swap.
     */
    private ArrayList<NeighborhoodDataModel> mNeighborhoodsList = new ArrayList<>();

    private NeighborhoodAdapter userNeigborhoodAdapter;


    private Callback<ArrayList<NeighborhoodResponse>> myNeighborhoodCallback = new Callback<ArrayList<NeighborhoodResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<NeighborhoodResponse>> call, Response<ArrayList<NeighborhoodResponse>> response) {
            myNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;

            // body() is null for an unsuccessful response, so success needs both checks.
            ArrayList<NeighborhoodResponse> resultList = response.body();
            if (response.isSuccessful() && resultList != null ) {
                // An empty later page leaves the list unchanged; the empty layout appears only
                // when nothing has been loaded at all.
                if(resultList.size() > 0) {
                    showProviderListLayout();
                    // Appends the converted page, then hands the whole accumulated list back to
                    // the adapter.
                    mNeighborhoodsList.addAll(modifyArrayForAdapter(resultList, false));
                    userNeigborhoodAdapter.swapData(mNeighborhoodsList);
                } else if(mNeighborhoodsList.size() == 0) {
                    showEmptyMyNeigborhoodListLayout();
                }
            } else {
                // Undoes the increment from startPagination: if page 3 fails the counter returns
                // to 2, so the next scroll asks for page 3 again, and it never drops below page 1.
                if (pagesForLoading > PAGE_FOR_START_LOAD)
                    pagesForLoading--;
                showToast(R.string.error_with_server);
            }

        }

        @Override
        public void onFailure(Call<ArrayList<NeighborhoodResponse>> call, Throwable t) {
            myNeigborhoodProgressBar.setVisibility(View.GONE);
            inLoading = false;
            // Same rollback as for an unsuccessful response.
            if (pagesForLoading > PAGE_FOR_START_LOAD)
                pagesForLoading--;
            showToast(R.string.error_with_server);
        }
    };

    private NeighborhoodAdapter.OnNeighborhoodClickListener onNeigborhoodClickListener = new NeighborhoodAdapter.OnNeighborhoodClickListener() {
        @Override
        public void onMyNeighborhoodClick(NeighborhoodResponse neighborhoodResponse, int position) {
            lastPosition = position;
            // isSNF chooses between the two info screens; both receive the resource id.
            int id = neighborhoodResponse.getResourceId();
            // INFO_REQUEST_CODE is the one onActivityResult checks.
            startActivityForResult(neighborhoodResponse.isSNF() ?
                            SNFInfoActivity.newIntent(UserNeighborhoodActivity.this, id)
                            : ProviderInfoActivity.newIntent(UserNeighborhoodActivity.this, id)
                    , INFO_REQUEST_CODE);

        }
        @Override
        public void addToNeighborhoodClick(NeighborhoodResponse neighborhoodResponse, Callback<BasicHttpsResponse> mBaseCallback) {
            addToNeighborhood(neighborhoodResponse, mBaseCallback);
        }

        @Override
        public void removeFromNeighborhoodClick(NeighborhoodResponse neighborhoodResponse, Callback<BasicHttpsResponse> mBaseCallback) {
            removeFromNeighborhood(neighborhoodResponse, mBaseCallback);

        }

        @Override
        public void removeFromAdapter(int position) {

        }
    };

    private RecyclerView.OnScrollListener onMyNeighborhoodScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolls skip the check, since only a downward scroll can reach the end of the
            // list.
            if (dy > 0)
                startPagination(recyclerView);
        }
    };

    private void startPagination(RecyclerView recyclerView) {

        // The cast relies on the LinearLayoutManager installed in initLists.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Loads only when no request is pending, at least 50 items exist and the last visible item
        // reaches the end; for example, 50 items with the first visible at 42 and 8 children gives
        // 50 >= 50, so the next page is requested.
        if (!inLoading && totalItemCount >= ITEMS_COUNT_AFTER_FIRST_LOAD && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
            inLoading = true;
            pagesForLoading++;
            getUserNeighborhoodList(pagesForLoading);
        }
    }

    public static Intent newIntent(Context context, int userID, String userName){
        return new Intent(context, UserNeighborhoodActivity.class)
                .putExtra(USER_ID, userID)
                .putExtra(USER_NAME, userName);
    }



    private int getUserIdFromIntent() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra(USER_ID, 0);
    }

    private String getUserName() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra(USER_NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_neighborhood_layout);
        // Binding must follow setContentView so the @BindView ids can be found, and initLists then
        // uses those views.
        ButterKnife.bind(this);
        // mUserInfo must be loaded before initLists, which passes it to the adapter.
        mUserInfo = userDataDbHelper.getUserInfo(this);
        userID = getUserIdFromIntent();

        initLists();

        // Page 1 loads unconditionally; later pages come only from scrolling.
        getUserNeighborhoodList(PAGE_FOR_START_LOAD);
    }

    private void getUserNeighborhoodList(int page) {
        // Passes this screen's progress bar, the user id from the Intent and
        // myNeighborhoodCallback to the inherited loader.
        getUserNeighborhoodList(myNeigborhoodProgressBar, page, userID, null, null, myNeighborhoodCallback);
    }

    private void initLists() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);


        titleName.setText(getUserName());

        myNeigborhoodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myNeigborhoodRecyclerView.addItemDecoration(dividerItemDecoration);
        userNeigborhoodAdapter = new NeighborhoodAdapter(this, onNeigborhoodClickListener, mUserInfo);
        myNeigborhoodRecyclerView.setAdapter(userNeigborhoodAdapter);
        // This scroll listener is what drives pagination for the list.
        myNeigborhoodRecyclerView.addOnScrollListener(onMyNeighborhoodScrollListener);

    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    protected void showEmptyMyNeigborhoodListLayout() {
        emptyListLayout.setVisibility(View.VISIBLE);
        emptyTextView.setText(getString(R.string.empty_other_neighborhood_text));
        myNeigborhoodLayout.setVisibility(View.GONE);
    }

    protected void showProviderListLayout() {
        emptyListLayout.setVisibility(View.GONE);
        myNeigborhoodLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Always finishes with RESULT_OK and an empty Intent, whether or not anything changed.
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only results from the info screens that carry data.
        if (resultCode == Activity.RESULT_OK && requestCode == INFO_REQUEST_CODE && data != null) {
            // A missing flag reads as false.
            boolean state = data.getBooleanExtra("NEIGHBORHOOD_STATE_KEY", false);
            // Updates the response held by the adapter and replaces the list entry at lastPosition
            // with a new model, then swaps the list in again.
            NeighborhoodResponse neighborhoodResponse = userNeigborhoodAdapter.getData(lastPosition).getResponse();
            neighborhoodResponse.setNeighborhood(state);
            mNeighborhoodsList.set(lastPosition, new NeighborhoodDataModel(neighborhoodResponse));
            userNeigborhoodAdapter.swapData(mNeighborhoodsList);
        }
    }
}
