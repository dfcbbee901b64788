package com.belvarel.network.responses;

/**
 * Time of the user's first activity entry ("yyyy-MM-dd'T'HH:mm:ssZ", as Utils reads it), or "" when there is none.
 */
public class ActivityStartDateResponse {

    private String date;

    public String getDate() {
        return date;
    }
}
