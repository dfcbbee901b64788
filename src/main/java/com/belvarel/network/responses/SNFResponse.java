/*
 * Gson-mapped SNF entry that adds an id from snf_id, name, county, address, phone and a
 * neighborhood flag to the titled base response.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class SNFResponse extends AcoGoBaseResponseWithTitle {

    @SerializedName("snf_id")
    private int snfID;
    private String name;
    private String county;
    private String address;
    private String phone;
    @SerializedName("neighborhood")
    private boolean neighborhood;

    public int getSNFID() {
        return snfID;
    }

    public String getCounty() {
        return county;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstLetter() {
        // Returns the first character of the name as a string, so Oak gives O. A null name throws
        // NullPointerException and an empty one StringIndexOutOfBoundsException, so callers need a
        // non-empty name.
        return String.valueOf(getName().charAt(0));
    }

    public boolean isNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(boolean neighborhood) {
        this.neighborhood = neighborhood;
    }

}
