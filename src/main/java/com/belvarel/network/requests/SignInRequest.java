/*
 * Gson body for signing in. Setters fill the username, email, passcode, app id and trusted device
 * token, and each field stays null until its setter runs.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class SignInRequest {

    @SerializedName("username")
    String username;

    @SerializedName("email")
    String email;

    @SerializedName("passcode")
    String passcode;

    @SerializedName("app_id")
    String appId;

    /**
     * If setTrustedDeviceToken is never called, a default Gson leaves trusted_device_token out of
     * the body entirely.
     */
    @SerializedName("trusted_device_token")
    String trustedDeviceToken;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTrustedDeviceToken(String trustedDeviceToken) {
        this.trustedDeviceToken = trustedDeviceToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
