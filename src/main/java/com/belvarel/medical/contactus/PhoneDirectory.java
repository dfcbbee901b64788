/*
 * Holds one phone directory entry that Gson fills from JSON, each field under the key named in its
 * annotation. It implements Filterable so a list of entries can be matched against care team ids.
 */
package com.belvarel.medical.contactus;

import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Filterable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhoneDirectory implements Filterable {

    @SerializedName("id")
    String id;
    @SerializedName("care_team_id")
    String careTeamId;
    @SerializedName("name")
    String name;
    @SerializedName("phone")
    String phone;
    @SerializedName("is_care_team_member")
    boolean isCareTeamMember;
    String service;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isMemberOf(ArrayList<String> careTeamIds) {
        // Hands this entry and the id list to CareTeamMember.isCareTeamMember, which decides
        // membership.
        return CareTeamMember.isCareTeamMember(this,careTeamIds);
    }

    @Override
    public String toString() {
        return service;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCareTeamMember() {
        return isCareTeamMember;
    }


    public String getCareTeamId() {
        return careTeamId;
    }

}
