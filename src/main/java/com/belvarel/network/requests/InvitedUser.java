/*
 * Gson body for an invited user. The constructor fills all four fields at once, and there are no
 * setters.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class InvitedUser {

    @SerializedName("invitation_code")
    private String invitation;

    /**
     * The value passed as email goes out under the key username.
     */
    @SerializedName("username")
    private String email;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * The arguments come in the order appId, email, invitation, phoneNumber, which differs from
     * the field order.
     */
    public InvitedUser(String appId, String email, String invitation, String phoneNumber) {
        this.appId = appId;
        this.email = email;
        this.invitation = invitation;
        this.phoneNumber = phoneNumber;
    }
}
