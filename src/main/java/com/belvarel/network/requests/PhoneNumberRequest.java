/*
 * Gson body with one phone_number value, set through the setter after construction.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberRequest {

    @SerializedName("phone_number")
    String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
