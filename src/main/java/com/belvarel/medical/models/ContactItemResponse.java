package com.belvarel.medical.models;

import com.belvarel.network.responses.ContactUsResponse;

/**
 * One entry of the hospital's contact list. Same fields as the contact-us reply; name and phone
 * can be rewritten before the entry is saved to the device contacts.
 */
public class ContactItemResponse extends ContactUsResponse {
}
