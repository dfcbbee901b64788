package com.belvarel.medical.acogo.providers;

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
import com.belvarel.network.responses.ProviderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Providers under last-name letter headers; providers can add a row to their neighborhood or
 * remove it with the row's heart button.
 */
public class ProvidersAdapter extends BaseAdapter<ProviderTypeDataModel, BaseHolder> {

    public interface OnProviderClickListener {
        void onProviderClick(ProviderResponse providerResponse, int position);

        void addToNeighborhoodClick(ProviderResponse providerResponse, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhood(ProviderResponse providerResponse, Callback<BasicHttpsResponse> mBaseCallback);
    }

    private final OnProviderClickListener onProviderClickListener;
    private final UserInfo userInfo;

    public ProvidersAdapter(@NonNull Context context, OnProviderClickListener onProviderClickListener, UserInfo userInfo) {
        super(context);
        this.onProviderClickListener = onProviderClickListener;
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
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new ProviderViewHolder(view);
    }

    class TitleViewHolder extends BaseHolder<ProviderTypeDataModel> {

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull ProviderTypeDataModel item) {
            ((TextView) itemView).setText(item.getProviderData().getTitle());
        }
    }

    class ProviderViewHolder extends BaseHolder<ProviderTypeDataModel> {

        @BindView(R.id.provider_name)
        TextView providerName;
        @BindView(R.id.aco_textview)
        TextView providerACO;
        @BindView(R.id.specialty_textview)
        TextView providerSpecialty;
        @BindView(R.id.snf_name)
        TextView snfName;
        @BindView(R.id.add_to_fav_button)
        Button addToFav;

        ProviderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull ProviderTypeDataModel item) {
            ProviderResponse provider = item.getProviderData();
            snfName.setVisibility(View.GONE);
            providerName.setText(provider.getProviderName());
            providerACO.setText(provider.getProviderSource());
            providerSpecialty.setText(provider.getSpeciality());
            addToFav.setVisibility(userInfo.isProvider() ? View.VISIBLE : View.GONE);
            addToFav.setEnabled(true);
            addToFav.setBackgroundResource(provider.isNeighborhood() ? R.drawable.icon_heart_blue : R.drawable.icon_heart);
        }

        @OnClick(R.id.item_frame)
        void onProviderClick() {
            onProviderClickListener.onProviderClick(getData().getProviderData(), getAdapterPosition());
        }

        /**
         * The heart stays disabled until the server answers; a body status of 200 flips the row's
         * neighborhood flag.
         */
        @OnClick(R.id.add_to_fav_button)
        void onAddToFavClick() {
            final ProviderTypeDataModel item = getData();
            final ProviderResponse provider = item.getProviderData();
            addToFav.setEnabled(false);
            Callback<BasicHttpsResponse> callback = new Callback<BasicHttpsResponse>() {
                @Override
                public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                        provider.setNeighborhood(!provider.isNeighborhood());
                    }
                    notifyItemChanged(item);
                }

                @Override
                public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
                    notifyItemChanged(item);
                }
            };
            if (provider.isNeighborhood()) {
                onProviderClickListener.removeFromNeighborhood(provider, callback);
            } else {
                onProviderClickListener.addToNeighborhoodClick(provider, callback);
            }
        }
    }
}
