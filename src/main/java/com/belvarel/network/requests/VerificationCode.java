/*
 * Gson body carrying a verification_code and, optionally, an app_id.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class VerificationCode {

    @SerializedName("verification_code")
    private String verificationCode;

    @SerializedName("app_id")
    private String appId;

    /**
     * This constructor leaves appId null, so a default Gson omits app_id from the body.
     */
    public VerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public VerificationCode(String verificationCode, String appId) {
        this.verificationCode = verificationCode;
        this.appId = appId;
    }
}
