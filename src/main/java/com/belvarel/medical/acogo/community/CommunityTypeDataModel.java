/*
 * Wraps one CommunityResponse as adapter data, taking its view type from the response so the view
 * type adapter can pick the row's layout.
 */
package com.belvarel.medical.acogo.community;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.CommunityResponse;

public class CommunityTypeDataModel extends BaseData {
    private CommunityResponse mCommunityResponse;

    protected CommunityTypeDataModel(CommunityResponse communityResponse) {
        super(communityResponse.getViewType());
        mCommunityResponse = communityResponse;
    }

    public CommunityResponse getCommunityData() {
        return mCommunityResponse;
    }
}
