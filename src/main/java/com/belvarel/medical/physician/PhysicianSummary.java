package com.belvarel.medical.physician;

import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Filterable;

import java.util.ArrayList;

/**
 * A row of the physician list. practices and specialties are HTML text; membership names the
 * medical group the physician belongs to, if any. Fields match their JSON names.
 */
public class PhysicianSummary implements Filterable {

    public String id;
    public String first_name;
    public String last_name;
    public String degree;
    public String practices;
    public String specialties;
    public String membership;
    public String image_url;

    public boolean isAtlanticMedicalGroupMember() {
        return membership != null && !membership.isEmpty();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isMemberOf(ArrayList<String> careTeamIds) {
        return CareTeamMember.isCareTeamMember(this, careTeamIds);
    }
}
