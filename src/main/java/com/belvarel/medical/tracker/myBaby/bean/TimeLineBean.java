/*
 * Read-only holder: no code here assigns the fields, so they read as null, or 0 for the image,
 * until set by other means.
 */
package com.belvarel.medical.tracker.myBaby.bean;

/**
 * One week of the pregnancy timeline: its date (yyyy-MM-dd), picture and texts.
 */
public class TimeLineBean {

    private String dateText;
    /**
     * A drawable resource id; 0 is no valid resource.
     */
    private int imageResource;
    private String weekText;
    private String weeksRemainText;
    private String babySizeText;
    private String babyWeightText;

    public String getDateText() {
        return dateText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getWeekText() {
        return weekText;
    }

    public String getWeeksRemainText() {
        return weeksRemainText;
    }

    public String getBabySizeText() {
        return babySizeText;
    }

    public String getBabyWeightText() {
        return babyWeightText;
    }
}
