/*
 * Wraps one contact response as list data for the contact adapter, passing the response's view
 * type to BaseData so rows can be typed by it.
 */
package com.belvarel.medical.contactus;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.medical.models.ContactItemResponse;

public class ContactUsTypeDataModel extends BaseData {

    private ContactItemResponse contactResponse;

    protected ContactUsTypeDataModel(ContactItemResponse contactResponse) {
        super(contactResponse.getViewType());
        this.contactResponse = contactResponse;
    }

    public ContactItemResponse getContactResponse() {
        return contactResponse;
    }
}
