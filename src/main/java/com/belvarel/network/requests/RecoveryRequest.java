package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Starts a passcode reset. The account is named by email or by username, whichever is set; Gson
 * leaves out the other.
 */
public class RecoveryRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("username")
    private String username;

    @SerializedName("app_id")
    private String appId;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setApp_id(String appId) {
        this.appId = appId;
    }
}
