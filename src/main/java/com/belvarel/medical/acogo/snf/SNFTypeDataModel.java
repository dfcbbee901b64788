/*
 * Wraps an SNFResponse as a list row whose view type comes from the response itself, so header and
 * item rows share one model type.
 */
package com.belvarel.medical.acogo.snf;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.AcoGoBaseResponseWithTitle;
import com.belvarel.network.responses.SNFResponse;

public class SNFTypeDataModel extends BaseData {

    private SNFResponse snfResponse;

    protected SNFTypeDataModel(AcoGoBaseResponseWithTitle snfResponse) {
        super(snfResponse.getViewType());
        // The cast needs the argument to be an SNFResponse; any other subclass throws
        // ClassCastException.
        this.snfResponse = (SNFResponse) snfResponse;
    }

    public SNFResponse getSNFData() {
        return snfResponse;
    }

}
