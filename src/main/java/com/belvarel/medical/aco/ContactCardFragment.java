/*
 * Card for one contact, built by one of two factories. A Contact passed in the arguments is shown
 * at once. Otherwise only a care-team id is stored, and the contact is fetched from the OAKZ
 * service with the user's access token. showContact fills the views and keeps the contact in
 * mContact. The membership button, addCareTeamMember and the post and remove callbacks all read
 * and update that field. onCreate reads userDataDbHelper, so injection must be done before it
 * runs.
 */
package com.belvarel.medical.aco;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Contact;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Card of one contact: photo, name, phones (tap to dial) and emails (tap to mail), with a button
 * that adds the contact to the care team or removes it. Shows either a device contact handed in,
 * or a care-team contact loaded from the server by its care-team id.
 */
public class ContactCardFragment extends AxialBaseFragment {

    private static final String TAG = ContactCardFragment.class.getSimpleName();
    /**
     * Argument keys; CONTACT and CARE_TEAM_ID are set by different factories, so only one of them
     * is present.
     */
    private static final String CONTACT = "CONTACT";
    private static final String CARE_TEAM_ID = "CARE_TEAM_ID";
    private static final String IS_CARE_TEAM_MEMBER = "IS_CARE_TEAM_MEMBER";
    /**
     * Member type sent to the server for a contact.
     */
    private static final String CONTACT_TYPE = "Contact";

    @BindView(R.id.photo) SimpleDraweeView mPhotoView;
    @BindView(R.id.name) TextView mNameView;
    @BindView(R.id.phone_list) ExpandableHeightListView mPhoneList;
    @BindView(R.id.email_list) ExpandableHeightListView mEmailList;
    @BindView(R.id.add_careteam) Button mAddCareTeamButton;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;

    private UserInfo mUserProfile;
    private Contact mContact;

    /**
     * With no CONTACT argument, onCreateView takes the fetch path. IS_CARE_TEAM_MEMBER then
     * decides whether the fetched contact is marked as a member with this id.
     */
    public static ContactCardFragment newInstance(String careTeamId, boolean isCareTeamMember) {
        Bundle args = new Bundle();
        args.putString(CARE_TEAM_ID, careTeamId);
        args.putBoolean(IS_CARE_TEAM_MEMBER, isCareTeamMember);
        ContactCardFragment fragment = new ContactCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The contact goes in as a Serializable. It carries its own membership flag and care-team id,
     * and no CARE_TEAM_ID argument is set.
     */
    public static ContactCardFragment newInstance(Contact contact, boolean isCareTeamMember) {
        Bundle args = new Bundle();
        args.putSerializable(CONTACT, contact);
        args.putBoolean(IS_CARE_TEAM_MEMBER, isCareTeamMember);
        ContactCardFragment fragment = new ContactCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once; its access token is used by the fetch, post and remove requests.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_card, container, false);
        ButterKnife.bind(this, root);
        mPhoneList.setExpanded(true);
        mEmailList.setExpanded(true);

        // Device contact shown directly, otherwise fetched by care-team id.
        Contact contact = (Contact) getArguments().getSerializable(CONTACT);
        if (contact != null) {
            showContact(contact);
        } else {
            serviceManager.getOAKZService()
                    .getContact(mUserProfile.getAccessToken(), getArguments().getString(CARE_TEAM_ID))
                    .enqueue(contactCallback);
        }
        return root;
    }

    private Callback<Contact> contactCallback = new Callback<Contact>() {
        @Override
        public void onResponse(Call<Contact> call, Response<Contact> response) {
            Contact contact = response.body();
            // A failed or empty reply leaves the card blank and mContact null, so the care-team
            // button then does nothing.
            if (response.isSuccessful() && contact != null) {
                if (getArguments().getBoolean(IS_CARE_TEAM_MEMBER)) {
                    contact.setCareTeamMember(true);
                    // The id comes from the arguments so a later remove has the care-team id to
                    // send.
                    contact.setCareTeamId(getArguments().getString(CARE_TEAM_ID));
                }
                showContact(contact);
            }
        }

        @Override
        public void onFailure(Call<Contact> call, Throwable t) {
            LogManager.error(TAG, "fetch contact failed", t);
        }
    };

