/*
 * Shows a hospital contact screen: onCreate tracks the screen view and starts a chain of two
 * network calls, both keyed by the bundle_id resource. The first response supplies the description
 * HTML and an optional feedback email. initUI then builds the list and adapter, and only after
 * that is the contact list requested, so the second callback always finds an adapter to fill.
 * Click handlers open an email chooser or a profile page. Adding a contact to the phone may wait
 * on a runtime permission, and currentContact carries the pending contact across the permission
 * result.
 */
package com.belvarel.medical.contactus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.models.ContactItemResponse;
import com.belvarel.medical.utils.ContactUtil;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.ContactUsResponse;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AxialBaseActivity {

    private static final String TEXT_HTML = "text/html";

    @BindView(R.id.title) TextView title;
    @BindView(R.id.contact_list) RecyclerView mContactnList;
    @BindView(R.id.description) TextView mDescription;

    @Inject ServiceManager serviceManager;

    private ContactUsAdapter adapter;
    /**
     * Starts as the email_support_address resource in onCreate and is replaced by the server value
     * when that is non-empty; both the adapter and the email intent use it.
     */
    private String mFeedbackEmail;

    @Inject MixpanelService mMixpanelService;

    /**
     * The contact chosen for adding, kept so onRequestPermissionsResult can finish the add once
     * permission is granted.
     */
    private ContactItemResponse currentContact;

    private static final String SCREEN_NAME = "Contact Us";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        ButterKnife.bind(this);
        mFeedbackEmail = getString(R.string.email_support_address);

        mMixpanelService.trackScreenView(SCREEN_NAME);

        title.setText(R.string.contact_us);

        getHospitalInfo();
    }

    private void initUI(String description) {
        // Html.fromHtml with LinkMovementMethod makes links in the server description clickable,
        // and the transparent highlight colour hides the tap highlight on them.
        mDescription.setText(Html.fromHtml(description));
        mDescription.setMovementMethod(LinkMovementMethod.getInstance());
        mDescription.setHighlightColor(Color.TRANSPARENT);

        mContactnList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContactnList.getContext(),
                DividerItemDecoration.VERTICAL);
        mContactnList.addItemDecoration(dividerItemDecoration);

        // mFeedbackEmail is read here, after hospitalContactCallback has already applied any
        // server override.
        adapter = new ContactUsAdapter(this, onContactClickListener, mFeedbackEmail);
        mContactnList.setAdapter(adapter);
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.likeTheApp)
    public void onSendUsClick() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(TEXT_HTML);
        // EXTRA_EMAIL takes an array of recipients, here just the single feedback address.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mFeedbackEmail });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.question_about),
                getString(R.string.app_name)));
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.share)));
    }

    @OnClick(R.id.followUs)
    public void onLikeUsClick() {
        String profileId = getResources().getString(R.string.facebook_profile);

        // getPackageInfo throws when the package named by facebook_package is not installed, which
        // drops into the catch and opens the web URI instead of the app URI; both are suffixed
        // with the same profile id.
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                packageManager
                        .getPackageInfo(getString(R.string.facebook_package), 0);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("%s%s", getString(R.string.facebook_profile_uri), profileId))));
            } else {
                throw new AssertionError();
            }
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("%s%s", getString(R.string.facebook_web_uri), profileId))));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The pending add is replayed only for the write-contacts request code and only when
        // PermissionUtil reports the permissions granted; every result still goes on to the
        // superclass.
        if (requestCode == PermissionUtil.WRITE_CONTACT_PERMISSION &&
            PermissionUtil.ArePermissionsGranted(this, permissions, grantResults, requestCode)){
            if (currentContact != null) {
                addAllPhoneContact(currentContact);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private ContactUsAdapter.OnContactClickListener onContactClickListener = new ContactUsAdapter.OnContactClickListener() {
        @Override
        public void addToMyContacts(ContactItemResponse contactResponse) {
            currentContact = contactResponse;
            // When the request helper returns true the add proceeds at once; otherwise it resumes
            // from onRequestPermissionsResult using currentContact.
            if (PermissionUtil.RequestWriteContactsPermission(ContactUsActivity.this)) {
                addAllPhoneContact(contactResponse);
            }
        }
    };

    public void addAllPhoneContact(ContactItemResponse contact) {
        String hospitalName = getString(R.string.medical_center_name);
        // Each entry of the list is split on a colon into a label and a number, e.g.
        // "Main:555-0100" saves the number 555-0100 under hospitalName + "-Main". The same contact
        // object is overwritten and saved once per entry, so afterwards it holds the last entry's
        // name and phone.
        List<String> phoneSplit = ContactUtil.getPhoneList(this, contact.getPhone());
        for (String phoneName : phoneSplit) {
            String[] s = phoneName.split(":");
            contact.setPhone(s[1]);
            contact.setName(hospitalName + "-" + s[0]);
            addContacts(contact);
        }
        showToast(R.string.added_to_contacts);
    }

    public void addContacts(ContactItemResponse contact) {
        ContactUtil.addContacts(contact, this);
    }

    /**
     * Wraps every response in a ContactUsTypeDataModel in the same order; an empty list gives the
     * adapter an empty list.
     */
    private ArrayList<ContactUsTypeDataModel> modifyArrayForAdapter(List<ContactItemResponse> list) {
        ArrayList<ContactUsTypeDataModel> listForArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContactItemResponse response = list.get(i);
            listForArray.add(new ContactUsTypeDataModel(response));
        }
        return listForArray;
    }

    private void getHospitalInfo() {
        serviceManager.getPlatesService().getContactInfoForHospital(getString(R.string.bundle_id))
                .enqueue(hospitalContactCallback);
    }

    private Callback<ContactUsResponse> hospitalContactCallback = new Callback<ContactUsResponse>() {
        @Override
        public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
            ContactUsResponse contactUsResponse = response.body();
            // A non-success status or empty body stops the chain here, so the list is never built
            // and the contacts request is never sent.
            if (!response.isSuccessful() || contactUsResponse == null) {
                showToast(R.string.error_with_server);
                return;
            }
            mFeedbackEmail = contactUsResponse.getFeedbackEmail().isEmpty() ?
                    mFeedbackEmail : contactUsResponse.getFeedbackEmail();
            // initUI must run before getContactsInfo so the adapter exists when contactCallback
            // calls swapData.
            initUI(contactUsResponse.getDescription());
            getContactsInfo();
        }

        @Override
        public void onFailure(Call<ContactUsResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private void getContactsInfo() {
        serviceManager.getPlatesService().getContactInfo(getString(R.string.bundle_id)).enqueue(contactCallback);
    }

    private Callback<ArrayList<ContactItemResponse>> contactCallback = new Callback<ArrayList<ContactItemResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<ContactItemResponse>> call,
                               Response<ArrayList<ContactItemResponse>> response) {
            ArrayList<ContactItemResponse> result = response.body();
            if (!response.isSuccessful() || result == null) {
                showToast(R.string.error_with_server);
                return;
            }

            // Replaces the adapter's data with the wrapped items, the last step of the request
            // chain started in onCreate.
            adapter.swapData(modifyArrayForAdapter(result));
        }

        @Override
        public void onFailure(Call<ArrayList<ContactItemResponse>> call, Throwable t) {
            // A network failure on either request shows the same server error toast and leaves the
            // screen as it is.
            showToast(R.string.error_with_server);
        }
    };
}
