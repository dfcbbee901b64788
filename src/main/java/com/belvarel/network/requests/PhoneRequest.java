/*
 * Gson body that sends its phone field under the phone_number key.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class PhoneRequest {

    @SerializedName("phone_number")
    String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
