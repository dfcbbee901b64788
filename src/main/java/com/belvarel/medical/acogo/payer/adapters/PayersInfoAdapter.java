/*
 * Shows payer contacts, each a title above a nested list of PayerData entries that in turn hold
 * phone and email lists, giving three levels of RecyclerView. swapData replaces the contact list.
 * Each holder creates one PayerDataAdapter, and bind feeds it the contact's data. Phone and email
 * taps climb from the innermost adapters through PayerDataAdapter to this adapter's
 * OnPhoneEmailClickListener.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.PayerContact;

import java.util.ArrayList;
import java.util.List;

public class PayersInfoAdapter extends RecyclerView.Adapter<PayersInfoAdapter.PayerInfoViewHolder> {

    private List<PayerContact> payerContacts = new ArrayList<>();
    private Context context;
    /**
     * Created once from the constructor's context and reused for every row, unlike the sibling
     * adapters, which inflate from the parent's context.
     */
    private LayoutInflater inflater;
    private PayerDataAdapter.OnPhoneEmailClickListener onPhoneEmailClickListener;

    public PayersInfoAdapter(Context context, PayerDataAdapter.OnPhoneEmailClickListener onPhoneEmailClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onPhoneEmailClickListener = onPhoneEmailClickListener;
    }

    /**
     * Copies into the owned list, so later changes to the caller's list do not show until swapData
     * is called again.
     */
    public void swapData(List<PayerContact> payerContacts) {
        this.payerContacts.clear();
        this.payerContacts.addAll(payerContacts);
        notifyDataSetChanged();
    }

    @Override
    public PayerInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.payers_info_list_item, viewGroup, false);
        return new PayerInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayerInfoViewHolder payerInfoViewHolder, int position) {
        PayerContact payerContact = payerContacts.get(position);
        payerInfoViewHolder.bind(payerContact);
    }

    @Override
    public int getItemCount() {
        return payerContacts.size();
    }

    class PayerInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contactTitle)
        TextView contactTitleTextView;
        @BindView(R.id.dataRecyclerView)
        RecyclerView dataRecyclerView;

        /**
         * One per holder, set up in the constructor. bind only swaps its data, so recycled rows
         * keep the same nested adapter and layout manager.
         */
        private PayerDataAdapter adapter;

        public PayerInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            dataRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Forwards each callback unchanged. The outer listener is read when the click happens,
            // so it must be non-null by then.
            adapter = new PayerDataAdapter(context, new PayerDataAdapter.OnPhoneEmailClickListener() {
                @Override
                public void onPhoneClick(String phone) {
                    onPhoneEmailClickListener.onPhoneClick(phone);
                }

                @Override
                public void onEmailClick(String email) {
                    onPhoneEmailClickListener.onEmailClick(email);
                }
            });
            dataRecyclerView.setAdapter(adapter);
        }

        /**
         * An empty data list gives the nested list zero rows while the title still shows.
         */
        public void bind(PayerContact payersContact) {
            contactTitleTextView.setText(payersContact.getTitle());
            adapter.swapData(payersContact.getData());
        }
    }
}
