/*
 * Wraps one provider response for the view-type adapter, passing its view type to the base class
 * and keeping the response for row binding.
 */
package com.belvarel.medical.encourage;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.MeetProvidersResponse;

public class MeetOurProviderDataModel extends BaseData {
    private MeetProvidersResponse response;

    public MeetOurProviderDataModel(MeetProvidersResponse data) {
        super(data.getViewType());
        this.response = data;
    }

    public MeetProvidersResponse getResponse() {
        return response;
    }
}
