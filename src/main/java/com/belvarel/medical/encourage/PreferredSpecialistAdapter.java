package com.belvarel.medical.encourage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAdapter;
import com.belvarel.medical.acogo.BaseData;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.network.responses.PreferredSpecialistResponce;

/**
 * Preferred specialists under specialty headers; a star marks those in the care team.
 */
public class PreferredSpecialistAdapter extends BaseAdapter<PrefferedSpecialistDataModel, BaseHolder> {

    public interface OnProviderClickListener {
        void onProviderClick(PreferredSpecialistResponce providerResponse, int position);
    }

    private final OnProviderClickListener onProviderClickListener;

    public PreferredSpecialistAdapter(@NonNull Context context, OnProviderClickListener onProviderClickListener) {
        super(context);
        this.onProviderClickListener = onProviderClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getViewType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == BaseData.ItemType.TITLE ? R.layout.acogo_title_item : R.layout.provider_list_item;
    }

    @NonNull
    @Override
    protected BaseHolder getHolder(@NonNull View view, int viewType) {
        return viewType == BaseData.ItemType.TITLE ? new TitleViewHolder(view) : new ProviderViewHolder(view);
    }

    class TitleViewHolder extends BaseHolder<PrefferedSpecialistDataModel> {

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull PrefferedSpecialistDataModel item) {
            ((TextView) itemView).setText(item.getResponse().getTitle());
        }
    }

    class ProviderViewHolder extends BaseHolder<PrefferedSpecialistDataModel> {

        @BindView(R.id.provider_name)
        TextView providerName;
        @BindView(R.id.provider_details)
        TextView providerDetails;
        @BindView(R.id.care_team_icon)
        ImageView careTeamIcon;

        ProviderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull PrefferedSpecialistDataModel item) {
            PreferredSpecialistResponce provider = item.getResponse();
            providerName.setText(provider.getDoctorName());
            providerDetails.setText(provider.getPracticeName());
            careTeamIcon.setVisibility(provider.isInCareTeam() ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.item_frame)
        void onProviderClick() {
            onProviderClickListener.onProviderClick(getData().getResponse(), getAdapterPosition());
        }
    }
}
