/*
 * Wraps one NeighborhoodResponse as adapter data, passing the response's view type to BaseData.
 */
package com.belvarel.medical.acogo.neighborhood;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.NeighborhoodResponse;

public class NeighborhoodDataModel extends BaseData {

    private NeighborhoodResponse response;


    public NeighborhoodDataModel(NeighborhoodResponse response) {
        super(response.getViewType());
        this.response = response;
    }

    public NeighborhoodResponse getResponse() {
        return response;
    }
}
