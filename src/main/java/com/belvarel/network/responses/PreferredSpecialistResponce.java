/*
 * Gson-mapped specialist record that adds contact, location, schedule and care-team data to the
 * titled base response and builds display strings from it. Implementing Serializable lets
 * instances go through Java serialization. getDoctorName builds on getProviderName, and the hours
 * and subspecialty lists are joined into single strings that skip blank later entries. careTeamID
 * and inCareTeam have setters, so care-team membership can change after parsing.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferredSpecialistResponce extends AcoGoBaseResponseWithTitle implements Serializable {

    @SerializedName("provider_id")
    String providerID;

    @SerializedName("care_team_id")
    String careTeamID;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("degree")
    String degree;

    @SerializedName("specialty")
    String specialty;

    /**
     * Kept as lists; getSubspecialties and getHoursString join them for display.
     */
    @SerializedName("subspecialties")
    ArrayList<String> subspecialties;

    @SerializedName("address")
    String address;

    @SerializedName("phone")
    String phone;

    @SerializedName("hours")
    ArrayList<String> hours;

    @SerializedName("fax")
    String fax;

    @SerializedName("website")
    String website;

    @SerializedName("practice_name")
    String practiceName;

    @SerializedName("in_care_team")
    boolean inCareTeam;

    @SerializedName("desc")
    String description;

    @SerializedName("image_url")
    String imageURL;

    @SerializedName("latitude")
    double latitude;

    @SerializedName("longitude")
    double longitude;

    private static final String NEW_LNE = "\n";
    private static final String SPACE = " ";
    private static final String DR = "Dr. ";

    public String getProviderID() {
        return providerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDegree() {
        return degree;
    }

    public String getAddress() {
        return address;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isInCareTeam() {
        return inCareTeam;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCareTeamID() {
        return careTeamID;
    }

    public void setInCareTeam(boolean inCareTeam) {
        this.inCareTeam = inCareTeam;
    }

    /**
     * Starts from an empty string and appends only non-null parts. Ann and Lee give "Ann Lee", a
     * null first name gives " Lee" with a leading space, and both null give an empty string, never
     * null.
     */
    public String getProviderName() {
        String providerName = "";
        if (getFirstName() != null) {
            providerName = getFirstName();
        }
        if (getLastName() != null) {
            providerName = providerName + SPACE + getLastName();
        }
        return providerName;
    }

    /**
     * Since getProviderName never returns null, only emptiness matters here. The degree is added
     * only after a non-empty name, so Ann Lee with MD gives "Ann Lee, MD", while an empty name
     * gives an empty string even when a degree exists.
     */
    public String getDoctorName() {
        String doctorName = "";
        if (getProviderName() != null && !getProviderName().isEmpty()) {
            doctorName = getProviderName();
        }
        if (getDegree() != null && !doctorName.isEmpty()) {
            doctorName = doctorName + ", " + getDegree();
        }

        return doctorName;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getFax() {
        return fax;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * isInfo chooses the separator: a newline when true, a comma and space when false. The first
     * entry is used unchecked, and later null or empty entries are skipped, so [Mon 9-5, empty,
     * Tue 9-5] with isInfo false gives "Mon 9-5, Tue 9-5". A null or empty list gives an empty
     * string.
     */
    public String getHoursString(boolean isInfo) {
        String hoursValues = "";
        if (hours != null && !hours.isEmpty()) {
            hoursValues = hours.get(0);

            if (hours.size() > 1) {
                for (int i = 1; i < hours.size(); i++) {
                    if (hours.get(i) != null && !hours.get(i).isEmpty()) {
                        hoursValues = !isInfo ? hoursValues + ", " + hours.get(i) : hoursValues + NEW_LNE + hours.get(i);
                    }
                }
            }
        }

        return hoursValues;
    }

    /**
     * Joins like getHoursString but always with newlines. A null or empty list gives an empty
     * string.
     */
    public String getSubspecialties() {
        String subspecialtiesValue = "";
        if (subspecialties != null && !subspecialties.isEmpty()) {
            subspecialtiesValue = subspecialties.get(0);

            if (subspecialties.size() > 1) {
                for (int i = 1; i < subspecialties.size(); i++) {
                    if (subspecialties.get(i) != null && !subspecialties.get(i).isEmpty()) {
                        subspecialtiesValue = subspecialtiesValue + NEW_LNE + subspecialties.get(i);
                    }
                }
            }
        }

        return subspecialtiesValue;
    }

    public void setCareTeamID(String careTeamID) {
        this.careTeamID = careTeamID;
    }
}
