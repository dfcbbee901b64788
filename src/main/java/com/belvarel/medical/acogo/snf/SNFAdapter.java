package com.belvarel.medical.acogo.snf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseData;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.responses.SNFResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SNFs under first-letter headers; providers can add a row to their neighborhood or remove it with
 * the row's heart button.
 */
public class SNFAdapter extends BaseAdapter<SNFTypeDataModel, BaseHolder> {

    public interface OnSNFClickListener {
        void onSNFClick(SNFResponse snfResponse, int positions);

        void addToNeighborhoodClick(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhood(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback);
    }

    private final OnSNFClickListener onSNFClickListener;
    private final UserInfo userInfo;

    public SNFAdapter(@NonNull Context context, OnSNFClickListener onSNFClickListener, UserInfo userInfo) {
        super(context);
        this.onSNFClickListener = onSNFClickListener;
        this.userInfo = userInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getViewType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == BaseData.ItemType.TITLE ? R.layout.acogo_title_item : R.layout.neighborhood_item_layout;
    }

    @NonNull
    @Override
    protected BaseHolder getHolder(@NonNull View view, int viewType) {
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new SNFViewHolder(view);
    }

    class TitleViewHolder extends BaseHolder<SNFTypeDataModel> {

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull SNFTypeDataModel item) {
            ((TextView) itemView).setText(item.getSNFData().getTitle());
        }
    }

    class SNFViewHolder extends BaseHolder<SNFTypeDataModel> {

        @BindView(R.id.provider_name)
        TextView providerName;
        @BindView(R.id.aco_textview)
        TextView county;
        @BindView(R.id.specialty_textview)
        TextView address;
        @BindView(R.id.snf_name)
        TextView snfName;
        @BindView(R.id.add_to_fav_button)
        Button addToFav;

        SNFViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull SNFTypeDataModel item) {
            SNFResponse snf = item.getSNFData();
            providerName.setVisibility(View.GONE);
            snfName.setText(snf.getName());
            county.setText(snf.getCounty());
            address.setText(snf.getAddress());
            addToFav.setVisibility(userInfo.isProvider() ? View.VISIBLE : View.GONE);
            addToFav.setEnabled(true);
            addToFav.setBackgroundResource(snf.isNeighborhood() ? R.drawable.icon_heart_blue : R.drawable.icon_heart);
        }

        @OnClick(R.id.item_frame)
        void onSNFClick() {
            onSNFClickListener.onSNFClick(getData().getSNFData(), getAdapterPosition());
        }

        /**
         * The heart stays disabled until the server answers; a body status of 200 flips the row's
         * neighborhood flag.
         */
        @OnClick(R.id.add_to_fav_button)
        void onAddToFavClick() {
            final SNFTypeDataModel item = getData();
            final SNFResponse snf = item.getSNFData();
            addToFav.setEnabled(false);
            Callback<BasicHttpsResponse> callback = new Callback<BasicHttpsResponse>() {
                @Override
                public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                        snf.setNeighborhood(!snf.isNeighborhood());
                    }
                    notifyItemChanged(item);
                }

                @Override
                public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
                    notifyItemChanged(item);
                }
            };
            if (snf.isNeighborhood()) {
                onSNFClickListener.removeFromNeighborhood(snf, callback);
            } else {
                onSNFClickListener.addToNeighborhoodClick(snf, callback);
            }
        }
    }
}
