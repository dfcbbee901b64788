/*
 * Lists the preferred specialists for the user's hospital, grouped by specialty. Each onResume
 * requests the list again; the callback runs modifyArrayForAdapter, which inserts a header row
 * wherever the specialty changes, and swaps the result into the adapter. Tapping a provider opens
 * PreferredSpecialistInfoActivity with that provider's ID.
 */
package com.belvarel.medical.encourage;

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
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.PreferredSpecialistResponce;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredSpecialistsListActivity extends AxialBaseActivity {

    public static final String CARETEAM_ID_KEY = "CARETEAM_ID_KEY";
    public static final String CARETEAM_STATE_KEY = "CARETEAM_STATE_KEY";

    /**
     * Must stay equal to the key that PreferredSpecialistInfoActivity reads its ID from.
     */
    private static final String LOCATION_ID = "location_id";

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.menu_list)
    RecyclerView providerRecyclerView;

    private UserInfo userInfo;

    @BindView(R.id.title)
    TextView title;

    private int lastPosition = 0;

    private PreferredSpecialistAdapter adapter;

    /**
     * The specialty of the previous row while the list is built; it is reset to null before each
     * build so the first provider always gets a header.
     */
    private String currentTitleLetter;

    /**
     * Reused across reloads and cleared before each refill.
     */
    private ArrayList<PrefferedSpecialistDataModel> dataList = new ArrayList<>();

    private PreferredSpecialistAdapter.OnProviderClickListener onProviderClickListener = new PreferredSpecialistAdapter.OnProviderClickListener() {
        @Override
        public void onProviderClick(PreferredSpecialistResponce providerResponse, int position) {
            lastPosition = position;
            Intent intent = new Intent(PreferredSpecialistsListActivity.this, PreferredSpecialistInfoActivity.class);
            // The provider ID goes in as the ID the detail screen requests.
            intent.putExtra(LOCATION_ID, providerResponse.getProviderID());
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_acogo_list_list);
        ButterKnife.bind(this);
        title.setText(R.string.preferred_specialists);
        // Loaded once here; onResume runs after onCreate, so getProviderListData can read it.
        userInfo = userDataDbHelper.getUserInfo(this);
        initContactsList();
    }

    /**
     * The request is made on every resume, so the list reflects changes made while another screen
     * was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mProgressBar.setVisibility(View.VISIBLE);
        getProviderListData();
    }

    @OnClick(R.id.back_icon)
    public void onBackClick() {
        onBackPressed();
    }

    private void initContactsList() {
        providerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(providerRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        providerRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PreferredSpecialistAdapter(this, onProviderClickListener);
        providerRecyclerView.setAdapter(adapter);
    }

    public void getProviderListData() {
        currentTitleLetter = null;
        String aliasName;
        if (Constants.isLumerisApp(this)){
            aliasName = userInfo.getHospitalName();
        } else {
            aliasName = getString(userInfo.getHospitalNameID());
        }
        // The alias is chosen the same way PreferredSpecialistInfoActivity chooses it.
        serviceManager.getOAKZService().getPreferredProvidersList(userInfo.getAccessToken(), aliasName).enqueue(providerCallback);
    }

    Callback<ArrayList<PreferredSpecialistResponce>> providerCallback = new Callback<ArrayList<PreferredSpecialistResponce>>() {
        @Override
        public void onResponse(Call<ArrayList<PreferredSpecialistResponce>> call, Response<ArrayList<PreferredSpecialistResponce>> response) {
            // The progress bar is hidden on every response, including error responses.
            mProgressBar.setVisibility(View.GONE);
            List<PreferredSpecialistResponce> contacts = response.body();
            if (response.isSuccessful() && contacts != null) {
                // Clearing first keeps repeated resumes from duplicating rows.
                dataList.clear();
                dataList.addAll(modifyArrayForAdapter(contacts));
                adapter.swapData(dataList);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<PreferredSpecialistResponce>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            showToast(R.string.error_with_server);
        }
    };

    /**
     * A header is added only when the specialty differs from the previous provider's, so grouping
     * depends on the server's order. For example, specialties A, A, B give header A, A1, A2,
     * header B, B1, which is five rows. If the same specialty appears again later, it gets a
     * second header.
     */
    private ArrayList<PrefferedSpecialistDataModel> modifyArrayForAdapter(List<PreferredSpecialistResponce> providers) {
        ArrayList<PrefferedSpecialistDataModel> providerListForArray = new ArrayList<>();
        currentTitleLetter = null;
        for (int i = 0; i < providers.size(); i++) {
            String s = providers.get(i).getSpecialty();
            if (currentTitleLetter == null || !currentTitleLetter.equals(s)) {
                currentTitleLetter = s;
                providerListForArray.add(new PrefferedSpecialistDataModel(addLetterTitleToList(new PreferredSpecialistResponce(), s)));
            }
            providerListForArray.add(new PrefferedSpecialistDataModel(providers.get(i)));
        }
        return providerListForArray;
    }


    /**
     * A header row is an otherwise empty response, marked as a title element, that carries the
     * specialty text.
     */
    private PreferredSpecialistResponce addLetterTitleToList(PreferredSpecialistResponce provider, String s) {
        provider.setTitleElement(true);
        provider.setTitle(s);
        return provider;

    }


}
