/*
 * Fits SNFTypeDataModel items to BaseNeighborhoodRowAdapter by unwrapping each item to its
 * SNFResponse. It then supplies the SNF-specific pieces: the neighborhood flag, the row text and
 * tap handling. Row taps and add or remove requests go to the OnSNFClickListener given at
 * construction. The caller's Retrofit callback is passed through unchanged, so network work stays
 * outside the adapter.
 */
package com.belvarel.medical.acogo.snf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.acogo.BaseNeighborhoodRowAdapter;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.responses.SNFResponse;

import retrofit2.Callback;

/**
 * SNFs under first-letter headers; providers can add a row to their neighborhood or remove it with
 * the row's heart button.
 */
public class SNFAdapter extends BaseNeighborhoodRowAdapter<SNFTypeDataModel, SNFResponse> {

    public interface OnSNFClickListener {
        void onSNFClick(SNFResponse snfResponse, int positions);

        void addToNeighborhoodClick(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhood(SNFResponse snfResponse, Callback<BasicHttpsResponse> mBaseCallback);
    }

    /**
     * Must be non-null, since every tap and heart press calls it without a check.
     */
    private final OnSNFClickListener onSNFClickListener;

    public SNFAdapter(@NonNull Context context, OnSNFClickListener onSNFClickListener, UserInfo userInfo) {
        super(context, userInfo);
        this.onSNFClickListener = onSNFClickListener;
    }

    @Override
    protected SNFResponse getResponse(@NonNull SNFTypeDataModel item) {
        // The other overrides work on this SNFResponse rather than on the wrapper.
        return item.getSNFData();
    }

    @Override
    protected boolean isNeighborhood(@NonNull SNFResponse snf) {
        return snf.isNeighborhood();
    }

    @Override
    protected void setNeighborhood(@NonNull SNFResponse snf, boolean neighborhood) {
        snf.setNeighborhood(neighborhood);
    }

    /**
     * The county and address take the places of the provider's ACO and specialty.
     */
    @Override
    protected void bindRow(@NonNull RowViewHolder holder, @NonNull SNFResponse snf) {
        // SNF rows hide providerName and show snfName instead, the reverse of provider rows that
        // share RowViewHolder.
        holder.providerName.setVisibility(View.GONE);
        holder.snfName.setText(snf.getName());
        holder.providerACO.setText(snf.getCounty());
        holder.providerSpecialty.setText(snf.getAddress());
    }

    @Override
    protected void onRowClick(@NonNull SNFResponse snf, int position) {
        onSNFClickListener.onSNFClick(snf, position);
    }

    @Override
    protected void changeNeighborhood(@NonNull SNFResponse snf, boolean remove, Callback<BasicHttpsResponse> callback) {
        // A remove value of true calls removeFromNeighborhood and false calls
        // addToNeighborhoodClick, each with the same callback.
        if (remove) {
            onSNFClickListener.removeFromNeighborhood(snf, callback);
        } else {
            onSNFClickListener.addToNeighborhoodClick(snf, callback);
        }
    }
}
