/*
 * Lists all payers for the signed-in user and opens the details screen for the payer tapped.
 * onCreate binds the views, loads the stored user info and configures the list. It then attaches
 * an adapter with a click listener and requests every payer with the user's access token. The
 * callback hides the progress bar and either passes the payers to the adapter or shows a
 * server-error toast. A tap builds a PayersInfoActivity intent from the tapped payer's id and
 * name.
 */
package com.belvarel.medical.acogo.payer;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.payer.adapters.PayersAdapter;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.PayersResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayersListActivity extends AxialBaseActivity {

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu_list)
    RecyclerView payersRecyclerView;
    private PayersAdapter adapter;

    private UserInfo userInfo;

    private PayersAdapter.OnPayerClickListener onPayerClickListener = new PayersAdapter.OnPayerClickListener() {

        @Override
        public void onPayerClick(PayersResponse payersResponse) {
            // The id and name from the tapped response become the extras that PayersInfoActivity
            // reads back for its request and title.
            startActivity(PayersInfoActivity.newIntent(PayersListActivity.this,
                    payersResponse.getPayersID(), payersResponse.getName()));
        }
    };
    private Callback<ArrayList<PayersResponse>> mPayersCallback = new Callback<ArrayList<PayersResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<PayersResponse>> call, Response<ArrayList<PayersResponse>> response) {
            mProgressBar.setVisibility(View.GONE);
            List<PayersResponse> payers = response.body();

            // Only a successful response with a non-null body replaces the adapter's data; error
            // statuses and transport failures both end in the same toast.
            if (response.isSuccessful() && payers != null) {
                adapter.swapData(payers);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<PayersResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            showToast(R.string.error_with_server);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_acogo_list_list);
        ButterKnife.bind(this);

        title.setText(R.string.payers_title);
        // Must be loaded before getPayersListData, which reads the access token from it.
        userInfo = userDataDbHelper.getUserInfo(this);

        initPayerList();

        // Created before the request starts so the callback always has an adapter to fill.
        adapter = new PayersAdapter(onPayerClickListener, this);
        payersRecyclerView.setAdapter(adapter);

        getPayersListData();
    }

    private void initPayerList() {
        payersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Takes the list's own context for the divider, which is drawn between rows of the
        // vertical layout.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(payersRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        payersRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    private void getPayersListData() {
        // Runs asynchronously; the result is delivered to mPayersCallback.
        serviceManager.getOAKZService().getAllPayers(userInfo.getAccessToken()).enqueue(mPayersCallback);
    }
}
