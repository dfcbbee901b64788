/*
 * A Gson request body whose setters fill three fields, written to JSON under the snake_case keys
 * given by @SerializedName.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Profile step of sign-up; birthday is yyyy-MM-dd.
 */
public class FillProfileRequest {

    /**
     * The JSON key comes from the annotation, so renaming the Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("birthday")
    private String birthday;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
