/*
 * Gson body wrapping a single pid string, set once by the constructor.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class PatientIdRequest {

    @SerializedName("pid")
    private String pid;

    public PatientIdRequest(String pid) {
        this.pid = pid;
    }
}
