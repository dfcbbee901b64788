/*
 * Lists ContactsResponse items, and tells the screen which one was tapped. Every row uses the same
 * layout and holder, because getLayoutId and getHolder ignore the view type. The holder's bind
 * puts the item's name into the title view and keeps the item. A tap on the row frame then passes
 * that kept item to the listener given to the constructor.
 */
package com.belvarel.medical.acogo.contacts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.network.responses.ContactsResponse;

public class ContactsAdapter extends BaseAdapter<ContactsResponse,ContactsAdapter.ContactsViewHolder> {

    public interface OnContactClickListener{
        void onContactClick(ContactsResponse contactsResponse);
    }

    /**
     * It is not null-checked, and it is called on every row tap.
     */
    private OnContactClickListener onContactClickListener;

    public ContactsAdapter(OnContactClickListener onContactClickListener, Context context) {
        super(context);
        this.onContactClickListener = onContactClickListener;
    }

    @NonNull
    @Override
    protected ContactsViewHolder getHolder(@NonNull View view, int viewType) {
        return new ContactsViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.acogo_menu_list_item;
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        // It adds nothing to the base binding. Row content is set by the holder's bind.
        super.onBindViewHolder(holder, position);

    }

    class ContactsViewHolder extends BaseHolder<ContactsResponse>{

        @BindView(R.id.item_title)
        TextView payerName;

        /**
         * Replaced on each bind, so a click on a recycled holder reports the item it shows now,
         * not an earlier one.
         */
        private ContactsResponse contactsResponse;

        ContactsViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ContactsResponse contactsResponse) {
            this.contactsResponse = contactsResponse;
            payerName.setText(contactsResponse.getName());
        }

        @OnClick(R.id.item_frame)
        void onContactClick(){
            // The holder is an inner class, so it reaches the adapter's listener directly.
            onContactClickListener.onContactClick(contactsResponse);
        }
    }
}
