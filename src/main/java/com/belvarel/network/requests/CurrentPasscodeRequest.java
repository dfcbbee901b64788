/*
 * Gson body with a single current_passcode value. It stays null until setCurrentPasscode is
 * called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class CurrentPasscodeRequest {

    @SerializedName("current_passcode")
    String currentPasscode;

    public void setCurrentPasscode(String currentPasscode) {
        this.currentPasscode = currentPasscode;
    }
}
