/*
 * Screen that lists contacts fetched from the server. onCreate binds the views, reads the stored
 * user info, sets up the list with ContactsAdapter, and then sends an asynchronous request that
 * carries the user's access token. The callback hides the progress bar, then either fills the
 * adapter or shows a server-error toast. Tapping a row opens ContactsTypeListActivity with that
 * contact's type and name. serviceManager and userDataDbHelper must be injected before onCreate
 * runs.
 */
package com.belvarel.medical.acogo.contacts;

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
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.ContactsResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsListActivity extends AxialBaseActivity {

    @BindView(R.id.menu_list)
    RecyclerView contactsRecyclerView;

    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.title)
    TextView title;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    private UserInfo userInfo;

    /**
     * Made when the activity is constructed, so it already exists when initContactsList hands it
     * to the adapter.
     */
    private ContactsAdapter.OnContactClickListener onContactClickListener = new ContactsAdapter.OnContactClickListener() {
        @Override
        public void onContactClick(ContactsResponse contactResponse) {
            startActivity(ContactsTypeListActivity.newIntent(ContactsListActivity.this, contactResponse.getType(),
                    contactResponse.getName()));
        }
    };
    private ContactsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_acogo_list_list);
        // Must come before any use of title, contactsRecyclerView or mProgressBar. Until then they
        // are null.
        ButterKnife.bind(this);
        title.setText(R.string.contact_list_title);
        // Must be read before getContactsListData, which takes the access token from it.
        userInfo = userDataDbHelper.getUserInfo(this);
        // The adapter has to exist before the request goes out, because the callback calls
        // swapData on it.
        initContactsList();
        getContactsListData();
    }

    private void initContactsList() {
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(contactsRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        contactsRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new ContactsAdapter(onContactClickListener, this);
        contactsRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the views can be changed
     * directly.
     */
    private Callback<ArrayList<ContactsResponse>> contactsCallback = new Callback<ArrayList<ContactsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<ContactsResponse>> call, Response<ArrayList<ContactsResponse>> response) {
            // Hidden whatever the outcome, including an error status.
            mProgressBar.setVisibility(View.GONE);
            List<ContactsResponse> payers = response.body();
            // A non-2xx status or a null body both lead to the same toast. An empty list still
            // counts as success and is passed to the adapter.
            if (response.isSuccessful() && payers != null) {
                adapter.swapData(payers);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ContactsResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            // Reached when no usable response arrives at all, for example a network error.
            showToast(R.string.error_with_server);
        }
    };

    private void getContactsListData() {
        // Queued asynchronously. The result comes back in contactsCallback.
        serviceManager.getOAKZService().getAllContacts(userInfo.getAccessToken()).enqueue(contactsCallback);
    }

}
