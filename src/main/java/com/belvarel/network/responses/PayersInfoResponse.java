/*
 * Adds a PayerContact list to the payer id and name. getContacts returns null when the contacts
 * key is absent.
 */
package com.belvarel.network.responses;

import com.belvarel.medical.models.PayerContact;

import java.util.ArrayList;

public class PayersInfoResponse extends PayersResponse {

    private ArrayList<PayerContact> contacts;

    public ArrayList<PayerContact> getContacts() {
        return contacts;
    }

}
