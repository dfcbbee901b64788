/*
 * Lists Contact rows and hands a tapped contact to the listener. Contacts and care team members
 * are set through swapData and updateContactCareTeamMembers, which may come in either order. Each
 * call recomputes every contact's flag and care team id, then redraws all rows.
 */
package com.belvarel.medical.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamUtils;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Contact;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's contacts; a star marks those already in the care team, matched on the device
 * contact id kept in the member's data.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    public interface OnContactClickListener {
        void openContact(Contact contact);
    }

    private final OnContactClickListener mListener;
    private ArrayList<Contact> mContacts = new ArrayList<>();
    /**
     * Starts empty, so contacts that arrive first stay unflagged until the care team is set.
     */
    private ArrayList<CareTeamMember> mCareTeamMembers = new ArrayList<>();

    public ContactAdapter(OnContactClickListener listener) {
        mListener = listener;
    }

    public void swapData(ArrayList<Contact> contacts) {
        mContacts = contacts;
        markCareTeamMembers();
    }

    public void updateContactCareTeamMembers(ArrayList<CareTeamMember> careTeamMembers) {
        mCareTeamMembers = careTeamMembers;
        markCareTeamMembers();
    }

    /**
     * Contacts and care team arrive separately, so the flags are set again whenever either
     * changes.
     */
    private void markCareTeamMembers() {
        for (Contact contact : mContacts) {
            // Reset for each contact, so a contact whose member is gone loses both its flag and
            // its id.
            String careTeamId = null;
            for (CareTeamMember member : mCareTeamMembers) {
                try {
                    // Parses each member's data once for every contact, contacts times members in
                    // all. If several members match, the last one's id is kept because the loop
                    // does not stop.
                    if (contact.getId().equals(new JSONObject(member.data).getString(CareTeamUtils.ID))) {
                        careTeamId = member.id;
                    }
                } catch (JSONException e) {
                    // Data that is not JSON, or that lacks the CareTeamUtils.ID key, only skips
                    // that member.
                    e.printStackTrace();
                }
            }
            // Example: a contact with id 42 and a member whose data holds 42 under that key, with
            // member id m7, gives true and m7. No match gives false and null.
            contact.setCareTeamMember(careTeamId != null);
            contact.setCareTeamId(careTeamId);
        }
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.bind(mContacts.get(position));
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo) SimpleDraweeView mPhoto;
        @BindView(R.id.name) TextView mName;
        @BindView(R.id.care_team_icon) ImageView mCareTeamIcon;

        private Contact mContact;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.openContact(mContact);
                }
            });
        }

        private void bind(Contact contact) {
            mContact = contact;
            mPhoto.setImageURI(contact.getThumbnailUri());
            mName.setText(contact.getName());
            // INVISIBLE rather than GONE keeps the icon's space, so rows keep one layout with or
            // without it.
            mCareTeamIcon.setVisibility(contact.isCareTeamMember() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
