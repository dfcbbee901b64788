/*
 * Shows the list of providers, grouped under headers by the initial of each last name, and opens
 * the detail screen for the provider that is tapped. onCreate binds the views, loads the user
 * record, sets up the RecyclerView and adapter, and then requests the list. The reply is turned
 * into rows, with header rows inserted, and passed to the adapter. When the detail screen returns
 * with request code 2, the tapped row's provider takes on the care-team state and id sent back,
 * and the adapter redraws. userInfo must be loaded before the request, because it supplies the
 * access token and the hospital alias.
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
import com.belvarel.network.responses.MeetProvidersResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetOurProvidersListActivity extends AxialBaseActivity {

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.menu_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.menu_list)
    RecyclerView providerRecyclerView;

    @BindView(R.id.title)
    TextView title;
    /**
     * Created in initContactsList. onActivityResult reads the tapped row back through it by
     * position.
     */
    private MeetOurProvidersAdapter adapter;

    private UserInfo userInfo;
    /**
     * The initial of the last header that was inserted. It carries over between rows and is reset
     * to null when a new load starts, so the first row of a load always gets a header.
     */
    private String currentTitleLetter;
    /**
     * The adapter position of the last tapped row, header rows included. It is read when the
     * detail screen returns.
     */
    private int lastPosition = 0;

    /**
     * Rows are appended on each successful reply and are not cleared in this class.
     */
    private ArrayList<MeetOurProviderDataModel> dataList = new ArrayList<>();

    /**
     * Written by MeetOurProviderDetailActivity in onBackPressed and read in onActivityResult.
     */
    public static final String CARETEAM_STATE_KEY = "CARETEAM_STATE_KEY"; //True if in the careteam
    /**
     * Holds the care-team id, which is an empty string after the provider was removed.
     */
    public static final String CARETEAM_ID_KEY = "CARETEAM_ID_KEY";

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_acogo_list_list);
        ButterKnife.bind(this);
        title.setText(R.string.meet_our_providers);
        // Loaded before getProviderListData runs, which dereferences it.
        userInfo = userDataDbHelper.getUserInfo(this);
        initContactsList();
        getProviderListData();
    }

    private void initContactsList() {  //Initiate the recycler view and adapter
        providerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Add a material designed divider
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(providerRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        providerRecyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new MeetOurProvidersAdapter( this ,onProviderClickListener );
        providerRecyclerView.setAdapter(adapter);
    }

    public void getProviderListData() {
        currentTitleLetter = null; //Re-sets the current letter to null
        String aliasName;
        // The alias is a stored hospital name in one app variant and a string resource id in the
        // other.
        if(Constants.isLumerisApp(this)){
            aliasName = userInfo.getHospitalName();

        } else {
            aliasName = getString(userInfo.getHospitalNameID());
        }
        serviceManager.getOAKZService()
                .getMeetProviderList(userInfo.getAccessToken(), aliasName)
                .enqueue(providerCallback);
    }

    Callback<ArrayList<MeetProvidersResponse>> providerCallback = new Callback<ArrayList<MeetProvidersResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MeetProvidersResponse>> call, Response<ArrayList<MeetProvidersResponse>> response) {
            // The spinner is hidden on every outcome, success or error.
            mProgressBar.setVisibility(View.GONE);    //Remove the loading spinner
            List<MeetProvidersResponse> contacts = response.body();
            // A non-successful reply or an empty body shows a toast and leaves the current rows as
            // they are.
            if (response.isSuccessful() && contacts != null) {
                dataList.addAll(modifyArrayForAdapter(contacts));
                adapter.swapData(dataList);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MeetProvidersResponse>> call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);  //remove the loading spinner
            showToast(R.string.error_with_server);
        }
    };

    /**
     * Groups only consecutive providers that share an initial; the list is not sorted here. For
     * example, Adams, Allen, Brown gives [A, Adams, Allen, B, Brown], while Adams, Brown, Avery
     * gives [A, Adams, B, Brown, A, Avery].
     */
    private ArrayList<MeetOurProviderDataModel> modifyArrayForAdapter(List<MeetProvidersResponse> providers) {

        ArrayList<MeetOurProviderDataModel> providerListForArray = new ArrayList<>();

        //Insert a letter title before each new last-name initial
        for (int i = 0; i < providers.size(); i++) {
            String letter = getFirstLetterOfLastName(providers.get(i));
            // The comparison is case-sensitive, so "a" and "A" get separate headers.
            if (currentTitleLetter == null || !currentTitleLetter.equals(letter)) {
                currentTitleLetter = letter;
                providerListForArray.add(new MeetOurProviderDataModel(addLetterTitleToList(new MeetProvidersResponse(), letter)));
            }
            providerListForArray.add(new MeetOurProviderDataModel(providers.get(i)));
        }
        return providerListForArray;
    }


    private String getFirstLetterOfLastName(MeetProvidersResponse provider) {
        // An empty last name makes charAt(0) throw StringIndexOutOfBoundsException.
        return String.valueOf(provider.getLastName().charAt(0));
    }

    /**
     * A header row is a blank response object that is flagged as a title and carries the letter.
     */
    private MeetProvidersResponse addLetterTitleToList(MeetProvidersResponse titleFakeProviderItem, String letter) {
        titleFakeProviderItem.setTitleElement(true);
        titleFakeProviderItem.setTitle(letter);
        return titleFakeProviderItem;
    }

    private MeetOurProvidersAdapter.OnProviderClickListener onProviderClickListener = ((providerResponse, position) -> {
        // Stored before the detail screen opens, so onActivityResult knows which row to update.
        // Request code 2 matches the check there.
        lastPosition = position;
        startActivityForResult(MeetOurProviderDetailActivity.newIntent(MeetOurProvidersListActivity.this, providerResponse.getProviderID()), 2);   //Pass in the ID
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen finishes without a result if its provider never loaded, so that case
        // comes back as RESULT_CANCELED and is ignored.
        if(resultCode == RESULT_OK && requestCode == 2 ) {
            if(data != null){  //if there was some data
                // A missing extra reads as false, that is, not in the care team.
                boolean state = data.getBooleanExtra( CARETEAM_STATE_KEY , false); //Returns the current state of the provider. True if in careTeam. False if not
                String careTeamID = data.getStringExtra( CARETEAM_ID_KEY ); //Returns the current care team ID of the provider
                // The provider object in the row is changed in place. Passing the same dataList to
                // swapData again then redraws the rows.
                adapter.getData(lastPosition).getResponse().setInCareTeam(state); //Change the current state of the provider object
                adapter.getData(lastPosition).getResponse().setCareTeamID( careTeamID ); //Change the current id of the object
                adapter.swapData(dataList);
            }
        }
    }
}
