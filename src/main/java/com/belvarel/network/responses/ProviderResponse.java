/*
 * Gson-mapped provider base that adds name, degree, specialty, ACO and HQP data to the titled base
 * response. Fields are protected so subclasses such as ExplicitProviderResponse can read them.
 * getProviderSource builds on getAco, which builds on isHQP.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class ProviderResponse extends AcoGoBaseResponseWithTitle {

    @SerializedName("neighborhood")
    protected boolean neighborhood;

    @SerializedName("first_name")
    protected String firstName;

    @SerializedName("last_name")
    protected String lastName;

    @SerializedName("degree")
    protected String degree;

    /**
     * The JSON key is specialty, while the field and its getter spell it speciality.
     */
    @SerializedName("specialty")
    protected String speciality;

    @SerializedName("aco")
    protected String aco;

    @SerializedName("hqp_yn")
    protected String hqpYN;

    @SerializedName("provider_id")
    protected int providerId;

    private static final String YES = "Y";
    private static final String HQP = "HQP";
    private static final String HYPHENS = " - ";

    public int getProviderId() {
        return providerId;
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

    public String getSpeciality() {
        return speciality;
    }

    /**
     * Only an exact uppercase Y marks the provider as HQP.
     */
    public boolean isHQP() {
        return YES.equals(hqpYN);
    }

    public String getProviderSource() {

        // With degree DO, aco ABC and hqp_yn Y this gives "DO - ABC, HQP". A null aco returns the
        // degree alone.
        return aco != null ? degree + HYPHENS + getAco() : degree;
    }

    public boolean isNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(boolean neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getAco() {
        return isHQP() ? aco + ", " + HQP : aco;
    }

    /**
     * Formats the name as last name, comma, first name, as in "Lee, Ann".
     */
    public String getProviderName() {
        return getLastName() + ", " + getFirstName();
    }

}
