/*
 * Fills the shared specialist rows from preferred-specialist replies. The name line shows the
 * doctor's name, the details line shows the practice name, and each row model supplies its reply
 * directly.
 */
package com.belvarel.medical.encourage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belvarel.network.responses.PreferredSpecialistResponce;

/**
 * Preferred specialists under specialty headers; a star marks those in the care team.
 */
public class PreferredSpecialistAdapter extends BaseSpecialistAdapter<PrefferedSpecialistDataModel, PreferredSpecialistResponce> {

    /**
     * Fixes the generic click listener to preferred-specialist replies, so callers implement one
     * concrete type.
     */
    public interface OnProviderClickListener extends OnSpecialistClickListener<PreferredSpecialistResponce> {
    }

    public PreferredSpecialistAdapter(@NonNull Context context, OnProviderClickListener onProviderClickListener) {
        super(context, onProviderClickListener);
    }

    @Override
    protected PreferredSpecialistResponce getResponse(@NonNull PrefferedSpecialistDataModel item) {
        return item.getResponse();
    }

    @Override
    protected String getName(@NonNull PreferredSpecialistResponce provider) {
        return provider.getDoctorName();
    }

    @Override
    protected String getDetails(@NonNull PreferredSpecialistResponce provider) {
        return provider.getPracticeName();
    }
}
