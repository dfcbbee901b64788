/*
 * Lists payer phone numbers and reports which one was tapped. swapData copies the given numbers in
 * and refreshes, and each holder stores the number it is bound to. Its row click listener passes
 * that stored number to the OnPhoneClickListener from the constructor. The number's display goes
 * through AcoGoUtils.initPhoneField with the adapter's context.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.AcoGoUtils;

import java.util.ArrayList;
import java.util.List;

public class PayerPhoneAdapter extends RecyclerView.Adapter<PayerPhoneAdapter.PayerPhoneViewHolder> {
    private List<String> phoneList = new ArrayList<>();
    private OnPhoneClickListener onPhoneClickListener;
    /**
     * Used only by AcoGoUtils.initPhoneField in bind; inflation uses the parent view's context
     * instead.
     */
    private Context mContext;

    public PayerPhoneAdapter(Context context, OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
        mContext = context;
    }

    public void swapData(List<String> payerPhones) {
        phoneList.clear();
        phoneList.addAll(payerPhones);
        // The list is not diffed against the old one; notifyDataSetChanged rebinds every visible
        // row.
        notifyDataSetChanged();
    }

    @Override
    public PayerPhoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phone_email_payer_list_item, viewGroup, false);
        return new PayerPhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayerPhoneViewHolder viewHolder, int position) {
        String phone = phoneList.get(position);
        viewHolder.bind(phone);
    }

    @Override
    public int getItemCount() {
        return phoneList.size();
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String phone);
    }

    class PayerPhoneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phoneEmail)
        TextView phoneTextView;


        /**
         * Holds the latest number given to bind, which the click listener reads at click time.
         */
        private String phone;

        public PayerPhoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once in the constructor, so the same listener serves every position this holder
            // is recycled into.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhoneClickListener.onPhoneClick(phone);

                }
            });
        }

        public void bind(String phone) {
            this.phone = phone;
            // The text view's content is set by AcoGoUtils.initPhoneField from the context and the
            // number, not by a plain setText here.
            AcoGoUtils.initPhoneField(mContext, phoneTextView, phone);
        }
    }
}
