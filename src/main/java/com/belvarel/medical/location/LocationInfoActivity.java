/*
 * Shows one care location: its name, specialty, optional contact rows and a map, with actions to
 * add it to or remove it from the user's care team, save it as a device contact, or open
 * directions. onCreate picks a layout, binds views, records the device's last known position, then
 * either fetches the location by id over the network or reads a serialized BranchLocation from the
 * intent. Both paths end in initUI, which fills the views and opens the map fragment. The
 * care-team button toggles on mIsCareTeamMember, which initUI, the two button-state helpers and
 * the post callback keep in step with the server's answers. onClick and addContacts return early
 * while mLocations is still null, since the fetch is asynchronous.
 */
package com.belvarel.medical.location;

import android.app.FragmentTransaction;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.Application;
import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.AcoGoUtils;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.utils.ContactUtil;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationInfoActivity extends BaseActivity {

    /**
     * Intent extra keys: CARE_TEAM chooses between fetching by the id under LOCATION_ID and
     * reading the serialized BranchLocation under LOCATION.
     */
    private static final String LOCATION = "location";
    private static final String CARE_TEAM = "care_team";
    private static final String LOCATION_ID = "location_id";

    private static final String TAG = LocationInfoActivity.class.getSimpleName();

    /**
     * Looked up only in the urgent-care layout branch of onCreate; it stays null with the other
     * layout.
     */
    Button addContactButton;

    @BindView(R.id.map_frame) FrameLayout mMapFrame;
    @BindView(R.id.hospitalName) TextView mHospitalName;
    @BindView(R.id.hospitalType) TextView mHospitalType;
    @BindView(R.id.add_careteam) Button mAddCareTeam;
    @BindView(R.id.phoneLinearLayout) LinearLayout mPhoneLinearLayout;
    @BindView(R.id.phoneTextView) TextView mPhoneTextView;
    @BindView(R.id.webLinearLayout) LinearLayout mWebLinearLayout;
    @BindView(R.id.webTextView) TextView mWebTextView;
    @BindView(R.id.addressLinearLayout) LinearLayout mAdressLinearLayout;
    @BindView(R.id.addressTextView) TextView mAdressTextView;
    @BindView(R.id.hoursLinearLayout) LinearLayout mHoursLinearLayout;
    @BindView(R.id.hoursTextView) TextView mHoursTextView;
    @BindView(R.id.faxLinearLayout) LinearLayout faxLinearLayout;
    @BindView(R.id.faxTextView) TextView faxTextView;
    private String hospitalPhone;
    private String hospitalWeb;
    private String hospitalAddress = "";
    /**
     * Start point for directions; onCreate replaces both values with the first non-null last known
     * fix, and keeps these values when no enabled provider has one.
     */
    private double current_log = -112.3651123;
    private double current_lat = 42.1545105;
    private BranchLocation mLocations;
    private LocationInfoMapFragment mAxialMapFragment;
    private UserInfo mUser;
    private boolean mIsCareTeamMember = false;
    /**
     * Copied from mLocations in initUI; they position the map fragment and are the destination in
     * showDirection.
     */
    private double lat;
    private double lon;
    /**
     * Copies of the location's flags set in initUI; setCareTeamButtonToAdd reads
     * mLocations.canBeAdded directly instead.
     */
    private boolean canBeAdded = false;
    private boolean canBeRemoved = false;
    private boolean fromCareTeam = false;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    /**
     * Starts empty so initUI can store the location's care-team id in it; onClick replaces it with
     * a new member before each add.
     */
    private CareTeamMember mMember = new CareTeamMember();

    //region Listeners
    private Callback<AddCareTeamMemberResponse> postCareTeamCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {
            // On success the server's id becomes both the member id and the location's careTeamId,
            // so the next tap removes the entry just created; a failed or empty response leaves
            // the button and flag unchanged.
            AddCareTeamMemberResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                setCareTeamButtonToDelete(mAddCareTeam);
                mMember.id = String.valueOf(result.getId());
                mLocations.careTeamId = String.valueOf(result.getId());
                mIsCareTeamMember = true;
            }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable t) {
            LogManager.error(TAG, "Exception from posting care team member", t);
        }
    };

    /**
     * Shows the remove state and sets mIsCareTeamMember, so the next tap in onClick sends a
     * removal.
     */
    private void setCareTeamButtonToDelete(Button careTeamButton) {
        careTeamButton.setText(R.string.remove_from_care_team);
        careTeamButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0);
        mIsCareTeamMember = true;
    }

    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Only a successful response switches back to add; on failure the button keeps its
            // remove state.
            if (response.isSuccessful()) {
                setCareTeamButtonToAdd();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(TAG, "Exception from deleting care team member", t);
        }
    };

    /**
     * Visibility follows the location's canBeAdded flag, so after removal a location that may not
     * be added again loses its button. mLocations must be loaded, which onClick guarantees before
     * any removal is sent.
     */
    private void setCareTeamButtonToAdd() {
        mAddCareTeam.setText(R.string.add_to_my_care_team);
        mAddCareTeam.setVisibility(mLocations.canBeAdded ? View.VISIBLE : View.GONE);
        mAddCareTeam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star, 0, 0, 0);
        mIsCareTeamMember = false;
    }

    private Callback<BranchLocation> locationCallback = new Callback<BranchLocation>() {
        @Override
        public void onResponse(Call<BranchLocation> call, Response<BranchLocation> response) {
            // A null body is ignored: mLocations stays null, the screen stays empty and the click
            // handlers do nothing.
            if (response.isSuccessful() && response.body() != null) {
                mLocations = response.body();
                initUI();
            }
        }

        @Override
        public void onFailure(Call<BranchLocation> call, Throwable t) {
            LogManager.error(TAG, "Exception from fetching location", t);
        }
    };
    //endregion

    //region Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two layouts: the urgent-care one carries its own add-contact button, while the other
        // relies on the options menu, which onCreateOptionsMenu inflates under the inverse
        // condition.
        if (Constants.isLumerisApp(this) && !userDataDbHelper.getUserInfo(this).isPCJ()) {
            setContentView(R.layout.activity_urgent_care);
            addContactButton = (Button) findViewById(R.id.add_contact);
            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addContacts runs here only when the check returns true;
                    // onRequestPermissionsResult calls it once a write-contacts request is
                    // granted.
                    if (PermissionUtil.RequestWriteContactsPermission(LocationInfoActivity.this))
                        addContacts();
                }
            });
        } else {
            setContentView(R.layout.location_information);
        }

        // Must follow setContentView; each layout must contain every @BindView id, since the
        // generated binder fails on a missing required view.
        ButterKnife.bind(this);
        mUser = userDataDbHelper.getUserInfo(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(android.R.color.transparent);
        ((Application) getApplication()).getObjectGraph().inject(this);
        if (Constants.isLumerisApp(this)){
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        if (!getResources().getBoolean(R.bool.has_careteam)) {
            mAddCareTeam.setVisibility(View.GONE);
        }

        // Tries the enabled providers in the order returned and stops at the first one with a
        // non-null last fix.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location lastKnownLocation = null;
        for (String provider : providers) {
            lastKnownLocation = locationManager.getLastKnownLocation(provider);
            if (lastKnownLocation != null) {
                break;
            }
        }

        if (lastKnownLocation != null) {
            current_log = lastKnownLocation.getLongitude();
            current_lat = lastKnownLocation.getLatitude();
        }

        // Extras are required; starting this screen without any fails immediately.
        Bundle savedBundle = getIntent().getExtras();
        if (savedBundle == null) {
            throw new AssertionError();
        }
        // From the care team only an id is passed, so the location is fetched with the user's
        // access token and initUI runs in locationCallback; otherwise the whole object arrives
        // serialized and initUI runs now.
        fromCareTeam = savedBundle.getBoolean(CARE_TEAM);
        if (fromCareTeam) {
            String locationId = savedBundle.getString(LOCATION_ID);
            serviceManager.getOAKZService().getLocation(userDataDbHelper.getUserInfo(this).getAccessToken(), locationId)
                    .enqueue(locationCallback);
        } else {
            mLocations = (BranchLocation) savedBundle.getSerializable(LOCATION);
            initUI();
        }
    }

    @OnClick(R.id.add_careteam)
    public void onClick(View view) {
        // Taps before the location is loaded are ignored.
        if (mLocations == null) {
            return;
        }
        // An add posts a new member of type "Location" for this location's id; a removal deletes
        // by the location's careTeamId, which postCareTeamCallback updates after each add.
        if (!mIsCareTeamMember) {
            mMember = new CareTeamMember("Location", mLocations.getId());
            serviceManager.getOAKZService().postCareTeamMember(mUser.getAccessToken(), mMember)
                    .enqueue(postCareTeamCallback);
        } else {
            serviceManager.getOAKZService().removeCareTeamMember(mUser.getAccessToken(), mLocations.getCareTeamId())
                    .enqueue(removeCallback);
        }
    }
    //endregion

    private void openMapFragment() {
        // Each call puts a new fragment in map_frame, replacing any earlier one; the coordinates
        // go through the constructor because the fragment reads them in onActivityCreated.
        mAxialMapFragment = new LocationInfoMapFragment(lat, lon);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map_frame, mAxialMapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Needs mLocations to be non-null; runs once per loaded location, from onCreate or from
     * locationCallback.
     */
    private void initUI() {
        mHospitalName.setText(mLocations.getName());
        setTitle(mLocations.getName());
        lat = mLocations.getLatitude();
        lon = mLocations.getLongitude();
        mHospitalType.setText(mLocations.getSpecialty());
        mMember.id = mLocations.getCareTeamId();
        mIsCareTeamMember = mLocations.isCareTeamMember;
        canBeAdded = mLocations.canBeAdded;
        canBeRemoved = mLocations.canBeRemoved;
        // The remove state is shown only when the location is a member and may also be removed. A
        // member that may not be removed has no button, since a tap would send the removal;
        // otherwise the button keeps its layout state.
        if (mIsCareTeamMember && canBeRemoved) {
            setCareTeamButtonToDelete(mAddCareTeam);
        } else if (mIsCareTeamMember) {
            mAddCareTeam.setVisibility(View.GONE);
        }
        // Each optional row is made visible only when its value is non-null and non-empty;
        // otherwise the row keeps the visibility set in the layout.
        String phone = mLocations.getPhone();
        String adress = mLocations.getHospitalAdress();
        String web = mLocations.getWebsite();
        String hours = mLocations.getHoursString(true);
        String fax = mLocations.getFax();
        Log.e("hours", hours);
        if (phone != null && !phone.isEmpty()) {
            hospitalPhone = phone;
            mPhoneLinearLayout.setVisibility(View.VISIBLE);
            mPhoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dashes are removed for the dial URI, e.g. 555-0100 becomes tel:5550100;
                    // ACTION_DIAL opens the dialer with the number without placing the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hospitalPhone.replace("-", ""))));
                }
            });
            AcoGoUtils.initPhoneField(this, mPhoneTextView, phone);
        }
        if (adress != null && !adress.isEmpty()) {
            mAdressLinearLayout.setVisibility(View.VISIBLE);
            mAdressTextView.setText(adress);
        }
        if (web != null && !web.isEmpty()) {
            mWebLinearLayout.setVisibility(View.VISIBLE);
            mWebTextView.setText(web);
        }
        if (hours != null && !hours.isEmpty()) {
            mHoursLinearLayout.setVisibility(View.VISIBLE);
            mHoursTextView.setText(hours);
        }
        if (fax != null && !fax.isEmpty()){
            faxLinearLayout.setVisibility(View.VISIBLE);
            faxTextView.setText(fax);
        }
        openMapFragment();
    }

    @OnClick(R.id.addressLinearLayout)
    public void onAddressClick(){
        // Tapping the address row opens the same directions as the menu item.
        showDirection();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Points the existing fragment at the current coordinates before the superclass restores
        // state; on a fresh instance the fragment is null and this is skipped.
        if (mAxialMapFragment != null) {
            mAxialMapFragment.setLocation(lat, lon);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is shown under the inverse of the urgent-care layout condition in onCreate, so
        // only one add-contact entry point is offered at a time.
        if (!Constants.isLumerisApp(this) || userDataDbHelper.getUserInfo(this).isPCJ())
            getMenuInflater().inflate(R.menu.location_info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Stays true for the three handled ids; any other id takes the superclass result.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_add_contact:
                if (PermissionUtil.RequestWriteContactsPermission(this))
                    addContacts();
                break;
            case R.id.menu_directions_to_here:
                showDirection();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the write-contacts request leads to addContacts, and only when the permissions come
        // back granted; the superclass is called in every case.
        if (requestCode == PermissionUtil.WRITE_CONTACT_PERMISSION) {
            if (PermissionUtil.ArePermissionsGranted(this, permissions, grantResults, requestCode))
                addContacts();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showDirection() {
        // Directions run from the device position (saddr) to the location (daddr). Each double is
        // written through its toString, by String.valueOf or %s, so the decimal separator is
        // always a dot.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s",
                        String.valueOf(current_lat),
                        String.valueOf(current_log),
                        lat,
                        lon)));
        startActivity(intent);
    }

    private void addContacts() {
        // Ignored until the location is loaded.
        if (mLocations == null) {
            return;
        }
        // The app icon is PNG-encoded as the contact photo; PNG is lossless, so the quality
        // argument of 0 has no effect.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmap_bytes = bos.toByteArray();
        try {
            ArrayList<String> addressList = new ArrayList<>();
            ArrayList<String> phoneList = new ArrayList<>();
            // Single-entry lists; the contact takes getAddress, not the getHospitalAdress value
            // shown on screen.
            phoneList.add(mLocations.getPhone());
            addressList.add(mLocations.getAddress());
            // The contact name is read back from the name TextView; the third argument is passed
            // as an empty string.
            ArrayList<ContentProviderOperation> contactContent =
                    ContactUtil.createContactContent(
                            (String) mHospitalName.getText(),
                            phoneList,
                            "",
                            addressList,
                            bitmap_bytes);
            // All operations are applied as one batch; either exception shows the failure toast in
            // place of the success toast.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, contactContent);
            Toast.makeText(this, getResources().getString(R.string.contact_added), Toast.LENGTH_SHORT).show();
        } catch (RemoteException | OperationApplicationException e) {
            Toast.makeText(this, getResources().getString(R.string.contact_failed_to_added), Toast.LENGTH_SHORT).show();
        }
    }
}
