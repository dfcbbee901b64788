/*
 * Shows one physician's details and lets the user call, email, map or browse to them, save them as
 * a device contact, or add them to or remove them from the care team. onCreate reads the selected
 * id and the care-team flags from the intent extras, then fetches the physician from one of two
 * network services depending on the IS_CARE_TEAM extra. The response callback stores the result in
 * mPhysician, prepares the care-team button and calls loadContents, which fills the header and
 * inflates one view per practice. The button's listener posts or deletes a care-team member, and
 * its callbacks update the button through inherited setters. The access token read in onCreate is
 * reused by every care-team-service request.
 */
package com.belvarel.medical.physician;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamMemberActivity;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.ContactUtil;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.modules.PhysicianInfoActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.belvarel.services.mixpanel.MixpanelService;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhysicianInfoActivity extends CareTeamMemberActivity implements View.OnClickListener {

    /**
     * Member type given to each CareTeamMember created from this screen.
     */
    private static final String PHYSICIAN = "Physician";
    /**
     * Extra keys read in onCreate; a CARETEAM_ID value is applied only when it is non-empty.
     */
    private static final String CARETEAM_ID = "CARETEAM_ID";
    private static final String IS_CARETEAM_MEMBER = "IS_CARETEAM_MEMBER";

    private static final String TAG = PhysicianInfoActivity.class.getCanonicalName();

    /**
     * Screen name sent with the Screen Viewed event once a physician has loaded.
     */
    private static final String PHYSICIAN_DETAIL = "Physician Detail";
    private static final String PHYSICIAN_MIXPANEL = "Physician";

    /**
     * The generated injection adapter assigns these four fields directly, so they are not private.
     */
    @Inject MixpanelService mMixpanelService;
    @Inject SharedPersistence mPersistence;
    @Inject UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;

    private ImageView physicianPhoto;
    private TextView physicianName;
    private TextView physicianDegree;
    private TextView physicianPhone;
    private TextView physicianEmail;
    private TextView physicianWeb;

    private Button mCareTeamButton;
    private LinearLayout physicianInfoLayout;

    /**
     * Null until a successful fetch response assigns it; loadContents and addContacts do nothing
     * while it is null.
     */
    private Physician mPhysician;
    /**
     * Read once in onCreate; supplies the access token for care-team-service calls.
     */
    private UserInfo mUserProfile;

    /**
     * PHYSICIAN_MIXPANEL and PHYSICIANS both fill the Type property of tap events: address and
     * email taps use the first, phone and website taps the second.
     */
    private static final String PHYSICIANS = "Physicians";

    private CareTeamMember careTeamMember;

    /**
     * Public extra key; when it is true the physician is fetched through the care-team service
     * with the user's access token, instead of through the other service.
     */
    public static final String IS_CARE_TEAM = "IS_CARE_TEAM";


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.physician_information);

        physicianPhoto = (ImageView) findViewById(R.id.physician_photo);
        physicianName = (TextView) findViewById(R.id.physiciansName);
        physicianDegree = (TextView) findViewById(R.id.physiciansDegree);
        physicianPhone = (TextView) findViewById(R.id.physicianPhone);
        physicianEmail = (TextView) findViewById(R.id.email);
        physicianWeb = (TextView) findViewById(R.id.web);

        mCareTeamButton = (Button) findViewById(R.id.add_careteam);

        physicianInfoLayout = (LinearLayout) findViewById(R.id.physiciansInfoLayout);

        // Up navigation is handled in onOptionsItemSelected, which finishes the activity.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(android.R.color.transparent);

        Bundle bundle = getIntent().getExtras();

        // Loaded before any request, because the care-team branch and the care-team button both
        // need the access token.
        mUserProfile = userDataDbHelper.getUserInfo(this);

        // When the has_careteam resource is false the button is hidden; a listener is still
        // attached later, but the button stays invisible.
        if(!getResources().getBoolean(R.bool.has_careteam)){
            mCareTeamButton.setVisibility(View.GONE);
        }

        // Without extras nothing is fetched and the views stay unfilled.
        if(bundle != null){

            final String physicianId = bundle.getString(Constants.BUNDLE_SELECTION_ID);

            if (bundle.containsKey(IS_CARETEAM_MEMBER)) {
                setIsCareTeamMember(bundle.getBoolean(IS_CARETEAM_MEMBER));
            }

            // An empty CARETEAM_ID is ignored, which leaves the inherited id unchanged.
            if (bundle.containsKey(CARETEAM_ID) && bundle.getString(CARETEAM_ID).length() > 0) {
                setCareTeamId(bundle.getString(CARETEAM_ID));
            }

            // Both branches handle the response the same way; they differ only in which service is
            // used and whether the access token is sent.
            if(isFromCareTeam()){
                serviceManager.getOAKZService().getPhysicianById(mUserProfile.getAccessToken(), physicianId)
                    .enqueue(new Callback<Physician>() {
                        @Override
                        public void onResponse(Call<Physician> call, Response<Physician> response) {
                            // A non-2xx response or an empty body is dropped silently and leaves
                            // the screen unfilled; only transport failures show the toast.
                            if (response.isSuccessful() && response.body() != null) {
                                mPhysician = response.body();
                                // The button switches to its delete state only for an existing
                                // member. The listener is attached only after mPhysician is set,
                                // because clickListener reads mPhysician.id.
                                if (isCareTeamMember()) {
                                    setCareTeamButtonToDelete(mCareTeamButton);
                                }

                                mCareTeamButton.setOnClickListener(clickListener);

                                mMixpanelService.addEvent("Screen Viewed").withProperty("Screen Name", PHYSICIAN_DETAIL).withProperty("Physician Name", mPhysician.getFullName()).track();

                                loadContents();
                            }
                        }

                        @Override
                        public void onFailure(Call<Physician> call, Throwable t) {
                            Toast.makeText(PhysicianInfoActivity.this, R.string.network_connectivity_failed, Toast.LENGTH_LONG).show();
                        }
                    });

            }else{
                serviceManager.getPlatesService().getPhysicianById(physicianId)
                        .enqueue(new Callback<Physician>() {
                            @Override
                            public void onResponse(Call<Physician> call, Response<Physician> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    mPhysician = response.body();
                                    if (isCareTeamMember()) {
                                        setCareTeamButtonToDelete(mCareTeamButton);
                                    }

                                    mCareTeamButton.setOnClickListener(clickListener);

                                    mMixpanelService.addEvent("Screen Viewed").withProperty("Screen Name", PHYSICIAN_DETAIL).withProperty("Physician Name", mPhysician.getFullName()).track();

                                    loadContents();
                                }
                            }

                            @Override
                            public void onFailure(Call<Physician> call, Throwable t) {
                                Toast.makeText(PhysicianInfoActivity.this, R.string.network_connectivity_failed, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }
    }

    /**
     * Gives the object graph a module that is built with this activity instance.
     */
    @Override public List<Object> getModules() {
        return Arrays.asList((Object) new PhysicianInfoActivityModule(this));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.physician_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {

            case R.id.menu_add_to_contacts:
                // When this returns false nothing is added here; onRequestPermissionsResult adds
                // the contact if a WRITE_CONTACT_PERMISSION request is later granted.
                if (PermissionUtil.RequestWriteContactsPermission(this)) {
                    addContacts();
                }
                // The item counts as handled even while the permission is still pending.
                result = true;
                break;
            case android.R.id.home:
                // close activity
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }


        return result;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 29 is the write-contacts permission request
        if (requestCode == PermissionUtil.WRITE_CONTACT_PERMISSION) {
            if (PermissionUtil.ArePermissionsGranted(this, permissions, grantResults, requestCode)) {
                addContacts();
            }
        }

        // Forwarded to the superclass for every request code, including the one handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override public void onDestroy() {
        super.onDestroy();

        mMixpanelService.flush();
    }

    /**
     * Whether this screen was opened from the care team list.
     */
    private boolean isFromCareTeam() {
        return getIntent().getBooleanExtra(IS_CARE_TEAM, false);

    }

    /**
     * Builds one practice row. The view is inflated against physicianInfoLayout for its layout
     * params but not attached, since loadContents adds it. Each field's text is set, and its
     * enclosing layout is hidden when the value is null or empty.
     */
    private View adaptPhysicianPractice(PhysicianPractice pp) {
        View view = getLayoutInflater().inflate(R.layout.physician_practice, physicianInfoLayout, false);

        if (view == null)
            return null;

        ((TextView) view.findViewById(R.id.name)).setText(pp.name);
        // The text is set before this check, so an empty value still reaches the TextView, but its
        // row is hidden.
        if ( (pp.name == null) || ("".equalsIgnoreCase(pp.name)) ) {
            view.findViewById(R.id.nameLayout).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.specialty)).setText(pp.specialties);
        if ( (pp.specialties == null) || ("".equalsIgnoreCase(pp.specialties)) ) {
            view.findViewById(R.id.specialtyLayout).setVisibility(View.GONE);
        }

        TextView scheduleText = ((TextView) view.findViewById(R.id.schedule));
        scheduleText.setText(pp.schedule);
        if ( (pp.schedule == null) || ("".equalsIgnoreCase(pp.schedule)) ) {
            view.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        }

        TextView websiteText = ((TextView) view.findViewById(R.id.website));
        websiteText.setText(pp.url);
        if ( (pp.url == null) || ("".equalsIgnoreCase(pp.url)) ) {
            view.findViewById(R.id.websiteLayout).setVisibility(View.GONE);
        }

        TextView addressText = ((TextView) view.findViewById(R.id.street_address));
        // With street_address_2 null this yields, for example, <address>1 Main St<br
        // />Springfield, IL 62701</address>. A non-null second line gets its own <br /> after it,
        // and Html.fromHtml turns each <br /> into a line break.
        addressText.setText(Html.fromHtml(String.format("<address>%s<br />%s%s, %s %s</address>",
                pp.street_address_1,
                pp.street_address_2 == null ? "" : pp.street_address_2 + "<br />",
                pp.city,
                pp.state,
                pp.postal_code)));
        // The whole address row is hidden if line one, city or state is missing; the second line
        // and the postal code are optional.
        if(    (pp.street_address_1 == null) || ("".equalsIgnoreCase(pp.street_address_1))
                || (pp.city == null) || ("".equalsIgnoreCase(pp.city))
                || (pp.state == null) || ("".equalsIgnoreCase(pp.state)) ) {
            view.findViewById(R.id.addressLayout).setVisibility(View.GONE);
        }

        // Fax and phone are formatted only when present, so formatNumber never receives null or an
        // empty string.
        if ( (pp.fax != null) && (!"".equalsIgnoreCase(pp.fax)) ) {
            ((TextView) view.findViewById(R.id.fax)).setText(PhoneNumberUtils.formatNumber(pp.fax));
        } else {
            view.findViewById(R.id.faxLayout).setVisibility(View.GONE);
        }

        if ( (pp.phone != null) && (!"".equalsIgnoreCase(pp.phone)) ) {
            TextView telephoneText = ((TextView) view.findViewById(R.id.telephone));
            telephoneText.setText(PhoneNumberUtils.formatNumber(pp.phone));
        } else {
            view.findViewById(R.id.phoneLayout).setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Fills the views with the loaded physician's details.
     */
    private void loadContents() {
        // Does nothing when called without a physician.
        if(mPhysician != null){
            // Parsed as HTML once; the same Spanned is used for both the title and the name view.
            Spanned spannablePhysicianName = Html.fromHtml(mPhysician.getFullName());
            setTitle(spannablePhysicianName);

            //Loading physician's image with Glide
            if (mPhysician.image_url != null && mPhysician.image_url.length() > 5) {
                Glide.with(this).load(mPhysician.image_url).override(128,128).centerCrop().placeholder(R.drawable.icon).error(R.drawable.icon).into(physicianPhoto);
            }

            physicianName.setText(spannablePhysicianName);

            physicianDegree.setText(mPhysician.degree);
            physicianEmail.setText(mPhysician.email);
            // Email and web are set even when they are empty, but an absent phone hides its view.
            if(mPhysician.phone != null && !(mPhysician.phone).equals("")){
                physicianPhone.setText(PhoneNumberUtils.formatNumber(mPhysician.phone));
            }else{
                physicianPhone.setVisibility(View.GONE);
            }

            physicianWeb.setText(mPhysician.url);

            // Rows are appended after whatever physicianInfoLayout already holds.
            for(PhysicianPractice pp : mPhysician.practices){
                physicianInfoLayout.addView(adaptPhysicianPractice(pp));
            }
        }
    }

    /**
     * Chooses between add and remove using isCareTeamMember. Adding builds a Physician-type member
     * with the physician id and stores it through setCareTeamMember before posting. Removing sends
     * the id of whatever getCareTeamMember returns. Both requests carry the user's access token.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!isCareTeamMember()){
                careTeamMember = new CareTeamMember(PHYSICIAN, mPhysician.id);
                setCareTeamMember(careTeamMember);
                serviceManager.getOAKZService().postCareTeamMember(mUserProfile.getAccessToken(), getCareTeamMember())
                        .enqueue(postCareTeamCallback);
            }else{
                serviceManager.getOAKZService().removeCareTeamMember(mUserProfile.getAccessToken(), getCareTeamMember().id)
                        .enqueue(removeCallback);
            }
        }

    };


    /**
     * On success it stores the server-assigned id, as a string, through setCareTeamId and switches
     * the button to delete. An unsuccessful response or an empty body leaves the button as it was,
     * and transport failures are only logged.
     */
    private Callback<AddCareTeamMemberResponse> postCareTeamCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {

                AddCareTeamMemberResponse result = response.body();
                if (response.isSuccessful() && result != null) {
                    setCareTeamId(String.valueOf(result.getId()));
                    setCareTeamButtonToDelete(mCareTeamButton);
                }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable t) {
            LogManager.error(TAG, "Exception from posting care team member", t);

        }
    };




    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // After a successful delete, the button is hidden when the Constants check returns
            // true and reset to its add state otherwise; in both cases the stored member is
            // cleared. A failed delete changes nothing.
            if (response.isSuccessful()) {
                if (Constants.isAtlanticCare(PhysicianInfoActivity.this)) {
                    mCareTeamButton.setVisibility(View.GONE);
                } else {
                    setCareTeamButtonToAdd(mCareTeamButton, true);
                }
                setCareTeamMember(null);
            }

        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(TAG, "Exception from deleting care team member", t);

        }
    };


    /**
     * Saves the loaded physician as a device contact. The photo is taken from whatever
     * BitmapDrawable physicianPhoto holds at that moment; any other drawable, or none, leaves
     * photoBlob empty.
     */
    private void addContacts() {
        byte[] photoBlob = new byte[]{};

        if (mPhysician != null) {

            try {

                Drawable d = physicianPhoto.getDrawable();

                if (d != null && d instanceof BitmapDrawable) {

                    // extract thumbnail Bitmap from the ImageView drawable
                    Bitmap photoBitmap = ((BitmapDrawable) d).getBitmap();

                    // convert bitmap into byte array
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 has no effect on the output.
                    photoBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    photoBlob = stream.toByteArray();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {

                ArrayList<String> addresses = new ArrayList<>(mPhysician.practices.size());
                // The capacity allows for the primary phone plus one phone per practice. For
                // example, a primary phone and two practices give three phones, primary first, and
                // two addresses.
                ArrayList<String> phones = new ArrayList<>(mPhysician.practices.size() + 1);

                // Check primary phone
                if (mPhysician.phone != null && mPhysician.phone.length() > 0) {
                    phones.add(mPhysician.phone);
                }

                // Get practice phone number and address;
                for (PhysicianPractice pp : mPhysician.practices) {
                    // Add address
                    addresses.add(pp.getAddress());

                    // Add phone
                    phones.add(pp.phone);
                }

                // Create all content
                ArrayList<ContentProviderOperation> ops = ContactUtil.createContactContent(
                        mPhysician.getFullName(),         // Name
                        phones,                           // Phones
                        mPhysician.email,                 // Email
                        addresses,                        // Address
                        photoBlob);                       // Photo

                // Apply content
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

                // Reached only if applyBatch returned without throwing; the two checked exceptions
                // it declares show the failure toast instead.
                Toast.makeText(PhysicianInfoActivity.this, getString(R.string.contact_added), Toast.LENGTH_SHORT).show();

            } catch (RemoteException | OperationApplicationException ex) {
                Toast.makeText(PhysicianInfoActivity.this, getString(R.string.contact_failed_to_added), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Handles taps on the detail and practice views by view id. For a TextView the displayed text
     * becomes mTag, which is then used as the address, number or URL.
     */
    @Override public void onClick(View view) {

        int id = view.getId();
        String mTag = "";
        if (view instanceof TextView) {
            // This is the formatted text, so a phone shown as 555-123-4567 is dialled as
            // 5551234567 once the dashes are stripped; other formatting characters stay in the
            // tel: URI.
            mTag = String.valueOf(((TextView) view).getText());
        }
        switch (id) {
            case R.id.street_address:
                // Log for addresses
                mMixpanelService.addEvent("Address Tapped").withProperty("Type", PHYSICIAN_MIXPANEL).track();

                try {
                    // The map URI resource is a format string that receives the displayed address
                    // text; if no app can handle it, the tap is only logged.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.google_map_uri), mTag)));
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    LogManager.error(TAG, "No activity available to open the map link", e);
                }
                break;

            case R.id.telephone:
                // Dial the provided telephone number
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTag.replace("-", ""))));
                break;
            case R.id.physicianPhone:
                // Log for phones
                mMixpanelService.addEvent("Call Made").withProperty("Type", PHYSICIANS).track();

                // Dial the provided telephone number
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTag.replace("-", ""))));
                break;
            case R.id.email:
                // Log for emails
                mMixpanelService.addEvent("Email Tapped").withProperty("Type", PHYSICIAN_MIXPANEL).track();

                // Uses the physician's stored email, not the tapped text.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("mailto:%s", mPhysician.email)));
                startActivity(emailIntent);
                break;

            case R.id.website:
                // Log for websites
                mMixpanelService.addEvent("Website Tapped").withProperty("Type", PHYSICIANS).track();

                try {
                    // Opens the tapped URL in the in-app WebViewerActivity as intent data; any
                    // exception shows a toast naming the address.
                    startActivity(new Intent(this, WebViewerActivity.class).setData(Uri.parse(mTag)));
                } catch (Exception ex) {
                    Toast.makeText(this, String.format(getString(R.string.unable_to_load_website_address), mTag), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                break;

            // Any other id shows the app name in a short toast.
            default:
                Toast.makeText(this, R.string.app_name, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
