/*
 * Shows contact entries in a RecyclerView through the shared view-type adapter. The static maps
 * register one row layout and holder class under view type 2, and the adapter is built from those
 * maps. Each row's holder shows the contact type, shows the email and phone only when they are
 * present, and turns taps on them into mail and dial intents.
 */
package com.belvarel.medical.encourage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.medical.acogo.BaseViewTypeAdapter;
import com.belvarel.network.responses.ContactUsResponse;

public class EncourageContactUsAdapter extends BaseViewTypeAdapter<ContactUsDataModel> {

    /**
     * Both maps are keyed by view type and filled once in the static block, so only type 2 rows
     * are described here.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray();
    private static final SparseArray<Class<? extends BaseHolder>> HOLDER_MAP = new SparseArray<>();
    public EncourageContactUsAdapter(@NonNull Context context) {
        super(context, LAYOUT_ID_MAP, HOLDER_MAP);
    }

    static {
        // Type 2 maps to the contact row layout and its holder; the two entries must use the same
        // key.
        LAYOUT_ID_MAP.put(2, R.layout.contactus_list_item);
        HOLDER_MAP.put(2, ContactUsHolder.class);
    }

    public static class ContactUsHolder extends BaseHolder<ContactUsDataModel> {

        @BindView(R.id.officeText)
        TextView officeText;
        @BindView(R.id.addressText)
        TextView addressText;
        @BindView(R.id.phoneText)
        TextView phoneText;
        /**
         * Saved in bind so the click handlers use the row's current data after the holder is
         * recycled.
         */
        private ContactUsResponse contactResponse;

        public ContactUsHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind(@NonNull ContactUsDataModel item) {
            contactResponse = item.getResponse();
            officeText.setText(contactResponse.getContactType());
            String email = contactResponse.getEmail();
            String phone = contactResponse.getPhone();
            // An empty string counts as missing, just like null.
            if (email != null && !email.isEmpty()) {
                addressText.setText(email);
                // Set to visible explicitly because a recycled holder may have been hidden for an
                // earlier row.
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.GONE);   //If we do not have email we should not display email textbox
            }
            if (phone != null && !phone.isEmpty()) {
                phoneText.setText(phone);
                phoneText.setVisibility(View.VISIBLE);
            } else {
                phoneText.setVisibility(View.GONE);     //If we do not have phone we should not display phone textbox
            }
        }

        @OnClick(R.id.addressText)
        void onContactEmailClick() {
            // ACTION_SENDTO with a mailto: URI lets only email apps respond, opened with the
            // address from the bound response.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + contactResponse.getEmail()));
            addressText.getContext().startActivity(emailIntent);
        }

        @OnClick(R.id.phoneText)
        void onContactPhoneClick() {
            // ACTION_DIAL only fills in the number in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + contactResponse.getPhone()));
            phoneText.getContext().startActivity(intent);
        }
    }
}
