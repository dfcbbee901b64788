package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A provider of the practice: the preferred-specialist fields plus the college attended.
 */
public class MeetProvidersResponse extends PreferredSpecialistResponce {

    @SerializedName("college")
    String college;

    public String getCollege() {
        return college;
    }
}
