/*
 * Shows the contacts of one category chosen on the previous screen. newIntent packs the category
 * type and display name into extras. onCreate uses the name as the title, reads the stored user
 * info, sets up the list with ContactsTypeAdapter, and requests that type's contacts with the
 * user's access token. The callback hides the progress bar, then either fills the adapter or shows
 * a server-error toast.
 */
package com.belvarel.medical.acogo.contacts;

import android.content.Context;
import android.content.Intent;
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
import com.belvarel.network.responses.ContactTypeResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsTypeListActivity extends AxialBaseActivity {

    /**
     * newIntent and both getters must use these same keys, or the extras come back null.
     */
    private static final String CONTACT_TYPE = "contact_type";
    private static final String CONTACT_NAME = "contact_name";

    @BindView(R.id.payer_info)
    RecyclerView contactsRecyclerView;

    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.title)
    TextView title;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    private ContactsTypeAdapter adapter;
    private UserInfo userInfo;

    /**
     * The name and type are stored under separate keys. For example, type "x" and name "Billing"
     * give title "Billing" and a request for type "x".
     */
    public static Intent newIntent(Context context,String type, String name) {
        return new Intent(context, ContactsTypeListActivity.class)
                .putExtra(CONTACT_NAME,name)
                .putExtra(CONTACT_TYPE,type);
    }

    private String getExtraContactType(){
        // Returns null if the activity was started without this extra.
        return getIntent().getStringExtra(CONTACT_TYPE);
    }

    private String getExtraContactName(){
        return getIntent().getStringExtra(CONTACT_NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_list_info);
        ButterKnife.bind(this);
        title.setText(getExtraContactName());
        // Must be read before getContactTypeList, which takes the access token from it.
        userInfo = userDataDbHelper.getUserInfo(this);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before the request so that the callback can call swapData on it.
        adapter = new ContactsTypeAdapter(this);
        contactsRecyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(contactsRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        contactsRecyclerView.addItemDecoration(dividerItemDecoration);
        // The type goes into the request as it is, null included.
        getContactTypeList(getExtraContactType());
    }

    @OnClick(R.id.back)
    public void onBackClick(){
        onBackPressed();
    }

    private Callback<ArrayList<ContactTypeResponse>> contactListCallback = new Callback<ArrayList<ContactTypeResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<ContactTypeResponse>> call, Response<ArrayList<ContactTypeResponse>> response) {
            // Hidden on every outcome, to match the point where getContactTypeList shows it.
            mProgressBar.setVisibility(View.GONE);
            List<ContactTypeResponse> contacts = response.body();
            // An error status or a null body gives the toast. An empty list is still handed to the
            // adapter.
            if (response.isSuccessful() && contacts != null) {
                adapter.swapData(contacts);
            }else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ContactTypeResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            // Reached when no response arrives, for example a network error.
            showToast(R.string.error_with_server);
        }
    };

    private void getContactTypeList(String type){
        // Shown before the request is queued. Each callback path hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        // Asynchronous. The result arrives in contactListCallback.
        serviceManager.getOAKZService().getContactListByType(userInfo.getAccessToken(),type).enqueue(contactListCallback);
    }
}
