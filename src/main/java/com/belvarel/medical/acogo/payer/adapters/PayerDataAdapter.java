/*
 * Shows a list of payer data entries, each made of a description and nested lists of phones and
 * emails. swapData replaces the backing list and refreshes the view. Each row's holder builds its
 * own PayerPhoneAdapter and PayerEmailAdapter once, and bind pushes the entry's phones and emails
 * into them. A click on a nested phone or email passes up through the holder to the single
 * OnPhoneEmailClickListener given to this adapter.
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
import com.belvarel.medical.models.PayerData;

import java.util.ArrayList;
import java.util.List;

public class PayerDataAdapter extends RecyclerView.Adapter<PayerDataAdapter.PayerDataViewHolder> {

    /**
     * Receives the raw phone or email string of the nested row that was tapped.
     */
    public interface OnPhoneEmailClickListener {
        void onPhoneClick(String phone);

        void onEmailClick(String email);
    }

    /**
     * This list is owned by the adapter and is never replaced, only cleared and refilled, so the
     * caller's list is copied rather than kept.
     */
    private List<PayerData> payerDataList = new ArrayList<>();
    private OnPhoneEmailClickListener onPhoneEmailClickListener;
    private Context context;

    public PayerDataAdapter(Context context, OnPhoneEmailClickListener onPhoneEmailClickListener) {
        this.context = context;
        this.onPhoneEmailClickListener = onPhoneEmailClickListener;
    }

    /**
     * Clearing before addAll makes the new list replace the old one entirely. An empty argument
     * leaves getItemCount at zero.
     */
    public void swapData(List<PayerData> payerDataList) {
        this.payerDataList.clear();
        this.payerDataList.addAll(payerDataList);
        notifyDataSetChanged();
    }

    @Override
    public PayerDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payer_data_list_item, viewGroup, false);
        return new PayerDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayerDataViewHolder payerDataViewHolder, int position) {
        PayerData payerData = payerDataList.get(position);
        payerDataViewHolder.bind(payerData);
    }

    @Override
    public int getItemCount() {
        return payerDataList.size();
    }

    class PayerDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contactDescription)
        TextView contactDescriptionTextView;
        @BindView(R.id.phoneList)
        RecyclerView phoneListRecyclerView;
        @BindView(R.id.emailList)
        RecyclerView emailListRecyclerView;

        private PayerPhoneAdapter phoneAdapter;
        private PayerEmailAdapter emailAdapter;

        /**
         * The nested layout managers and adapters are created once per holder, not on each bind,
         * so a recycled holder reuses them and bind only swaps their data.
         */
        public PayerDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            phoneListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            phoneAdapter = new PayerPhoneAdapter(context, new PayerPhoneAdapter.OnPhoneClickListener() {
                @Override
                public void onPhoneClick(String phone) {
                    // Reads the outer adapter's listener when the click happens, so the listener
                    // given to PayerDataAdapter's constructor receives every nested phone tap.
                    onPhoneEmailClickListener.onPhoneClick(phone);
                }
            });
            phoneListRecyclerView.setAdapter(phoneAdapter);

            emailListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            emailAdapter = new PayerEmailAdapter(new PayerEmailAdapter.OnEmailClickListener() {
                @Override
                public void onEmailClick(String email) {
                    onPhoneEmailClickListener.onEmailClick(email);
                }
            });
            emailListRecyclerView.setAdapter(emailAdapter);
        }

        /**
         * Rebinding a recycled holder overwrites the description and replaces both nested lists,
         * so no phones or emails from the previous entry stay visible.
         */
        public void bind(PayerData payerData) {
            contactDescriptionTextView.setText(payerData.getDescription());
            phoneAdapter.swapData(payerData.getPhones());
            emailAdapter.swapData(payerData.getEmails());
        }
    }
}
