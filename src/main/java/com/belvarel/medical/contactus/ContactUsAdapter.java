/*
 * Keeps a list of contact models that starts empty and is replaced whole by swapData, which
 * redraws every row. onCreateViewHolder inflates a row and caches its four child views in
 * ContactHolder. onBindViewHolder fills those views from the contact at that position. It also
 * sets a new click listener on the add-contact view at every bind, so a recycled row always
 * reports the contact it currently shows.
 */
package com.belvarel.medical.contactus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.medical.models.ContactItemResponse;
import com.belvarel.medical.utils.ContactUtil;

import java.util.ArrayList;

/**
 * Rows of the hospital's contacts: name, its "label:number" phones one per line, an email (the
 * contact's own, else the feedback address given here) and an add-to-contacts action that goes to
 * the listener. Phones and email are linked in the layout, so a tap dials or writes.
 */
public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ContactHolder> {

    public interface OnContactClickListener {
        void addToMyContacts(ContactItemResponse contactResponse);
    }

    private final Context mContext;
    private final OnContactClickListener mListener;
    private final String mEmail;
    /**
     * The list starts empty rather than null, so getItemCount returns 0 before the first swapData.
     */
    private ArrayList<ContactUsTypeDataModel> mData = new ArrayList<>();

    public ContactUsAdapter(Context context, OnContactClickListener listener, String email) {
        mContext = context;
        mListener = listener;
        mEmail = email;
    }

    /**
     * The caller's list is kept itself rather than copied. Passing null would make the next
     * getItemCount throw.
     */
    public void swapData(ArrayList<ContactUsTypeDataModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_us_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        final ContactItemResponse contact = mData.get(position).getContactResponse();
        holder.name.setText(contact.getName());
        // ContactUtil turns the raw phone field into a list of lines, which are joined with
        // newlines so each lands on its own line. For example, two entries "Main:1" and "Fax:2"
        // become two lines, and an empty list leaves the view blank.
        holder.phone.setText(TextUtils.join("\n", ContactUtil.getPhoneList(mContext, contact.getPhone())));
        String email = contact.getEmail();
        // An email made only of spaces has a nonzero length, so it is shown as it is instead of
        // falling back to mEmail.
        holder.email.setText(email != null && email.length() > 0 ? email : mEmail);
        // The listener is replaced on every bind because holders are reused. It captures the final
        // local contact, so a tap reports the contact bound last.
        holder.addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.addToMyContacts(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each child view is looked up once when the holder is created, so binding does no searches.
     * The casts require the layout's name, phone and email views to be TextViews.
     */
    static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView email;
        final View addContact;

        ContactHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            email = (TextView) itemView.findViewById(R.id.email);
            addContact = itemView.findViewById(R.id.add_contact);
        }
    }
}
