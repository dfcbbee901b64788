/*
 * Gson body for registering a device for push notifications. The app, platform, registration id,
 * access token and time zone name are each set through their own setter. Each field stays null
 * until its setter is called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class PushDeviceRequest {

    /**
     * This is written under the key app, not app_id as in the other request bodies.
     */
    @SerializedName("app")
    private String appId;

    @SerializedName("platform")
    private String platform;

    @SerializedName("registration_id")
    private String registrationId;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * The field timeZone goes out under the key time_zone_name.
     */
    @SerializedName("time_zone_name")
    private String timeZone;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
