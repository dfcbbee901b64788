/*
 * Extends the provider reply with practice and office details: practice name, office phone and
 * fax, and the office manager's name and phone.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class ExplicitProviderResponse extends ProviderResponse {

    @SerializedName("practice_name")
    String practiceName;

    @SerializedName("office_phone")
    String officePhone;

    @SerializedName("office_fax")
    String officeFax;

    @SerializedName("office_manager_name")
    String officeManagerName;

    @SerializedName("office_manager_phone")
    String officeManagerPhone;

    public String getPracticeName() {
        return practiceName;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getOfficeFax() {
        return officeFax;
    }

    public String getOfficeManagerName() {
        // The manager name and phone come back as an empty string instead of null when their keys
        // are absent, unlike the other office getters.
        return officeManagerName == null ? "" : officeManagerName;
    }

    public String getOfficeManagerPhone() {
        return officeManagerPhone == null ? "" : officeManagerPhone;
    }
}
