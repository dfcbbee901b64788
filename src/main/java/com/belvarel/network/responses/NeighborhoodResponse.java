/*
 * Gson-mapped neighborhood entry with name, address, specialty, county and provider fields, plus
 * text helpers, on top of the titled base response. The id is read from resource_id, with user_id
 * accepted as an alternate key. The HQP flag feeds getAco, which in turn feeds getProviderSource,
 * so changing the flag check alters both strings.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class NeighborhoodResponse extends AcoGoBaseResponseWithTitle {

    @SerializedName(value = "resource_id", alternate = "user_id")
    int resourceId;

    @SerializedName("neighborhood")
    boolean neighborhood;

    @SerializedName("type")
    String type;

    @SerializedName("name")
    String name;

    @SerializedName("address")
    String address;

    @SerializedName("specialty")
    String specialty;

    @SerializedName("county")
    String county;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("degree")
    String degree;

    @SerializedName("aco")
    String aco;

    @SerializedName("hqp_yn")
    String hqpYN;

    /**
     * Unannotated local flag set through setMyNeighborhood, kept apart from the parsed
     * neighborhood field.
     */
    boolean isMyNeighborhood;

    private static final String SNF = "SNF";
    private static final String YES = "Y";
    private static final String HQP = "HQP";
    private static final String HYPHENS = " - ";

    public int getResourceId() {
        return resourceId;
    }

    public String getType() {
        return type;
    }

    public boolean isNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(boolean neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getSpecialtyTitle() {
        // A null or empty specialty is shown as the literal SNF.
        return specialty != null && !specialty.isEmpty() ? specialty : SNF;
    }

    public String getName() {
        return name;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getDegree() {
        return degree;
    }

    /**
     * Compares type ignoring case, so snf and SNF both match.
     */
    public boolean isSNF() {
        return SNF.equalsIgnoreCase(type);
    }

    public boolean isMyNeighborhood() {
        return isMyNeighborhood;
    }

    public void setMyNeighborhood(boolean myNeighborhood) {
        isMyNeighborhood = myNeighborhood;
    }

    /**
     * Only an exact uppercase Y counts.
     */
    public boolean isHQP() {
        return YES.equals(hqpYN);
    }

    /**
     * With aco ABC and hqp_yn Y this gives "ABC, HQP"; otherwise aco is returned as it is.
     */
    public String getAco() {
        return isHQP() ? aco + ", " + HQP : aco;
    }

    public String getProviderName() {
        return getFirstName() + " " + getLastName();
    }

    /**
     * For degree MD and that HQP aco the result is "MD - ABC, HQP". With no aco only the degree is
     * returned.
     */
    public String getProviderSource() {
        return aco != null ? degree + HYPHENS + getAco() : degree;
    }

    /**
     * Get provider name for adapter string
     *
     * @return explicit provider formatted name string
     */
    public String getProviderNameForAdapter() {
        // Puts the last name first, as in "Lee, Ann", whereas getProviderName gives "Ann Lee".
        return getLastName() + ", " + getFirstName();
    }
}
