/*
 * Gson body for an authentication call. Setters fill email, username, app_id and the provider
 * flag, which are written under the annotated keys.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class AuthenticateRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("username")
    String username;

    @SerializedName("app_id")
    private String appid;

    /**
     * Because this is a primitive, it is sent as false when setProvider is never called. The
     * String fields are left out while null under a default Gson.
     */
    @SerializedName("provider")
    private boolean provider;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setProvider(boolean provider) {
        this.provider = provider;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
