/*
 * Shows the contact details of one payer, chosen by the id and name passed in its launch intent.
 * onCreate binds the views, reads the stored user info and sets up the list with an adapter. It
 * then requests that payer's contacts using the user's access token and the payer id. The response
 * callback hides the progress bar, strips entries with neither phone nor email through filter, and
 * hands the remaining contacts to the adapter; any failure shows a server-error toast. Tapping a
 * phone or email in the list opens the dialer or a mail app through the listener given to the
 * adapter.
 */
package com.belvarel.medical.acogo.payer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.belvarel.medical.acogo.payer.adapters.PayerDataAdapter;
import com.belvarel.medical.acogo.payer.adapters.PayersInfoAdapter;
import com.belvarel.medical.models.PayerContact;
import com.belvarel.medical.models.PayerData;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.PayersInfoResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayersInfoActivity extends AxialBaseActivity {

    private static final String PAYERS_ID_EXTRA = "PAYERS_ID_EXTRA";
    private static final String PAYER_NAME_EXTRA = "PAYER_NAME_EXTRA";

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.title)
    TextView payerNameTextView;
    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.payer_info)
    RecyclerView payerInfoRecyclerView;
    private PayersInfoAdapter adapter;

    private UserInfo userInfo;

    private PayerDataAdapter.OnPhoneEmailClickListener onPhoneEmailClickListener = new PayerDataAdapter.OnPhoneEmailClickListener() {
        @Override
        public void onPhoneClick(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }

        @Override
        public void onEmailClick(String email) {
            // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email
            // addresses.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + email));
               startActivity(emailIntent);
        }
    };
    private Callback<PayersInfoResponse> mPayersCallback = new Callback<PayersInfoResponse>() {
        @Override
        public void onResponse(Call<PayersInfoResponse> call, Response<PayersInfoResponse> response) {
            // Hidden on every outcome so the progress bar never stays visible after the request
            // ends.
            mProgressBar.setVisibility(View.GONE);
            PayersInfoResponse payers = response.body();

            // An error status and an empty body both count as failure; only a successful response
            // with a body reaches the adapter.
            if (response.isSuccessful() && payers != null) {
                ArrayList<PayerContact> contacts = payers.getContacts();
                // filter edits the response list in place, so the adapter receives the already
                // trimmed contacts.
                filter(contacts);
                adapter.swapData(contacts);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<PayersInfoResponse> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            showToast(R.string.error_with_server);
        }
    };

    /**
     * Drops each data entry that has no emails and no phones, then drops each contact left with no
     * entries. Both loops run from the end, so removing an item never shifts an index not yet
     * visited. For a contact with entries [A with no phone or email, B with one phone], A is
     * removed and the contact stays with [B]. A contact whose only entry is like A ends with an
     * empty list and is removed. Every contact's data list and every entry's email and phone lists
     * must be non-null.
     */
    private void filter(ArrayList<PayerContact> contacts) {
        for (int i = contacts.size() - 1; i >= 0 ; i--) {
            PayerContact contact = contacts.get(i);
            List<PayerData> payerDatas = contact.getData();
            for (int j = payerDatas.size() - 1; j >= 0 ; j--) {
               PayerData payerData = payerDatas.get(j);
                if (payerData.getEmails().isEmpty() && payerData.getPhones().isEmpty()) {
                    payerDatas.remove(j);
                }
            }
            if (contact.getData().isEmpty()) {
                contacts.remove(contact);
            }
        }
    }

    /**
     * Builds the intent in the shape this activity reads back: the payer id is sent to the server
     * and the name is shown as the title.
     */
    public static Intent newIntent(Context context, String payerId, String payerName) {
        return new Intent(context, PayersInfoActivity.class)
                .putExtra(PAYERS_ID_EXTRA, payerId)
                .putExtra(PAYER_NAME_EXTRA, payerName);
    }

    private String getExtraPayerId() {
        // Returns null when the intent was built without this extra.
        return getIntent().getStringExtra(PAYERS_ID_EXTRA);
    }
    private String getExtraPayerName() {
        return getIntent().getStringExtra(PAYER_NAME_EXTRA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_list_info);
        // Binding must come before any BindView field is used below.
        ButterKnife.bind(this);

        payerNameTextView.setText(getExtraPayerName());
        // Loaded here because getPayersListData reads the access token from it; the injected
        // helper must already be set by this point.
        userInfo = userDataDbHelper.getUserInfo(this);

        payerInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayersInfoAdapter(this, onPhoneEmailClickListener);
        // The adapter exists before the request starts, so the callback can always call swapData
        // on it.
        payerInfoRecyclerView.setAdapter(adapter);
         DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(payerInfoRecyclerView.getContext(),
                 DividerItemDecoration.VERTICAL);
        payerInfoRecyclerView.addItemDecoration(dividerItemDecoration);

        getPayersListData();
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    private void getPayersListData() {
        // The call is asynchronous; its result arrives in mPayersCallback.
        serviceManager.getOAKZService().getCurrentPayers(
                userInfo.getAccessToken(),
                getExtraPayerId()).enqueue(mPayersCallback);
    }
}
