/*
 * Holds one branch location's contact details, coordinates, opening hours and care-team flags,
 * filled either by Gson from JSON or by the explicit constructor. SerializedName annotations map
 * the JSON keys onto the fields. It answers Filterable by its id and passes membership checks to
 * CareTeamMember. It formats opening hours and the full address for display, and it is
 * Serializable, so instances can be written with Java serialization.
 */
package com.belvarel.medical.location;

import android.util.Log;

import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Filterable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BranchLocation implements Filterable, Serializable {

    private static final String NEW_LNE = "\n";
    private static final String COMMA = ", ";

    /**
     * Gson fills id from either the id key or the location_id key.
     */
    @SerializedName (alternate= "location_id", value = "id")
    String id;

    String website;

    String city;

    String specialty;

    String phone;

    String address;

    /**
     * The constructor leaves distance at 0, so it stays 0 until setDistance is called.
     */
    double distance;

    @SerializedName("postal_code")
    String postalCode;

    @SerializedName("name")
    String name;

    @SerializedName("fax")
    String fax;

    String state;

    @SerializedName("latitude")
    double latitude;

    @SerializedName("longitude")
    double longitude;

    @SerializedName("can_be_added")
    boolean canBeAdded;

    @SerializedName("can_be_removed")
    boolean canBeRemoved;

    @SerializedName("care_team_id")
    String careTeamId;

    @SerializedName("is_care_team_member")
    boolean isCareTeamMember;

    ArrayList<String> hours;

    /**
     * A grouping flag that only this class's accessors change; it starts false.
     */
    boolean grouped;

    /**
     * An empty constructor, which leaves every field at its default until it is set.
     */
    public BranchLocation() {
    }

    /**
     * Hours, distance and the care-team fields are not parameters, so they keep their defaults
     * until setters run.
     */
    public BranchLocation(String id, String website, String city, String specialty, String phone, String address, String postalCode,
                          String name, String state, double latitude, double longitude,String fax) {
        this.id = id;
        this.website = website;
        this.city = city;
        this.specialty = specialty;
        this.phone = phone;
        this.address = address;
        this.postalCode = postalCode;
        this.name = name;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
        this.grouped = false;
        this.fax=fax;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean isGrouped) {
        this.grouped = isGrouped;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isMemberOf(ArrayList<String> careTeamIds) {
        // Membership is decided entirely by CareTeamMember, given this location and the candidate
        // ids.
        return CareTeamMember.isCareTeamMember(this, careTeamIds);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns an empty string when there are no hours. The first entry is always taken as is, and
     * later null or empty entries are skipped. Entries are joined by newlines when isInfo is true
     * and by a comma and a space otherwise, so Mon 9-5, an empty entry and Tue 9-5 give Mon 9-5,
     * Tue 9-5.
     */
    public String getHoursString(boolean isInfo) {
        String workHours = "";
        if (hours != null && !hours.isEmpty()) {
            Log.e("Hours", hours.toString());
            workHours = hours.get(0);
            if (hours.size() > 1) {
                for (int i = 1; i < hours.size(); i++) {
                    if (hours.get(i) != null && !hours.get(i).isEmpty()) {
                        workHours = workHours + (isInfo ? NEW_LNE : COMMA) + hours.get(i);
                    }
                }
            }
            Log.e("workHours", workHours);
        }
        return workHours;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSpecialty() {
        // A missing specialty reads as an empty string, so callers never get null from this
        // getter.
        return specialty != null ? specialty : "";
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getCareTeamId() {
        return careTeamId;
    }

    public void setCareTeamId(String careTeamId) {
        this.careTeamId = careTeamId;
    }

    public boolean isCareTeamMember() {
        return isCareTeamMember;
    }

    public void setCareTeamMember(boolean careTeamMember) {
        isCareTeamMember = careTeamMember;
    }

    public String getFax() {
        return fax;
    }


    public String getHospitalAdress(){
        // Joins street, city, state and postal code with single spaces, in that order.
        return (address+" "+city+" "+state+" "+postalCode);
    }

    public void setHours(ArrayList<String> hours){
        this.hours = hours;
    }
}
