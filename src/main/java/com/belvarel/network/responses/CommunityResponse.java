/*
 * Gson-mapped community resource entry that adds resource text, contact information, type and
 * county to the shared titled base response. county has no annotation, so Gson matches it by the
 * JSON key county.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class CommunityResponse extends AcoGoBaseResponseWithTitle {

    @SerializedName("resource")
    String communityResource;

    @SerializedName("contact_information")
    String contactInformation;

    @SerializedName("community_type")
    String communityType;

    String county;

    public String getCommunityResource() {
        return communityResource;
    }

    public String getCounty() {
        return county;
    }

    public String getCommunityType() {
        return communityType;
    }

    public String getContactInformation() {
        return contactInformation;
    }

}
