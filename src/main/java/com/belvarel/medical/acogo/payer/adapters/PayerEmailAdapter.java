/*
 * Lists email address strings and reports which one was tapped. swapData copies a new list in and
 * refreshes, and onBindViewHolder hands each string to its holder. The holder remembers that
 * string, so its row click listener can pass it to the OnEmailClickListener given at construction.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;

import java.util.ArrayList;
import java.util.List;

public class PayerEmailAdapter extends RecyclerView.Adapter<PayerEmailAdapter.EmailViewHolder> {
    public interface OnEmailClickListener {
        void onEmailClick(String email);
    }

    private List<String> emailList = new ArrayList<>();
    private OnEmailClickListener onEmailClickListener;

    public PayerEmailAdapter(OnEmailClickListener onEmailClickListener) {
        this.onEmailClickListener = onEmailClickListener;
    }

    public void swapData(List<String> emailList) {
        this.emailList.clear();
        this.emailList.addAll(emailList);
        notifyDataSetChanged();
    }

    @Override
    public EmailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as the phone list, and the text view id is phoneEmail in both.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phone_email_payer_list_item, viewGroup, false);
        return new EmailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmailViewHolder emailViewHolder, int position) {
        String email = emailList.get(position);
        emailViewHolder.bind(email);
    }

    @Override
    public int getItemCount() {
        return emailList.size();
    }

    class EmailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phoneEmail)
        TextView emailTextView;

        /**
         * Set by bind and read by the click listener. It changes as the holder is recycled across
         * positions.
         */
        private String email;

        public EmailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Installed once per holder. It reads the email field at click time, so it reports the
            // string from the latest bind rather than the one present at construction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEmailClickListener.onEmailClick(email);
                }
            });
        }

        /**
         * Storing the field before setting the text keeps the click target in step with what the
         * row shows.
         */
        public void bind(String email) {
            this.email = email;
            emailTextView.setText(email);
        }
    }
}
