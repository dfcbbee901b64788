package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the login lookup: whether the account already uses two-factor sign-in, and the phone
 * the codes go to.
 */
public class AuthenticateResponse extends BasicHttpsResponse {

    @SerializedName("two_factors_exist")
    private boolean twoFactorsExist;

    @SerializedName("phone_number")
    private String phone;

    public boolean isTwoFactorsExist() {
        return twoFactorsExist;
    }

    public String getPhone() {
        return phone;
    }
}
