/*
 * Holds one day's activity totals parsed by Gson and turns them into display values. Each duration
 * getter divides its raw stored number by SEC_IN_MIN with integer division, so callers read whole
 * minutes while the setters take the raw value. The date stays as the raw string from the
 * response. getFormatDate and getDate both read it with the same yyyy-MM-dd pattern: the first
 * reformats it as day/month text, the second turns it into a Date.
 */
package com.belvarel.network.responses;

import com.belvarel.common.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityDurationsResponse {

    private static final int SEC_IN_MIN = 60;

    private static final String INPUT_DATE_FORMAT = "yyyy-MM-dd";
    private static final String OUTPUT_DATE_FORMAT = "dd/MM";

    private String date;

    private int run;
    private int bike;
    private int other;
    private int swim;
    private int walk;
    private int steps;

    @SerializedName("manual_activity")
    private int manualActivity;

    public String getStringDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Integer division truncates, so a raw 150 gives 2 and anything under 60 gives 0. The other
     * duration getters work the same way.
     */
    public int getRun() {
        return run / SEC_IN_MIN;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getBike() {
        return bike / SEC_IN_MIN;
    }

    public void setBike(int bike) {
        this.bike = bike;
    }

    public int getOther() {
        return other / SEC_IN_MIN;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getSwim() {
        return swim / SEC_IN_MIN;
    }

    public void setSwim(int swim) {
        this.swim = swim;
    }

    public int getManualActivity() {
        return manualActivity / SEC_IN_MIN;
    }

    public void setManualActivity(int manualActivity) {
        this.manualActivity = manualActivity;
    }

    public int getWalk() {
        return walk / SEC_IN_MIN;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    public String getFormatDate() {

        return Utils.getFormatDate(getStringDate(), INPUT_DATE_FORMAT, OUTPUT_DATE_FORMAT);
    }

    /**
     * Parses the raw date string; falls back to the current date if it cannot be parsed
     */
    public Date getDate() {

        // Locale.ENGLISH makes parsing of the numeric pattern independent of the device's default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(INPUT_DATE_FORMAT, Locale.ENGLISH);;

        Date dateInDateFormat = new Date();

        try {
            dateInDateFormat = dateFormat.parse(getStringDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInDateFormat;
    }

    /**
     * Unlike the durations, steps are returned unchanged, with no division.
     */
    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Checks the minute values, not the raw ones, so a day whose every duration is below 60
     * reports false. Steps are not considered.
     */
    public boolean hasMinutesValues() {

        return getManualActivity() > 0 || getBike() > 0 || getOther() > 0 || getSwim() > 0 ||
                getWalk() > 0 || getRun() > 0;
    }
}
