/*
 * Shows the details of one SNF record. onCreate binds the views, loads the user info and requests
 * the record by the id in the launching intent. The callback keeps the response in mSNF and fills
 * the name, county, address and phone views; on failure it shows a server error toast instead. The
 * neighborhood overrides read and write mSNF, which stays null until a successful response
 * arrives.
 */
package com.belvarel.medical.acogo.snf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.AcoGoUtils;
import com.belvarel.medical.acogo.BaseAcoGoInfoActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.SNFResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SNFInfoActivity extends BaseAcoGoInfoActivity {

    private static final String SNF_ID = "snf_id";
    @BindView(R.id.name_textview)
    TextView mName;
    @BindView(R.id.county)
    TextView mCounty;
    @BindView(R.id.facility_address)
    TextView mFacilityAddress;
    @BindView(R.id.facility_phone)
    TextView mFacilityPhone;
    @BindView(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    private SNFResponse mSNF;

    /**
     * Callers must pass the id here, because getSNFId reads a missing extra as 0 and
     * getProviderInfo rejects 0.
     */
    public static Intent newIntent(Context context, int snfID) {
        return new Intent(context, SNFInfoActivity.class)
                .putExtra(SNF_ID, snfID);
    }

    private int getSNFId() {
        return getIntent().getIntExtra(SNF_ID, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snf_info_layout);
        ButterKnife.bind(this);
        // mUserInfo must be set before getProviderInfo, which reads its access token.
        mUserInfo = userDataDbHelper.getUserInfo(this);
        getProviderInfo();
    }

    private Callback<SNFResponse> snfCallback = new Callback<SNFResponse>() {
        @Override
        public void onResponse(Call<SNFResponse> call, Response<SNFResponse> response) {
            // mSNF is assigned even when the body is null, so a failed response also replaces any
            // earlier record.
            mSNF = response.body();
            if (response.isSuccessful() && mSNF != null) {
                initUI(mSNF);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<SNFResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private void getProviderInfo() {
        int providerId = getSNFId();
        // 0 is getSNFId's default for an intent without an id, so no request is sent and only the
        // toast shows.
        if (providerId != 0) {
            serviceManager.getOAKZService().getSNFById(mUserInfo.getAccessToken(), providerId).enqueue(snfCallback);
        } else {
            showToast(R.string.error_with_server);
        }
    }

    private void initUI(SNFResponse snfResponse) {
        mName.setText(snfResponse.getName());
        mCounty.setText(snfResponse.getCounty());
        mFacilityAddress.setText(snfResponse.getAddress());
        // Copies the server's neighborhood flag into the base class state, then shows the button
        // with the icon for that state.
        isAddedToNeighborhood = snfResponse.isNeighborhood();
        changeVisibilityAddNeighborhoodBtn(true);
        changeNeighborhoodBtnIcon(isAddedToNeighborhood);
        String phone = snfResponse.getPhone();
        // A null, empty or whitespace-only phone hides the whole phone row rather than showing a
        // blank number.
        if (phone != null && !phone.trim().isEmpty()) {
            AcoGoUtils.initPhoneField(this, mFacilityPhone, phone);
        } else {
            mPhoneLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.facility_phone)
    public void onPhoneClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Dials the text the phone view shows, as set by AcoGoUtils.initPhoneField. ACTION_DIAL
        // opens the dialer without placing the call.
        intent.setData(Uri.parse("tel:" + mFacilityPhone.getText().toString()));
        startActivity(intent);
    }

    @Override
    protected void changeStateNeighborhood(boolean state) {
        isAddedToNeighborhood = state;
        // Keeps the cached record in step with the toggle. This requires a loaded record, since
        // mSNF is null until onResponse succeeds.
        mSNF.setNeighborhood(state);
    }

    @Override
    protected void addToNeighborhood() {
        // Sends the loaded record's id together with the base class's shared callback.
        addSNFToNeighborhood(mSNF.getSNFID(), mBaseCallback);
    }

    @Override
    protected void removeFromNeighborhood() {
        removeSNFFromNeighborhood(mSNF.getSNFID(), mBaseCallback);
    }
}
