package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Activity tracker entry. Steps, distance and calories are set through the setters, or by Gson
 * with calories_burned read from JSON.
 */
public class Activity extends Tracker {

    @SerializedName("calories_burned")
    private double caloriesBurned;
    private float distance;
    private int steps;

    private static final int ACTIVITY_TRACKER_POSITION = 2;

    private final static String ACTIVITY = "Activity";
    private final static String STEPS = " steps";
    private final static String STEPS_FORMAT = "%-24s%-20s";

    public Activity() {
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(double caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public String getId() {
        return getID();
    }

    @Override
    public String getTypeName() {
        return ACTIVITY;
    }

    @Override
    public int getTitleID() {
        return R.string.activity_app_name;
    }

    @Override
    public int getSnapshotIconID() {
        return R.drawable.ic_tracker_activity;
    }

    @Override
    public String getSheduleTime() {
        return "";
    }

    @Override
    public Boolean showTime() {
        return true;
    }

    @Override
    public String getDataAsString() {
        // For 1200 steps this gives "1200 steps".
        return String.valueOf(getSteps()).concat(STEPS);
    }

    @Override
    public Uri getImageUri() {
        return Uri.EMPTY;
    }

    @Override
    public int getTrackerPosition() {
        return ACTIVITY_TRACKER_POSITION;
    }

    @Override
    public int getOnTypeIconResource() {
        return R.drawable.ic_tracker_activity;
    }

    @Override
    public String toString() {
        return String.format(STEPS_FORMAT, STEPS, getSteps());
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), taken in the default time zone.
     */
    private static int getDay(Activity st) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(st.getDate());
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        return dayOfTheWeek;
    }

    /**
     * Keeps the newest entries while the day of the week never rises, walking the list in reversed
     * sort order, and stops at the first entry of an earlier week. Empty input gives an empty list.
     */
    public static ArrayList<Activity> getWeeksSteps(ArrayList<Activity> stepEntries) {

        ArrayList<Activity> weeksSteps = new ArrayList<>();
        if(stepEntries.size() > 0) {
            // Sorts and reverses the caller's list in place, so the caller sees the new order
            // after this returns.
            Collections.sort(stepEntries);
            Collections.reverse(stepEntries);

            int lastDay = getDay(stepEntries.get(0));

            for(Activity step : stepEntries) {
                int localDay = getDay(step);

                // Keeps an entry only if its day is not later than the last kept one. With days 6,
                // 4, 4, 7, 2 it keeps 6, 4 and 4, and stops at 7, the previous week. Equal days are
                // kept, so every entry on the same day counts.
                if(localDay <= lastDay) {
                    weeksSteps.add(step);
                    lastDay = localDay;
                } else {
                    break;
                }
            }
        }
        return weeksSteps;
    }
}
