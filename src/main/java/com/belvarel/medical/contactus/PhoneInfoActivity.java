/*
 * Shows one service from the directory and lets the user dial it or add it to and remove it from
 * the care team. onCreate reads the service id from the intent and requests the entry over the
 * network. showService stores the reply, and initUi fills the views and sets the care team state
 * kept by the superclass. The button posts or deletes a care team member, and its callbacks switch
 * the button between add and delete.
 */
package com.belvarel.medical.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamMemberActivity;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.modules.PhoneInfoActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneInfoActivity extends CareTeamMemberActivity {

    private static final String TAG = PhoneInfoActivity.class.getSimpleName();
    /**
     * TEL, DASH and EMPTY_STRiNG build the dial URI. For example, "12-34" becomes "tel:1234".
     */
    private static final String TEL = "tel:";
    private static final String DASH = "-";
    private static final String EMPTY_STRiNG = "";
    /**
     * Key of the intent extra that carries the service id.
     */
    private static final String SERVICE_ID = "SERVICE_ID";
    /**
     * Member type sent with a new CareTeamMember.
     */
    private static final String SERVICE = "Service";
    @BindView(R.id.service_name)
    TextView mServiceName;
    @BindView(R.id.service_number)
    TextView mServiceNumber;
    @BindView(R.id.add_careteam)
    Button mAddCareTeamButton;
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    SharedPersistence mPersistence;
    @Inject
    UserDataDbHelper dataDbHelper;
    @Inject
    ServiceManager serviceManager;
    /**
     * Stays null when the intent lacks the extra, yet it is still passed to getService and
     * CareTeamMember.
     */
    private String mServiceId;
    /**
     * Set only in initUi, so it is null until the service has loaded.
     */
    private String mServicePhoneNumber;
    private PhoneDirectory mPhoneDirItem;
    private CareTeamMember careTeamMember;
    private UserInfo mUserProfile;

    /**
     * On a successful reply with a body, it stores the returned id as the care team id and
     * switches the button to delete. A non-successful reply changes nothing.
     */
    private Callback<AddCareTeamMemberResponse> postCareTeamCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {
            AddCareTeamMemberResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                setCareTeamId(String.valueOf(result.getId()));
                setCareTeamButtonToDelete(mAddCareTeamButton);
            }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable t) {
            LogManager.error(TAG, "Exception from posting care team member", t);
        }
    };

    /**
     * On success, it puts the button back to add, passing true only when
     * Constants.isAtlanticAnywhereApp holds for the base context.
     */
    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                if (Constants.isAtlanticAnywhereApp(getBaseContext()))
                    setCareTeamButtonToAdd(mAddCareTeamButton, true);
                else
                    setCareTeamButtonToAdd(mAddCareTeamButton, false);
            }

        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(TAG, "Exception from deleting care team member", t);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before any response arrives, because initUi
        // writes into the bound views.
        setContentView(R.layout.activity_phone_info);
        ButterKnife.bind(this);
        setTitle(getString(R.string.services));
        // The access token from this profile signs every request on this screen.
        mUserProfile = dataDbHelper.getUserInfo(this);
        final Intent intent = getIntent();
        if (intent.hasExtra(SERVICE_ID))
            mServiceId = intent.getStringExtra(SERVICE_ID);

        // The request is asynchronous, and the views are filled only later in showService.
        serviceManager.getOAKZService().getService(mUserProfile.getAccessToken(), mServiceId).enqueue(showService);

    }

    /**
     * Runs only from showService after mPhoneDirItem is set. It sets the superclass membership
     * flag before testing isCareTeamMember.
     */
    private void initUi() {
        mServiceName.setText(mPhoneDirItem.getName());
        mServiceNumber.setText(mPhoneDirItem.getPhone());
        // Makes the number a link, on top of the click handler bound to the same view.
        Linkify.addLinks(mServiceNumber, Linkify.ALL);
        setIsCareTeamMember(mPhoneDirItem.isCareTeamMember());
        mAddCareTeamButton.setVisibility(View.VISIBLE);
        // Keeps the entry's care team id so a later remove can refer to it.
        setCareTeamId(mPhoneDirItem.getCareTeamId());
        mServicePhoneNumber = mPhoneDirItem.getPhone();

        if (isCareTeamMember()) {
            setCareTeamButtonToDelete(mAddCareTeamButton);
        }
    }

    @Override
    public List<Object> getModules() {
        // Supplies the module for this activity's object graph.
        return Arrays.<Object>asList(new PhoneInfoActivityModule(this));
    }


    /**
     * Handles the onclick event from the Call Service link
     */
    @OnClick(R.id.service_number)
    public void callService() {
        // Tapping the number before the service has loaded does nothing.
        if (mServicePhoneNumber != null) {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse(TEL + mServicePhoneNumber.replace(DASH, EMPTY_STRiNG))));
        }
    }

    @OnClick(R.id.add_careteam)
    public void addCareTeamMember() {

        // Toggles membership: a non-member posts a new CareTeamMember for this service, and a
        // member is removed by the id of getCareTeamMember().
        if (!isCareTeamMember()) {
            careTeamMember = new CareTeamMember(SERVICE, mServiceId);
            serviceManager.getOAKZService().postCareTeamMember(mUserProfile.getAccessToken(), careTeamMember).enqueue(postCareTeamCallback);
        } else {
            serviceManager.getOAKZService().removeCareTeamMember(mUserProfile.getAccessToken(), getCareTeamMember().id).enqueue(removeCallback);
        }

    }

    /**
     * Field initializers run when the activity is constructed, so this callback exists before
     * onCreate uses it.
     */
    private Callback<PhoneDirectory> showService = new Callback<PhoneDirectory>() {
        @Override
        public void onResponse(Call<PhoneDirectory> call, Response<PhoneDirectory> response) {
            PhoneDirectory result = response.body();
            // Error responses carry no body
            if (!response.isSuccessful() || result == null) {
                return;
            }
            mPhoneDirItem = result;
            initUi();
        }

        @Override
        public void onFailure(Call<PhoneDirectory> call, Throwable t) {

        }
    };
}
