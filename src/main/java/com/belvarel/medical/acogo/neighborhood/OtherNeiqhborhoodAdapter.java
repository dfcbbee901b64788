/*
 * Shows neighborhood entries with a single view type. Key 1 maps to the neighborhood item layout
 * and to NeighborhoodViewHolder, and both maps are handed to the base adapter. Each holder shows
 * the provider name, ACO and specialty of its response and hides the SNF name and the favourite
 * button. A tap on the item frame is reported to the OnNeighborhoodClick callback.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseHolder;
import com.belvarel.medical.acogo.BaseViewTypeAdapter;
import com.belvarel.network.responses.NeighborhoodResponse;

public class OtherNeiqhborhoodAdapter extends BaseViewTypeAdapter<NeighborhoodDataModel> {

    /**
     * Keys are view types as reported through BaseData; only type 1 is registered, both here and
     * in HOLDER_MAP.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray();

    private static final SparseArray<Class<? extends BaseHolder>> HOLDER_MAP = new SparseArray<>();

    /**
     * Static, so every holder of every adapter instance calls the listener passed to the most
     * recently constructed adapter.
     */
    private static OnNeighborhoodClick onNeighborhoodClickListener;


    static {
        LAYOUT_ID_MAP.put(1, R.layout.neighborhood_item_layout);

        HOLDER_MAP.put(1, NeighborhoodViewHolder.class);
    }


    public interface OnNeighborhoodClick {
        void onOtherNeighborhoodClick(NeighborhoodResponse neighborhoodResponse);
    }


    public OtherNeiqhborhoodAdapter(@NonNull Context context, OnNeighborhoodClick onContactClickListener) {
        super(context, LAYOUT_ID_MAP, HOLDER_MAP);
        onNeighborhoodClickListener = onContactClickListener;
    }


    public static class NeighborhoodViewHolder extends BaseHolder<NeighborhoodDataModel> {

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

        private NeighborhoodResponse neighborhoodResponse;


        public NeighborhoodViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(@NonNull NeighborhoodDataModel item) {
            // Stored so onContactClick reports the response from the most recent bind.
            neighborhoodResponse = item.getResponse();

            // Both are hidden on every bind, because this list never shows an SNF name or
            // favourite button.
            snfName.setVisibility(View.GONE);
            addToFav.setVisibility(View.GONE);

            providerName.setText(neighborhoodResponse.getProviderNameForAdapter());
            providerACO.setText(neighborhoodResponse.getAco());
            providerSpecialty.setText(neighborhoodResponse.getSpecialty());
        }

        @OnClick(R.id.item_frame)
        void onContactClick() {
            // Reports the response kept by the last bind through the shared static listener.
            onNeighborhoodClickListener.onOtherNeighborhoodClick(neighborhoodResponse);
        }

    }


}
