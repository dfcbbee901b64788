/*
 * Carries a signup reply mapped by Gson: a status, an access token and one error message per
 * failing input. getMobileError and getEmailError turn a missing message into an empty string,
 * while the app ID, signup and code error getters can return null, so callers must check those.
 */
package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @SerializedName("mobile_error_message")
    private String mobileError;

    public String getMobileError() {
        // Null becomes an empty string so callers can test emptiness without a null check.
        return mobileError == null ? "" : mobileError;
    }

    public void setMobileError(String mobileError) {
        this.mobileError = mobileError;
    }

    /**
     * Either email_error_message or login_error_message fills this field; if both appear, Gson
     * keeps whichever it reads last.
     */
    @SerializedName(value = "email_error_message", alternate = "login_error_message")
    private String emailError;

    public String getEmailError() {
        return emailError == null ? "" : emailError;
    }

    public void setEmailError(String emailError) {
        this.emailError = emailError;
    }

    @SerializedName("app_id_error_message")
    private String appIDError;

    public String getAppIDError() {
        return appIDError;
    }

    public void setAppIDError(String appIDError) {
        this.appIDError = appIDError;
    }

    @SerializedName("signup_error_message")
    private String signupError;

    public String getSignupError() {
        return signupError;
    }

    public void setSignupError(String signupError) {
        this.signupError = signupError;
    }

    @SerializedName("code_error_message")
    private String codeError;

    public String getCodeError() {
        return codeError;
    }

    public void setCodeError(String codeError) {
        this.codeError = codeError;
    }
}
