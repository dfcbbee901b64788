package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

/**
 * Status reply that also carries the session token for the next step of a flow.
 */
public class BaseTokenResponse extends BasicHttpsResponse {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
