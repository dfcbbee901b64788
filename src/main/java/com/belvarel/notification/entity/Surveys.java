/*
 * Models a survey attached to a notification and maps the server's user_survey_id and
 * response_status keys onto its fields. Getters turn null into an empty string. The status checks
 * compare the raw status against fixed, case-sensitive strings.
 */
package com.belvarel.notification.entity;

import com.google.gson.annotations.SerializedName;

public class Surveys {
    @SerializedName("user_survey_id") private String surveyID;
    private String hash;
    private String title;
    @SerializedName("response_status")private String responseStatus;
    private static String NOT_STARTED = "Not started";
    private static String COMPLETED = "completed";
    private static String PARTIAL = "partial";

    public Surveys(String id, String hash, String title, String response_status) {
        this.surveyID = id;
        this.hash = hash;
        this.title = title;
        this.responseStatus = response_status;
    }

    public String getId() {
        return surveyID == null ? "" : surveyID;
    }

    public void setId(String id) { this.surveyID = id; }

    public String getHash() {
        return hash == null ? "" : hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) { this.title = title; }

    public String getResponse() {
        return responseStatus == null ? "" : responseStatus;
    }

    public void setResponse(String response_status) { this.responseStatus = response_status; }

    /**
     * Anything other than the exact string Not started counts as read, including a null status,
     * because the constant's equals returns false for null.
     */
    public boolean isRead(){
        return !NOT_STARTED.equals(this.responseStatus);
    }

    /**
     * Only exact matches count, so a status of Completed with a capital C is neither completed nor
     * partial.
     */
    public boolean isCompleted(){
        return COMPLETED.equals(this.responseStatus);
    }

    public boolean isPartial(){
        return PARTIAL.equals(this.responseStatus);
    }
}
