/*
 * Holds a server reply to a profile-fill request, mapped from JSON by Gson through the
 * @SerializedName keys; fields without an annotation, such as status and message, bind to a key of
 * the same name. Callers read the per-field validation messages, tokens, organization details and
 * returned user through the getters. The error-message, message and access-token getters turn a
 * missing value into an empty string, while the trusted-device token, provider type, hospital name
 * and user come back exactly as stored and may be null.
 */
package com.belvarel.medical.models;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.google.gson.annotations.SerializedName;

public class FillProfileResponse
{
    /**
     * Filled from the "status" key; as a primitive int it stays 0 when the reply has no such key.
     */
    private int status;

    @SerializedName("firstname_error_message")
    private String firstnameError;

    @SerializedName("lastname_error_message")
    private String lastnameError;

    @SerializedName("birthday_error_message")
    private String birthdayError;

    @SerializedName("trusted_device_token")
    private String trustedDeviceToken;

    /**
     * Primitive, so a reply without "has_organization" reads as false rather than null.
     */
    @SerializedName("has_organization")
    private boolean hasOrganization;

    @SerializedName("provider_type")
    private String providerType;

    @SerializedName("hospital_name")
    private String hospitalName;

    @SerializedName("access_token")
    private String accessToken;

    private String message;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Gson binds the "user" object here even though the field sits among the accessors; the
     * annotation, not the m-prefixed name, decides the JSON key.
     */
    @SerializedName("user")
    private UserInfo mUser;

    public String getFirstnameError()
    {
        // Null becomes an empty string so callers can show or length-test the message without a
        // null check; a reply with no firstname_error_message yields "".
        return firstnameError == null ? "" : firstnameError;
    }

    public void setFirstnameError(String firstnameError)
    {
        this.firstnameError = firstnameError;
    }

    public String getLastnameError()
    {
        return lastnameError == null ? "" : lastnameError;
    }

    public void setLastnameError(String lastnameError)
    {
        this.lastnameError = lastnameError;
    }

    public String getBirthdayError()
    {
        return birthdayError == null ? "" : birthdayError;
    }

    public void setBirthdayError(String birthdayError)
    {
        this.birthdayError = birthdayError;
    }

    public String getMessage()
    {
        return message == null ? "" : message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public UserInfo getUser()
    {
        return mUser;
    }

    public void setUser(UserInfo mUser)
    {
        this.mUser = mUser;
    }

    public String getTrustedDeviceToken()
    {
        // Unlike getAccessToken, there is no null guard, so this returns null when the reply had
        // no trusted_device_token.
        return trustedDeviceToken;
    }

    public void setTrustedDeviceToken(String trustedDeviceToken)
    {
        this.trustedDeviceToken = trustedDeviceToken;
    }

    public String getAccessToken()
    {
        return accessToken == null ? "" : accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public boolean isHasOrganization()
    {
        return hasOrganization;
    }

    public void setHasOrganization(boolean hasOrganization)
    {
        this.hasOrganization = hasOrganization;
    }

    public String getProviderType()
    {
        return providerType;
    }

    public String getHospitalName()
    {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName)
    {
        this.hospitalName = hospitalName;
    }
}
