/*
 * Wraps one specialist response as a BaseData row, giving BaseData the response's own
 * getViewType() value.
 */
package com.belvarel.medical.encourage;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.PreferredSpecialistResponce;

public class PrefferedSpecialistDataModel extends BaseData {

    private PreferredSpecialistResponce response;

    public PrefferedSpecialistDataModel(PreferredSpecialistResponce response) {
        // A null response throws here, before anything is stored.
        super(response.getViewType());
        this.response = response;
    }

    public PreferredSpecialistResponce getResponse() {
        return response;
    }
}
