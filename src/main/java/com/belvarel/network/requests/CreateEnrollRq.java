/*
 * Gson body naming an organization by type id and name. Both values are fixed in the constructor
 * and have no setters.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class CreateEnrollRq {

    @SerializedName("organization_type_id")
    private int organizationTypeID;

    @SerializedName("organization_name")
    private String organizationName;

    public CreateEnrollRq(int organizationTypeID, String organizationName) {
        this.organizationTypeID = organizationTypeID;
        this.organizationName = organizationName;
    }
}
