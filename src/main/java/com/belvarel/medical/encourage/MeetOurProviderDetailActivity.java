package com.belvarel.medical.encourage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.belvarel.network.responses.MeetProvidersResponse;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one provider loaded by ID and lets the user add them to or remove them from the care team.
 * On back press it returns the final care-team state to the caller.
 */
public class MeetOurProviderDetailActivity extends AxialBaseActivity {

    /**
     * Intent extra key for the provider ID. PHYSICIAN is the member type sent when a care team
     * member is posted.
     */
    private static final String PROVIDER = "PROVIDER";
    private static final String PHYSICIAN = "Provider";

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.physician_photo)
    RoundedImageView mProviderImage;

    @BindView(R.id.physiciansName)
    TextView mProviderName;

    @BindView(R.id.physiciansDegree)
    TextView mProviderDegree;

    @BindView(R.id.physicianUniversity)
    TextView mProviderUniversity;

    @BindView(R.id.physicianInfo)
    TextView mProviderInfo;

    @BindView(R.id.add_careteam)
    Button mAddCareTeam;

    @BindView(R.id.title)
    TextView title;

    private MeetProvidersResponse mProvider;
    private CareTeamMember mMember = new CareTeamMember();
    /**
     * Looked up only in the meet_provider_internal layout, so it stays null with the other layout.
     * Touch it only under the same isLumerisApp check.
     */
    TextView hours;

    private UserInfo userInfo;

    /**
     * Start this with startActivityForResult so that the result built in onBackPressed reaches the
     * list.
     */
    public static Intent newIntent(Context context, String providerID) {
        return new Intent(context, MeetOurProviderDetailActivity.class).putExtra(PROVIDER, providerID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pick the layout before ButterKnife.bind, because the bound ids are resolved in whichever
        // layout has been set.
        if(Constants.isLumerisApp(this)){
            setContentView(R.layout.meet_provider_internal);
            hours = findViewById(R.id.hoursInfo);
        } else {
            setContentView(R.layout.mett_provider_information);
        }

        ButterKnife.bind(this);

        // userInfo must be loaded before getProvider, which reads the access token and hospital
        // alias from it.
        userInfo = userDataDbHelper.getUserInfo(this);

        String providerID = getIntent().getStringExtra(PROVIDER);  //Get the ID from the intent
        getProvider( providerID );
    }

    private void getProvider(String providerID) {
        String aliasName;
        // The alias is a plain hospital name in one branch and a string resource looked up by ID
        // in the other.
        if(Constants.isLumerisApp(this)){
            aliasName = userInfo.getHospitalName();

        } else {
            aliasName = getString(userInfo.getHospitalNameID());
        }
        serviceManager.getOAKZService()
                .getMeetProvider(userInfo.getAccessToken(), aliasName, providerID)  //This calls for a single Provider response. Pass in the ID of the provider
                .enqueue(providerCallback);
    }

    /**
     * A non-successful reply or an empty body is ignored. mProvider then stays null, so the care
     * team button and the back result do nothing. A reply after back was pressed is ignored too,
     * since the image load cannot start on a closed screen.
     */
    private Callback<MeetProvidersResponse> providerCallback = new Callback<MeetProvidersResponse>() {
        @Override
        public void onResponse(Call<MeetProvidersResponse> call, Response<MeetProvidersResponse> response) {
            MeetProvidersResponse result = response.body();
            if (response.isSuccessful() && result != null && !isFinishing()) {
                mProvider = result;
                initProvider();
            }
        }

        @Override
        public void onFailure(Call<MeetProvidersResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private void initProvider() {  //Fills the detail view with the loaded provider
        Glide.with(this)
                .load(mProvider.getImageURL())
                .override(128, 128) // resizes the image
                .centerCrop()
                .error(R.drawable.default_doctor_photo)
                .placeholder(R.drawable.default_doctor_photo)
                .into(mProviderImage);

        if(Constants.isLumerisApp(this)){
            hours.setText(mProvider.getHoursString(true));
        }

        mProviderName.setText(mProvider.getProviderName());
        mProviderDegree.setText(mProvider.getDegree());
        mProviderInfo.setText(mProvider.getDescription());
        mProviderUniversity.setText(mProvider.getCollege());
        title.setText(mProvider.getProviderName()); //Set the Title at the top

        // Only the member case changes the button. Otherwise the button keeps the state it was
        // inflated with.
        if(mProvider.isInCareTeam()) { //Check to see if this Provider is already in the Care Team
            setCareTeamButtonToDelete(); //Change button state
        }
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_careteam)
    public void onAddedClick() {
        if (mProvider == null) { //Provider not loaded yet
            return;
        }

        // isInCareTeam chooses remove or add. The flag changes only in the success callbacks, so
        // this choice follows the last state the server confirmed.
        if(mProvider.isInCareTeam()) {  //Check to see if this Provider is already in the Care Team.
            //Remove the item through the service
            serviceManager.getOAKZService().removeCareTeamMember(
                    userInfo.getAccessToken(), mProvider.getCareTeamID())
                    .enqueue(removeCallback);
        } else {   //If it is not then lets add it

            //Adding Item to the service
            setCareTeamMember(new CareTeamMember(PHYSICIAN, mProvider.getProviderID()));

            serviceManager.getOAKZService().postCareTeamMember( userInfo.getAccessToken(), getCareTeamMember() )
                    .enqueue(postCareTeamCallback);
        }
    }

    private Callback<AddCareTeamMemberResponse> postCareTeamCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {
            AddCareTeamMemberResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                setCareTeamButtonToDelete();  //Updates the UI button to say REMOVE FROM CARE TEAM
                // removeCareTeamMember later sends this stored ID. The numeric id is kept as a
                // string, e.g. 42 becomes "42".
                mProvider.setCareTeamID(String.valueOf(result.getId())); //Sets the provider object Care Team ID
            }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable error) {
                showToast(R.string.error_with_server);
        }
    };

    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                setCareTeamButtonToAdd(); //Updates UI. Changes the Careteam Button back to Add to Care Team
                setCareTeamMember(null); //Clears the care team member
                // An empty string means no membership. The list receives it through
                // CARETEAM_ID_KEY.
                mProvider.setCareTeamID(""); //Sets the careTeamID string in the Provider object to an empty string "",
            }
        }
        @Override
        public void onFailure(Call<JsonObject> call, Throwable error) {
            showToast(R.string.error_with_server);
        }
    };

    /**
     * Also sets the model flag, so the button and isInCareTeam agree. mProvider must be non-null
     * here.
     */
    protected void setCareTeamButtonToDelete() { //Change the add to Care Team Button to Remove from Care Team with a filled star Drawable to the left of the Text
        mAddCareTeam.setText(getString(R.string.remove_from_care_team));
        mAddCareTeam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0);
        mProvider.setInCareTeam(true); //Marks the provider object as being in the care team.
    }

    protected void setCareTeamButtonToAdd() { //Change Remove from Care Team back to Add to Care Team.
        mAddCareTeam.setText(getString(R.string.add_to_my_care_team));
        mAddCareTeam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star, 0, 0, 0);
        mProvider.setInCareTeam(false); //Marks the provider object as NOT being in the care team.
    }

    protected CareTeamMember getCareTeamMember() {
        return mMember;
    }

    protected void setCareTeamMember(CareTeamMember mem) {
        mMember = mem;
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED and leaves its row as it was.
        if (mProvider == null) { //Provider not loaded, nothing to report back
            finish();
            return;
        }

        Intent returnIntent = new Intent();

        //CARETEAM_STATE_KEY = True if the provider is in the care team, false if not
        returnIntent.putExtra( MeetOurProvidersListActivity.CARETEAM_STATE_KEY ,mProvider.isInCareTeam() );

        //CARETEAM_ID_KEY = the provider's current care team ID, an empty string after removal
        returnIntent.putExtra( MeetOurProvidersListActivity.CARETEAM_ID_KEY, mProvider.getCareTeamID() );
        // The list applies these extras only when the result is RESULT_OK and the request code is
        // 2.
        setResult(RESULT_OK, returnIntent);

        finish();
    }
}
