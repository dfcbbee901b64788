/*
 * Carries the login reply: Gson fills the fields by name, and SerializedName maps snake_case keys
 * such as access_token and hospital_name onto the camelCase fields. Accessors only read and write
 * those fields, with no checks or defaults, so a missing key leaves null, false or zero.
 */
package com.belvarel.medical.models;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * Status code as received; nothing here interprets its values.
     */
    private int status;
    private String message;
    private UserInfo user;
    @SerializedName("trusted_device_token")
    private String trustedDeviceToken;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("has_organization")
    private boolean hasOrganization;
    @SerializedName("provider_type")
    private String providerType;
    @SerializedName("hospital_name")
    private String hospitalName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getTrustedDeviceToken() {
        return trustedDeviceToken;
    }

    public void setTrustedDeviceToken(String trustedDeviceToken) {
        this.trustedDeviceToken = trustedDeviceToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Is-prefixed getter for hasOrganization; a reply without has_organization reads as false.
     */
    public boolean isHasOrganization() {
        return hasOrganization;
    }

    public void setHasOrganization(boolean hasOrganization) {
        this.hasOrganization = hasOrganization;
    }

    /**
     * providerType has no setter, so it only gets a value through JSON mapping or reflection.
     */
    public String getProviderType() {
        return providerType;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
