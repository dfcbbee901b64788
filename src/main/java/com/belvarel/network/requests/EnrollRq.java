/*
 * Gson body holding a single int organization_id. It is set once through the constructor and never
 * changed.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class EnrollRq {

    @SerializedName("organization_id")
    private int organizationID;

    public EnrollRq(int organizationID) {
        this.organizationID = organizationID;
    }
}
