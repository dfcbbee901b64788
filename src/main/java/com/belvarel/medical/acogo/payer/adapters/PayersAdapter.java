/*
 * Shows payers as menu rows titled by name and reports which payer was tapped. It builds on
 * BaseAdapter, which gets the row layout from getLayoutId and the holder from getHolder. The
 * holder keeps the PayersResponse passed to bind, so a click on item_frame can hand that object to
 * the OnPayerClickListener.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.network.responses.PayersResponse;

public class PayersAdapter extends BaseAdapter<PayersResponse, PayersAdapter.PayersViewHolder> {

    public interface OnPayerClickListener {
        void onPayerClick(PayersResponse payersResponse);
    }

    private OnPayerClickListener onPayerClickListener;

    public PayersAdapter(OnPayerClickListener onPayerClickListener, Context context) {
        super(context);
        this.onPayerClickListener = onPayerClickListener;
    }


    @NonNull
    @Override
    protected PayersViewHolder getHolder(@NonNull View view, int viewType) {
        return new PayersViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type gets the same layout, so viewType is ignored.
        return R.layout.acogo_menu_list_item;
    }

    /**
     * Only delegates to BaseAdapter and adds no behaviour of its own.
     */
    @Override
    public void onBindViewHolder(PayersViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    class PayersViewHolder extends BaseHolder<PayersResponse> {
        @BindView(R.id.item_title)
        TextView payerName;

        /**
         * Holds the latest payer bound to this row, which onPayerClick reports. It is null until
         * the first bind.
         */
        private PayersResponse payersResponse;

        PayersViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(PayersResponse payersResponse) {
            this.payersResponse = payersResponse;
            payerName.setText(payersResponse.getName());
        }

        /**
         * Tied to item_frame by the binding class, which wraps the call in a debouncing listener.
         */
        @OnClick(R.id.item_frame)
        void onPayerClick() {
            onPayerClickListener.onPayerClick(payersResponse);
        }
    }
}
