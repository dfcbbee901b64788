package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

/**
 * Passcode sign-in reply. A device that is not authorized yet must confirm an SMS code first.
 */
public class SignInResponse extends BaseTokenResponse {

    @SerializedName("device_authorized")
    private boolean deviceAutorized;

    public boolean isDeviceAutorized() {
        return deviceAutorized;
    }
}
