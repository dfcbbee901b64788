/*
 * Physician record filled from JSON by Gson, plus a helper that joins the two name parts.
 */
package com.belvarel.medical.physician;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Physician {

    public String id;
    public String url;
    /**
     * Only the two name fields need a mapping; the others match their JSON keys by field name.
     */
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    public String degree;
    public String email;
    public String image_url;
    public String phone;
    public String phone_ext;
    public String fax;
    ArrayList<PhysicianPractice> practices;

    public String getFullName() {
        // A null name part comes out as the text "null".
        return firstName + " " + lastName;
    }

}
