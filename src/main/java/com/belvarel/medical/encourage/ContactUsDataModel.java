/*
 * Wraps one contact response for the view-type adapter, passing its view type to the base class.
 */
package com.belvarel.medical.encourage;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.ContactUsResponse;

public class ContactUsDataModel extends BaseData {
    private ContactUsResponse response;

    public ContactUsDataModel(ContactUsResponse data) {
        super(data.getViewType());
        this.response = data;
    }

    public ContactUsResponse getResponse() {
        return response;
    }
}
