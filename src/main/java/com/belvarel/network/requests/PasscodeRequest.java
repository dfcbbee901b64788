/*
 * Gson body whose passcode is set by the constructor. Its provider flag stays false until
 * setProvider is called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class PasscodeRequest {

    @SerializedName("passcode")
    private String passcode;

    @SerializedName("provider")
    private boolean provider;

    public PasscodeRequest(String passcode) {
        this.passcode = passcode;
    }

    public void setProvider(boolean provider) {
        this.provider = provider;
    }
}
