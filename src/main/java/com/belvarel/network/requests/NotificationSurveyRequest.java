/*
 * Gson body with an app_id and an includeRead flag. The flag is a primitive, so it is sent as
 * false unless setIncluded(true) is called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class NotificationSurveyRequest {

    @SerializedName("app_id")
    private String appId;

    @SerializedName("includeRead")
    private boolean isIncluded;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIncluded(boolean included) {
        isIncluded = included;
    }
}
