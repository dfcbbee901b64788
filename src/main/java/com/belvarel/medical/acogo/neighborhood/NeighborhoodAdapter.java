package com.belvarel.medical.acogo.neighborhood;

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
import com.belvarel.network.responses.NeighborhoodResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Neighborhood entries (providers and SNFs) under specialty headers. The heart button adds an entry
 * to the user's own neighborhood or removes it; after a removal the listener may drop the row.
 */
public class NeighborhoodAdapter extends BaseAdapter<NeighborhoodDataModel, BaseHolder> {

    public interface OnNeighborhoodClickListener {
        void onMyNeighborhoodClick(NeighborhoodResponse response, int positions);

        void addToNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromAdapter(int positions);
    }

    private final OnNeighborhoodClickListener onNeighborhoodClickListener;
    private final UserInfo userInfo;

    public NeighborhoodAdapter(@NonNull Context context, OnNeighborhoodClickListener onNeighborhoodClickListener, UserInfo userInfo) {
        super(context);
        this.onNeighborhoodClickListener = onNeighborhoodClickListener;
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
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new NeighborhoodViewHolder(view);
    }

    class TitleViewHolder extends BaseHolder<NeighborhoodDataModel> {

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull NeighborhoodDataModel item) {
            ((TextView) itemView).setText(item.getResponse().getTitle());
        }
    }

    class NeighborhoodViewHolder extends BaseHolder<NeighborhoodDataModel> {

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

        NeighborhoodViewHolder(View view) {
            super(view);
        }

        /**
         * An SNF shows its name, county and address; a provider its name, degree and ACO, and
         * specialty.
         */
        @Override
        public void bind(@NonNull NeighborhoodDataModel item) {
            NeighborhoodResponse response = item.getResponse();
            boolean isSNF = response.isSNF();
            providerName.setVisibility(isSNF ? View.GONE : View.VISIBLE);
            snfName.setVisibility(isSNF ? View.VISIBLE : View.GONE);
            if (isSNF) {
                snfName.setText(response.getName());
                providerACO.setText(response.getCounty());
                providerSpecialty.setText(response.getAddress());
            } else {
                providerName.setText(response.getProviderNameForAdapter());
                providerACO.setText(response.getProviderSource());
                providerSpecialty.setText(response.getSpecialty());
            }
            addToFav.setVisibility(userInfo.isProvider() ? View.VISIBLE : View.GONE);
            addToFav.setEnabled(true);
            addToFav.setBackgroundResource(response.isNeighborhood() ? R.drawable.icon_heart_blue : R.drawable.icon_heart);
        }

        @OnClick(R.id.item_frame)
        void onNeighborhoodClick() {
            onNeighborhoodClickListener.onMyNeighborhoodClick(getData().getResponse(), getAdapterPosition());
        }

        /**
         * The heart stays disabled until the server answers; a body status of 200 flips the entry's
         * neighborhood flag, and a confirmed removal is reported with the row's position.
         */
        @OnClick(R.id.add_to_fav_button)
        void onAddToFavClick() {
            final NeighborhoodDataModel item = getData();
            final NeighborhoodResponse response = item.getResponse();
            final boolean isRemoving = response.isNeighborhood();
            addToFav.setEnabled(false);
            Callback<BasicHttpsResponse> callback = new Callback<BasicHttpsResponse>() {
                @Override
                public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> result) {
                    boolean isDone = result.isSuccessful() && result.body() != null && result.body().getStatus() == 200;
                    if (isDone) {
                        response.setNeighborhood(!isRemoving);
                    }
                    notifyItemChanged(item);
                    if (isDone && isRemoving) {
                        onNeighborhoodClickListener.removeFromAdapter(NeighborhoodAdapter.this.getPosition(item));
                    }
                }

                @Override
                public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
                    notifyItemChanged(item);
                }
            };
            if (isRemoving) {
                onNeighborhoodClickListener.removeFromNeighborhoodClick(response, callback);
            } else {
                onNeighborhoodClickListener.addToNeighborhoodClick(response, callback);
            }
        }
    }
}
