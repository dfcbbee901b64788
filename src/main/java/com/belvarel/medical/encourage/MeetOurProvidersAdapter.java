/*
 * Fills the shared specialist rows from provider replies. The name line shows the provider name,
 * the details line shows the degree, and each row model hands over its reply directly.
 */
package com.belvarel.medical.encourage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belvarel.network.responses.MeetProvidersResponse;

/**
 * The hospital's providers under last-name letter headers; a star marks those in the care team.
 */
public class MeetOurProvidersAdapter extends BaseSpecialistAdapter<MeetOurProviderDataModel, MeetProvidersResponse> {

    /**
     * Fixes the generic click listener to provider replies, so callers implement one concrete
     * type.
     */
    public interface OnProviderClickListener extends OnSpecialistClickListener<MeetProvidersResponse> {
    }

    public MeetOurProvidersAdapter(@NonNull Context context, OnProviderClickListener onProviderClickListener) {
        super(context, onProviderClickListener);
    }

    @Override
    protected MeetProvidersResponse getResponse(@NonNull MeetOurProviderDataModel item) {
        return item.getResponse();
    }

    @Override
    protected String getName(@NonNull MeetProvidersResponse provider) {
        return provider.getProviderName();
    }

    @Override
    protected String getDetails(@NonNull MeetProvidersResponse provider) {
        return provider.getDegree();
    }
}
