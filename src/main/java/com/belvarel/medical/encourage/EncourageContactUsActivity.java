/*
 * Shows the list of contact entries returned by the server. onCreate binds the views, reads the
 * stored user and sets up the list with an empty adapter, and only then starts the request,
 * because the callback writes into that adapter. The callback hides the spinner in every case. On
 * success it wraps each response item in a ContactUsDataModel and swaps the list into the adapter.
 * It shows a server error toast when the call fails, the status is not successful or the body is
 * null.
 */
package com.belvarel.medical.encourage;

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
import com.belvarel.network.responses.ContactUsResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncourageContactUsActivity extends AxialBaseActivity {

    /**
     * Set by the injector before onCreate reads it; the user info it returns supplies the request
     * credentials.
     */
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.menu_list)
    RecyclerView contactsRecyclerView;

    private UserInfo userInfo;
    private EncourageContactUsAdapter adapter;
    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they can touch views
     * directly.
     */
    private Callback<ArrayList<ContactUsResponse>> contactsCallback = new Callback<ArrayList<ContactUsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<ContactUsResponse>> call, Response<ArrayList<ContactUsResponse>> response) {
            mProgressBar.setVisibility(View.GONE);
            List<ContactUsResponse> contacts = response.body();
            // A successful status with a null body is treated as a server error.
            if (response.isSuccessful() && contacts != null) {
                adapter.swapData(modifyArrayForAdapter(contacts));
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ContactUsResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            showToast(R.string.error_with_server);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_acogo_list_list);
        ButterKnife.bind(this);
        title.setText(R.string.contact_us);
        // userInfo must be set before getContactsListData, which reads its access token and
        // hospital name ID.
        userInfo = userDataDbHelper.getUserInfo(this);
        initContactsList();
        // Runs after initContactsList so adapter is not null when the callback fires.
        getContactsListData();
    }

    private void initContactsList() {
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                contactsRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        contactsRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new EncourageContactUsAdapter(this);
        contactsRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back_icon)
    public void onBackClick() {
        onBackPressed();
    }

    private void getContactsListData() {
        // getString turns the user's hospital name resource ID into the text sent with the access
        // token.
        serviceManager.getOAKZService()
                .getContactUs(userInfo.getAccessToken(), getString(userInfo.getHospitalNameID()))
                .enqueue(contactsCallback);
    }

    /**
     * Keeps the order: three responses become three models at the same positions.
     */
    private ArrayList<ContactUsDataModel> modifyArrayForAdapter(List<ContactUsResponse> list) {
        ArrayList<ContactUsDataModel> listForArray = new ArrayList<>();
        // Wraps each response in a data model for the adapter
        for (int i = 0; i < list.size(); i++) {
            ContactUsResponse response = list.get(i);
            listForArray.add(new ContactUsDataModel(response));
        }
        return listForArray;
    }
}
