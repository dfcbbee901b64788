/*
 * Fits ProviderTypeDataModel items to BaseNeighborhoodRowAdapter by unwrapping each item to its
 * ProviderResponse. It then supplies the provider-specific pieces: the neighborhood flag, the row
 * text and the handling of taps. Row taps and add or remove requests go straight to the
 * OnProviderClickListener given at construction. The caller's Retrofit callback is passed through
 * unchanged, so the network call and its result handling stay outside this class.
 */
package com.belvarel.medical.acogo.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.acogo.BaseNeighborhoodRowAdapter;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.responses.ProviderResponse;

import retrofit2.Callback;

/**
 * Providers under last-name letter headers; providers can add a row to their neighborhood or
 * remove it with the row's heart button.
 */
public class ProvidersAdapter extends BaseNeighborhoodRowAdapter<ProviderTypeDataModel, ProviderResponse> {

    public interface OnProviderClickListener {
        void onProviderClick(ProviderResponse providerResponse, int position);

        /**
         * The callback arrives from changeNeighborhood untouched, and the adapter does nothing
         * else with it.
         */
        void addToNeighborhoodClick(ProviderResponse providerResponse, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhood(ProviderResponse providerResponse, Callback<BasicHttpsResponse> mBaseCallback);
    }

    /**
     * Must be non-null, since onRowClick and changeNeighborhood call it without a check.
     */
    private final OnProviderClickListener onProviderClickListener;

    public ProvidersAdapter(@NonNull Context context, OnProviderClickListener onProviderClickListener, UserInfo userInfo) {
        super(context, userInfo);
        this.onProviderClickListener = onProviderClickListener;
    }

    @Override
    protected ProviderResponse getResponse(@NonNull ProviderTypeDataModel item) {
        return item.getProviderData();
    }

    @Override
    protected boolean isNeighborhood(@NonNull ProviderResponse provider) {
        return provider.isNeighborhood();
    }

    @Override
    protected void setNeighborhood(@NonNull ProviderResponse provider, boolean neighborhood) {
        provider.setNeighborhood(neighborhood);
    }

    @Override
    protected void bindRow(@NonNull RowViewHolder holder, @NonNull ProviderResponse provider) {
        // RowViewHolder carries views for both providers and SNFs. Provider rows hide snfName,
        // show providerName, and put the provider's source in the ACO view.
        holder.snfName.setVisibility(View.GONE);
        holder.providerName.setText(provider.getProviderName());
        holder.providerACO.setText(provider.getProviderSource());
        holder.providerSpecialty.setText(provider.getSpeciality());
    }

    @Override
    protected void onRowClick(@NonNull ProviderResponse provider, int position) {
        onProviderClickListener.onProviderClick(provider, position);
    }

    @Override
    protected void changeNeighborhood(@NonNull ProviderResponse provider, boolean remove, Callback<BasicHttpsResponse> callback) {
        // The remove flag picks the listener method: true calls removeFromNeighborhood and false
        // calls addToNeighborhoodClick. Both get the same callback.
        if (remove) {
            onProviderClickListener.removeFromNeighborhood(provider, callback);
        } else {
            onProviderClickListener.addToNeighborhoodClick(provider, callback);
        }
    }
}
