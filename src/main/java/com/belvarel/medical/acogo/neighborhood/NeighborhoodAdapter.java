/*
 * Supplies the neighborhood specifics for the base row adapter. An item's reply is its
 * NeighborhoodResponse, the flag is read and written on that reply, and row clicks and add or
 * remove requests go to the listener given at construction. Each row shows either SNF or provider
 * details using one shared set of views. A confirmed removal passes the row's position to the
 * listener, while a confirmed add sends nothing further.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.acogo.BaseNeighborhoodRowAdapter;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.responses.NeighborhoodResponse;

import retrofit2.Callback;

/**
 * Neighborhood entries (providers and SNFs) under specialty headers. The heart button adds an entry
 * to the user's own neighborhood or removes it; after a removal the listener may drop the row.
 */
public class NeighborhoodAdapter extends BaseNeighborhoodRowAdapter<NeighborhoodDataModel, NeighborhoodResponse> {

    /**
     * The callback given to the add and remove methods must be invoked with the server's answer,
     * because only that path redraws the row and re-enables the heart.
     */
    public interface OnNeighborhoodClickListener {
        void onMyNeighborhoodClick(NeighborhoodResponse response, int positions);

        void addToNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromNeighborhoodClick(NeighborhoodResponse response, Callback<BasicHttpsResponse> mBaseCallback);

        void removeFromAdapter(int positions);
    }

    /**
     * Must be non-null: row clicks and heart clicks call it without a check.
     */
    private final OnNeighborhoodClickListener onNeighborhoodClickListener;

    public NeighborhoodAdapter(@NonNull Context context, OnNeighborhoodClickListener onNeighborhoodClickListener, UserInfo userInfo) {
        super(context, userInfo);
        this.onNeighborhoodClickListener = onNeighborhoodClickListener;
    }

    @Override
    protected NeighborhoodResponse getResponse(@NonNull NeighborhoodDataModel item) {
        return item.getResponse();
    }

    @Override
    protected boolean isNeighborhood(@NonNull NeighborhoodResponse response) {
        return response.isNeighborhood();
    }

    @Override
    protected void setNeighborhood(@NonNull NeighborhoodResponse response, boolean neighborhood) {
        response.setNeighborhood(neighborhood);
    }

    /**
     * An SNF shows its name, county and address; a provider its name, degree and ACO, and
     * specialty.
     */
    @Override
    protected void bindRow(@NonNull RowViewHolder holder, @NonNull NeighborhoodResponse response) {
        boolean isSNF = response.isSNF();
        // Both name views are in every row and only one may show. The other must be hidden on each
        // bind, since holders are reused between SNF and provider rows.
        holder.providerName.setVisibility(isSNF ? View.GONE : View.VISIBLE);
        holder.snfName.setVisibility(isSNF ? View.VISIBLE : View.GONE);
        if (isSNF) {
            holder.snfName.setText(response.getName());
            // For an SNF the ACO and specialty views are reused for county and address.
            holder.providerACO.setText(response.getCounty());
            holder.providerSpecialty.setText(response.getAddress());
        } else {
            holder.providerName.setText(response.getProviderNameForAdapter());
            holder.providerACO.setText(response.getProviderSource());
            holder.providerSpecialty.setText(response.getSpecialty());
        }
    }

    @Override
    protected void onRowClick(@NonNull NeighborhoodResponse response, int position) {
        onNeighborhoodClickListener.onMyNeighborhoodClick(response, position);
    }

    @Override
    protected void changeNeighborhood(@NonNull NeighborhoodResponse response, boolean remove, Callback<BasicHttpsResponse> callback) {
        // remove is the flag read before the click. For example, an entry already in the
        // neighborhood goes to removeFromNeighborhoodClick.
        if (remove) {
            onNeighborhoodClickListener.removeFromNeighborhoodClick(response, callback);
        } else {
            onNeighborhoodClickListener.addToNeighborhoodClick(response, callback);
        }
    }

    /**
     * A confirmed removal is reported with the row's position.
     */
    @Override
    protected void onNeighborhoodChanged(@NonNull NeighborhoodDataModel item, boolean removed) {
        if (removed) {
            // The position is found from the item when the answer arrives, after the redraw,
            // rather than carried over from the click.
            onNeighborhoodClickListener.removeFromAdapter(getPosition(item));
        }
    }
}