    private void showContact(Contact contact) {
        mContact = contact;
        mPhotoView.setImageURI(contact.getThumbnailUri());
        mNameView.setText(contact.getName());

        // Device numbers are kept wrapped in quotes (see Contact.makeContactsList).
        final ArrayList<String> phones = new ArrayList<>();
        for (String phone : contact.getPhoneNumbers()) {
            // Every quote character is removed anywhere in the string, so "\"12345\"" becomes
            // 12345.
            phones.add(phone.replace("\"", ""));
        }
        // The click listeners below capture these same lists, so a tapped position maps to the
        // entry shown at it.
        final ArrayList<String> emails = contact.getEmailAddresses();
        mPhoneList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, phones));
        mEmailList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, emails));
        mPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(position))));
            }
        });
        mEmailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A mailto: URI with ACTION_SENDTO is offered only to apps that handle email.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emails.get(position))));
            }
        });
        // Sets the button from the membership of the contact just shown.
        updateCareTeamButton();
    }

    private void updateCareTeamButton() {
        boolean isMember = mContact.isCareTeamMember();
        // A member shows "remove" with a filled star; a non-member shows "add" with an empty star.
        mAddCareTeamButton.setText(isMember ? R.string.remove_from_care_team : R.string.add_to_my_care_team);
        mAddCareTeamButton.setCompoundDrawablesWithIntrinsicBounds(isMember ? R.drawable.ic_star_filled : R.drawable.ic_star, 0, 0, 0);
    }

    /**
     * Removes the contact by its care-team id, or posts it as a "Contact" member whose data holds
     * the device contact id, name, phones and emails.
     */
    public void addCareTeamMember() {
        // Nothing to act on until a contact has been shown, for example while the fetch is still
        // pending.
        if (mContact == null) {
            return;
        }
        // Membership toggles: a member is removed by its care-team id, and anyone else is posted
        // as a new member.
        if (mContact.isCareTeamMember()) {
            serviceManager.getOAKZService()
                    .removeCareTeamMember(mUserProfile.getAccessToken(), mContact.getCareTeamId())
                    .enqueue(removeCallback);
            return;
        }
        // Typed "Contact" and keyed by the contact's id.
        CareTeamMember member = new CareTeamMember(CONTACT_TYPE, mContact.getId());
        member.name = mContact.getName();
        member.imageUrl = mContact.getThumbnailUri().toString();
        try {
            JSONArray phones = new JSONArray();
            for (String phone : mContact.getPhoneNumbers()) {
                phones.put(phone.replace("\"", ""));
            }
            // Serialised as a string such as {id, "name": "...", "phone": ["12345"], "email":
            // ["..."]}, with phones stripped of quotes as on the card.
            member.data = new JSONObject()
                    .put(CareTeamUtils.ID, mContact.getId())
                    .put("name", mContact.getName())
                    .put("phone", phones)
                    .put("email", new JSONArray(mContact.getEmailAddresses()))
                    .toString();
        } catch (JSONException e) {
            // The error is only logged, and the member is still posted with data as the
            // constructor left it.
            LogManager.error(TAG, "contact data", e);
        }
        serviceManager.getOAKZService()
                .postCareTeamMember(mUserProfile.getAccessToken(), member)
                .enqueue(postCallback);
    }

    private Callback<AddCareTeamMemberResponse> postCallback = new Callback<AddCareTeamMemberResponse>() {
        @Override
        public void onResponse(Call<AddCareTeamMemberResponse> call, Response<AddCareTeamMemberResponse> response) {
            AddCareTeamMemberResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                mContact.setCareTeamMember(true);
                // The server's new id is kept as the care-team id, so the next tap can remove this
                // entry.
                mContact.setCareTeamId(String.valueOf(result.getId()));
                updateCareTeamButton();
            }
        }

        @Override
        public void onFailure(Call<AddCareTeamMemberResponse> call, Throwable t) {
            LogManager.error(TAG, "post care team member failed", t);
        }
    };

    private Callback<JsonObject> removeCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Only a successful reply flips the contact back and clears its id. Failures of either
            // request just log and leave the button as it was.
            if (response.isSuccessful()) {
                mContact.setCareTeamMember(false);
                mContact.setCareTeamId(null);
                updateCareTeamButton();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(TAG, "remove care team member failed", t);
        }
    };
}
