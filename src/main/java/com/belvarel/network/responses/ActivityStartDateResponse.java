package com.belvarel.network.responses;

/**
 * Date of the user's first activity entry (yyyy-MM-dd), or "" when there is none.
 */
public class ActivityStartDateResponse {

    private String date;

    public String getDate() {
        return date;
    }
}
