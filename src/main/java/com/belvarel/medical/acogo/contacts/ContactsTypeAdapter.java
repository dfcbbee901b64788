/*
 * Shows the contacts of one category. Each row shows the name and title. The mobile phone, work
 * phone and email sections appear only when their value is non-empty. Tapping a phone number opens
 * the dialer with a tel: URI, and tapping the email opens a composer with a mailto: URI. Both are
 * started from the adapter's context and read the item given to setData in bind.
 */
package com.belvarel.medical.acogo.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.AcoGoUtils;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.network.responses.ContactTypeResponse;

public class ContactsTypeAdapter extends BaseAdapter<ContactTypeResponse, ContactsTypeAdapter.ContactsTypeViewHolder> {

    /**
     * Used both to start the dial and email activities and for phone formatting in
     * AcoGoUtils.initPhoneField.
     */
    private Context context;

    public ContactsTypeAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    protected ContactsTypeViewHolder getHolder(@NonNull View view, int viewType) {
        return new ContactsTypeViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every row uses this layout, whatever the view type.
        return R.layout.contacts_list_item;
    }

    class ContactsTypeViewHolder extends BaseHolder<ContactTypeResponse> {

        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_title)
        TextView contactTitle;
        @BindView(R.id.contact_phone)
        TextView contactMobilePhone;
        @BindView(R.id.work_phone)
        TextView contactWorkPhone;
        @BindView(R.id.email)
        TextView contactEmail;
        @BindView(R.id.mobile_phone_layout)
        LinearLayout mobilePhoneLayout;
        @BindView(R.id.work_phone_layout)
        LinearLayout workPhoneLayout;
        @BindView(R.id.email_layout)
        LinearLayout emailLayout;


        ContactsTypeViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ContactTypeResponse contactsResponse) {
            // The item stored here is what the click handlers later read through getData. Their
            // intents therefore match the contact this recycled holder shows now.
            setData(contactsResponse);
            contactName.setText(contactsResponse.getName());
            contactTitle.setText(contactsResponse.getTitle());
            // getCell fills the mobile section and getPhone fills the work section.
            String phone = contactsResponse.getCell();
            String workPhone = contactsResponse.getPhone();
            String email = contactsResponse.getEmail();
            // Both null and "" hide the section. Each branch sets visibility both ways, because
            // holders are reused. A section hidden for one contact must reappear for the next
            // contact that has the value.
            if (phone != null && !phone.isEmpty()){
                mobilePhoneLayout.setVisibility(View.VISIBLE);
                // Formatting and display of the number are left to AcoGoUtils.initPhoneField.
                AcoGoUtils.initPhoneField(context,contactMobilePhone, phone);
            }else {
                mobilePhoneLayout.setVisibility(View.GONE);
            }
            if (workPhone != null && !workPhone.isEmpty()){
                workPhoneLayout.setVisibility(View.VISIBLE);
                AcoGoUtils.initPhoneField(context,contactWorkPhone, workPhone);
            }else {
                workPhoneLayout.setVisibility(View.GONE);
            }
            if (email != null && !email.isEmpty()){
                emailLayout.setVisibility(View.VISIBLE);
                // Reads the value from the response again rather than the local email. It is the
                // same string.
                contactEmail.setText(contactsResponse.getEmail());
            }else {
                emailLayout.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.contact_phone)
        void onContactPhoneClick() {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The URI is built from the raw cell value, not the displayed text. ACTION_DIAL opens
            // the dialer with the number filled in and does not place the call.
            intent.setData(Uri.parse("tel:" + getData().getCell()));
            context.startActivity(intent);
        }

        @OnClick(R.id.work_phone)
        void onContactWorkPhoneClick() {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Same as the mobile case, but uses the work number from getPhone.
            intent.setData(Uri.parse("tel:" + getData().getPhone()));
            context.startActivity(intent);
        }
        @OnClick(R.id.email)
        void onContactEmailClick() {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto: URI limits the choice to email apps, with the address
            // filled in.
            emailIntent.setData(Uri.parse("mailto:" + getData().getEmail()));
            context.startActivity(emailIntent);
        }
    }

}
