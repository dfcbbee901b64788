/*
 * Shows one preferred specialist, loaded from the server by the ID passed in the intent. onCreate
 * binds views, picks a start point for directions from the last known device location, and sends
 * the request. preferredCallback stores the response and calls initUI, which fills the rows and
 * opens the map fragment. Later clicks read that stored response to add a phone contact, launch
 * map directions or toggle care-team membership. The post and remove callbacks flip the button,
 * mIsCareTeamMember and the response's careTeamID, so the next click takes the opposite branch.
 */
package com.belvarel.medical.encourage;

import android.app.FragmentTransaction;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.location.LocationInfoMapFragment;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.utils.ContactUtil;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.belvarel.network.responses.PreferredSpecialistResponce;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredSpecialistInfoActivity extends BaseActivity {


    /**
     * Must equal the literal that PreferredSpecialistsListActivity uses for its own LOCATION_ID,
     * because that screen starts this one with its own constant.
     */
    private static final String LOCATION_ID = "location_id";


    /**
     * The value stored under LOCATION_ID is what getSpecialist later sends as the specialist ID.
     */
    public static Intent newIntent(Context context, String info) {
        return new Intent(context, PreferredSpecialistInfoActivity.class)
                .putExtra(LOCATION_ID, info);
    }

    /**
     * Filled by PreferredSpecialistInfoActivity$$InjectAdapter, together with serviceManager.
     */
    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.practiceName)
    TextView practiceName;

    @BindView(R.id.doctorName)
    TextView doctorName;

    @BindView(R.id.specialty)
    TextView specialty;


    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.faxLayout)
    LinearLayout faxLayout;

    @BindView(R.id.fax)
    TextView fax;

    @BindView(R.id.hoursLayout)
    LinearLayout hoursLayout;

    @BindView(R.id.hours)
    TextView hours;

    @BindView(R.id.websiteLayout)
    LinearLayout websiteLayout;

    @BindView(R.id.website)
    TextView website;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.add_careteam)
    Button mAddCareTeam;

    @BindView(R.id.parentView)
    ScrollView parentView;

    private UserInfo mUser;
    /**
     * Coordinates of the specialist, copied from the response in initUI. They stay 0.0 until then,
     * and openMapFragment and showDirection use them as the map point and the directions
     * destination.
     */
    private double lat, lon;
    private static final String PROVIDER = "PROVIDER";
    private static final String SPECIALIST = "Preferred Provider";

    private LocationInfoMapFragment mAxialMapFragment;

    PreferredSpecialistResponce preferredSpecialistResponce;

    /**
     * Start point for directions, used only when no enabled provider returns a last known location
     * in onCreate.
     */
    private double current_log = -112.3651123;
    private double current_lat = 42.1545105;
    private CareTeamMember mMember = new CareTeamMember();
    /**
     * Picks the branch in onClick: false posts a new member, true removes the current one.
     */
    private boolean mIsCareTeamMember = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_specialist_info);
        ButterKnife.bind(this);

        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // true restricts the list to enabled providers. The loop keeps the first non-null last
        // known location and ignores the rest.
        List<String> providers = mLocationManager.getProviders(true);
        mUser = userDataDbHelper.getUserInfo(this);

        Location location = null;
        for (String provider : providers) {
            location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location != null) {
            current_log = location.getLongitude();
            current_lat = location.getLatitude();
        }

        // Runs after mUser is set, because getSpecialist reads the hospital alias from it.
        getSpecialist();
    }

    /**
     * removeCallback passes null here once the specialist leaves the care team.
     */
    protected void setCareTeamMember(CareTeamMember mem) {
        mMember = mem;
    }

    private void getSpecialist() {
        Bundle bundle = getIntent().getExtras();
        // Starting this screen without extras is treated as a programming error, and the activity
        // stops with an AssertionError.
        if (bundle == null)
            throw new AssertionError();

        String locationId = bundle.getString(LOCATION_ID);
        // The hospital alias, as PreferredSpecialistsListActivity sends it.
        String aliasName = Constants.isLumerisApp(this) ? mUser.getHospitalName() : getString(mUser.getHospitalNameID());
        // The call is asynchronous; the screen stays on its progress bar until preferredCallback
        // runs.
        serviceManager.getOAKZService().getPreferredSpecialist(userDataDbHelper.getUserInfo(this).getAccessToken(), locationId, aliasName).enqueue(preferredCallback);
    }


    private void openMapFragment() {
        // Uses lat and lon, so it must run after initUI has set them. replace() swaps out any
        // fragment already in map_frame rather than stacking another one.
        mAxialMapFragment = new LocationInfoMapFragment(lat, lon);
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.map_frame, mAxialMapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Only a successful response with a body fills the screen. On an error response or a failure,
     * the progress bar is hidden and a message shown.
     */
    private Callback<PreferredSpecialistResponce> preferredCallback = new Callback<PreferredSpecialistResponce>() {
        @Override
        public void onResponse(Call<PreferredSpecialistResponce> call, Response<PreferredSpecialistResponce> response) {
            // Both a 2xx status and a non-null body are required, because initUI dereferences the
            // body throughout.
            if (response.isSuccessful() && response.body() != null) {
                preferredSpecialistResponce = response.body();
                initUI();
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PreferredSpecialistInfoActivity.this, R.string.error_with_server, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<PreferredSpecialistResponce> call, Throwable t) {
            LogManager.error("TAG", "Exception from loading preferred specialist", t);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(PreferredSpecialistInfoActivity.this, R.string.error_with_server, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Copies the coordinates first because openMapFragment, called last, reads them. The content
     * view and progress bar are switched only after every row is filled, so a partly filled screen
     * is never shown.
     */
    private void initUI() {
        lat = preferredSpecialistResponce.getLatitude();
        lon = preferredSpecialistResponce.getLongitude();
        title.setText(preferredSpecialistResponce.getSpecialty());

        mIsCareTeamMember = preferredSpecialistResponce.isInCareTeam();
        // The button is changed only when already a member; otherwise it keeps its layout default.
        if (mIsCareTeamMember) setCareTeamButtonToDelete(mAddCareTeam);

        practiceName.setText(preferredSpecialistResponce.getPracticeName());
        // An empty doctor name hides the row, but the text is still set, and addContacts later
        // reads it back from this view.
        if (preferredSpecialistResponce.getDoctorName().isEmpty()) {
            doctorName.setVisibility(View.GONE);
        }
        doctorName.setText(preferredSpecialistResponce.getDoctorName());

        if (preferredSpecialistResponce.getSubspecialties() == null || preferredSpecialistResponce.getSubspecialties().isEmpty()) {
            specialty.setVisibility(View.GONE);
        } else {
            specialty.setText(preferredSpecialistResponce.getSubspecialties());
        }

        // Each optional row is shown only when its value is non-null and non-empty; the TextView
        // gets the value either way. For example, fax "" hides faxLayout.
        addressLayout.setVisibility(preferredSpecialistResponce.getAddress() != null && !preferredSpecialistResponce.getAddress().isEmpty() ? View.VISIBLE : View.GONE);
        address.setText(preferredSpecialistResponce.getAddress());
        phoneLayout.setVisibility(preferredSpecialistResponce.getPhone() != null && !preferredSpecialistResponce.getPhone().isEmpty() ? View.VISIBLE : View.GONE);
        phone.setText(preferredSpecialistResponce.getPhone());

        faxLayout.setVisibility(preferredSpecialistResponce.getFax() != null && !preferredSpecialistResponce.getFax().isEmpty() ? View.VISIBLE : View.GONE);
        fax.setText(preferredSpecialistResponce.getFax());
        hoursLayout.setVisibility(preferredSpecialistResponce.getHoursString(true) != null && !preferredSpecialistResponce.getHoursString(true).isEmpty() ? View.VISIBLE : View.GONE);
        hours.setText(preferredSpecialistResponce.getHoursString(true));
        websiteLayout.setVisibility(preferredSpecialistResponce.getWebsite() != null && !preferredSpecialistResponce.getWebsite().isEmpty() ? View.VISIBLE : View.GONE);
        website.setText(preferredSpecialistResponce.getWebsite());

        parentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);


        openMapFragment();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The map fragment only exists once the specialist data has been loaded
        if (mAxialMapFragment != null) {
            mAxialMapFragment.setLocation(lat, lon);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @OnClick(R.id.add_contact_layout)
    public void onAddContactClick() {
        // When this returns false, the contact is added instead from onRequestPermissionsResult
        // once the WRITE_CONTACT_PERMISSION request comes back granted.
        if (PermissionUtil.RequestWriteContactsPermission(this)) {
            addContacts();
        }
    }

    @OnClick(R.id.back_icon)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes, and denied results, fall through to the superclass only.
        if (requestCode == PermissionUtil.WRITE_CONTACT_PERMISSION && PermissionUtil.ArePermissionsGranted(this, permissions, grantResults, requestCode)) {
            addContacts();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void addContacts() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmap_bytes = bos.toByteArray();

        try {
            ArrayList<String> addressList = new ArrayList<>();
            ArrayList<String> phoneList = new ArrayList<>();
            // Each list holds exactly one entry, the phone and address from the loaded response.
            phoneList.add(preferredSpecialistResponce.getPhone());
            addressList.add(preferredSpecialistResponce.getAddress());

            // The contact name comes from the doctorName view that initUI filled, not from the
            // response. The empty string is passed as the third argument.
            ArrayList<ContentProviderOperation> contactContent = ContactUtil.createContactContent((String) doctorName.getText(), phoneList, "", addressList, bitmap_bytes);
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, contactContent);
            Toast.makeText(this, getResources().getString(R.string.contact_added), Toast.LENGTH_SHORT).show();
        } catch (RemoteException | OperationApplicationException e) {
            Toast.makeText(this, getResources().getString(R.string.contact_failed_to_added), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also sets the membership flag, so the next onClick takes the remove branch.
     */
    private void setCareTeamButtonToDelete(Button careTeamButton) {
        careTeamButton.setText(R.string.remove_from_care_team);
        careTeamButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0);
        mIsCareTeamMember = true;
    }

    /**
     * Mirror of setCareTeamButtonToDelete; clearing the flag makes the next click post again.
     */
    private void setCareTeamButtonToAdd() {
        mAddCareTeam.setText(R.string.add_to_my_care_team);
        mAddCareTeam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star, 0, 0, 0);
        mIsCareTeamMember = false;
    }

    @OnClick(R.id.directions_button)
    public void onAddressClick() {
        showDirection();
    }

    private void showDirection() {
        // The start point is the device location or the fallback, and the end point is the
        // specialist. For example, lat 1.5 and lon 2.5 give daddr=1.5,2.5.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", String.valueOf(current_lat), String.valueOf(current_log), lat, lon)));
        startActivity(intent);
    }

    @OnClick(R.id.add_careteam)
    public void onClick(View view) {
        if (!mIsCareTeamMember) {
            // A fresh member is built from the "Preferred Provider" label and the provider ID; its
            // id is filled in by postCareTeamCallback.
            mMember = new CareTeamMember(SPECIALIST, preferredSpecialistResponce.getProviderID());
            serviceManager.getOAKZService().postCareTeamMember(mUser.getAccessToken(), mMember).enqueue(postCareTeamCallback);
        } else {
            // Uses the careTeamID from the response, which postCareTeamCallback overwrites after
            // an add in this session, so an add followed by a remove targets the new entry.
            serviceManager.getOAKZService().removeCareTeamMember(mUser.getAccessToken(), preferredSpecialistResponce.getCareTeamID()).enqueue(removeCallback);
        }
    }

    private Callback<AddCareTeamMemberResponse> postCareTeamCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {
            AddCareTeamMemberResponse result = response.body();
            // A non-2xx response or a missing body leaves the button and flag unchanged, and
            // nothing is shown to the user.
            if (response.isSuccessful() && result != null) {
                setCareTeamButtonToDelete(mAddCareTeam);
                mMember.id = String.valueOf(result.getId());
                // Stored so that a later remove in the same screen sends this ID.
                preferredSpecialistResponce.setCareTeamID(String.valueOf(result.getId()));
                mIsCareTeamMember = true;
            }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable error) {
            LogManager.error("TAG", "Exception from posting care team member", error);
        }
    };

    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                // Only a 2xx result resets the state; other responses leave the button showing
                // remove.
                setCareTeamButtonToAdd();
                setCareTeamMember(null);
                // The careTeamID is cleared to empty so no stale ID is kept after removal.
                preferredSpecialistResponce.setCareTeamID("");
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable error) {
            LogManager.error("TAG", "Exception from deleting care team member", error);
        }
    };

}
