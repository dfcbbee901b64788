/*
 * Gson body for signing up with an email, phone number, app id and a provider flag, each set
 * through its own setter.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {

    @SerializedName("email")
    String email;

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("app_id")
    String appId;

    /**
     * Because this is a primitive, it is sent as false unless setProvider(true) is called.
     */
    @SerializedName("provider")
    private boolean provider;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProvider(boolean provider) {
        this.provider = provider;
    }
}
