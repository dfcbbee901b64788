/*
 * Models one mood entry as a Tracker: anxiety, energy and happiness are doubles mapped from JSON,
 * alongside free-text sleep, exercise and notes. Happiness drives both the icon and the sentence
 * shown, through the same ten steps of 0.1, and getOnTypeIconResource reuses that icon. Static
 * helpers turn levels into text from string arrays, and getDoubleValueOfHappiness maps a
 * depression label back to one of three levels.
 */
package com.belvarel.medical.models;

import android.content.Context;
import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.StringUtils;

public class Mood extends Tracker {
    private static final String MOOD = "Mood";

    private static final int MOOD_TRACKER_POSITION = 7;
    /**
     * Levels returned by getDoubleValueOfHappiness; read back through the 0.1 steps, 0.3, 0.6 and
     * 1.0 land on slightly sad, good and supremely great.
     */
    private static final double MOOD_DEPRESSION = 0.3;
    private static final double MOOD_OK = 0.6;
    private static final double MOOD_GOOD = 1.0;

    /**
     * JSON uses anxiety_level and happiness_level, while energy keeps its own name.
     */
    @SerializedName("anxiety_level")
    private double anxiety;
    private double energy;

    @SerializedName("happiness_level")
    private double happiness;

    private String sleep;
    private String exercise;

    private String notes;

    public double getHappiness() {
        return happiness;
    }

    public void setHappiness(double happiness) {
        this.happiness = happiness;
    }

    public double getAnxiety() {
        return anxiety;
    }

    public void setAnxiety(double anxiety) {
        this.anxiety = anxiety;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    @Override
    public String getId() {
        return getID();
    }

    @Override
    public String getTypeName() {
        return MOOD;
    }

    @Override
    public int getTitleID() {
        return R.string.mymood;
    }

    @Override
    public int getSnapshotIconID() {
        int resourceID;

        // Checks rise in steps of 0.1 and each value takes the first bound it is under: 0.25 gives
        // mood_2, anything from 0.9 up (including above 1.0) gives mood_9 and negatives give
        // mood_0. Bounds are exact double compares, so 0.1 + 0.2, which is slightly above 0.3,
        // lands in mood_3.
        if (happiness < 0.1) {
            resourceID = R.drawable.ic_tracker_mood_0;
        } else if (happiness < 0.2) {
            resourceID = R.drawable.ic_tracker_mood_1;
        } else if (happiness < 0.3) {
            resourceID = R.drawable.ic_tracker_mood_2;
        } else if (happiness < 0.4) {
            resourceID = R.drawable.ic_tracker_mood_3;
        } else if (happiness < 0.5) {
            resourceID = R.drawable.ic_tracker_mood_4;
        } else if (happiness < 0.6) {
            resourceID = R.drawable.ic_tracker_mood_5;
        } else if (happiness < 0.7) {
            resourceID = R.drawable.ic_tracker_mood_6;
        } else if (happiness < 0.8) {
            resourceID = R.drawable.ic_tracker_mood_7;
        } else if (happiness < 0.9) {
            resourceID = R.drawable.ic_tracker_mood_8;
        } else {
            resourceID = R.drawable.ic_tracker_mood_9;
        }

        return resourceID;
    }

    @Override
    public String getSheduleTime() {
        // Mood entries carry no schedule time, so this is always empty.
        return "";
    }

    @Override
    public Boolean showTime() {
        return true;
    }

    @Override
    public String getDataAsString() {
        String moodAsString;
        if (happiness < 0.1) {
            moodAsString = "I feel severely depressed";
        } else if (happiness < 0.2) {
            moodAsString = "I feel depressed";
        } else if (happiness < 0.3) {
            moodAsString = "I feel very sad";
        } else if (happiness < 0.4) {
            moodAsString = "I feel slightly sad";
        } else if (happiness < 0.5) {
            moodAsString = "I feel so-so";
        } else if (happiness < 0.6) {
            moodAsString = "I feel okay";
        } else if (happiness < 0.7) {
            moodAsString = "I feel good";
        } else if (happiness < 0.8) {
            moodAsString = "I feel very good";
        } else if (happiness < 0.9) {
            moodAsString = "I feel great";
        } else {
            moodAsString = "I feel supremely great";
        }
        return moodAsString;
    }

    @Override
    public Uri getImageUri() {
        return Uri.EMPTY;
    }

    @Override
    public int getTrackerPosition() {
        return MOOD_TRACKER_POSITION;
    }

    @Override
    public int getOnTypeIconResource() {
        // Returns the happiness-based snapshot icon, so the type icon changes with each entry's
        // level.
        return getSnapshotIconID();
    }

    public static String getStringValueOfHappiness(Context c, double happiness) {
        // The three level helpers differ only in the string array they pass to
        // getStringValueOfIndex.
        return getStringValueOfIndex(c, happiness, R.array.value_of_happiness);
    }

    public static String getStringValueOfAnxiety(Context c, double anxiety) {
        return getStringValueOfIndex(c, anxiety, R.array.value_of_axiety);
    }

    public static String getStringValueOfEnergy(Context c, double energy) {
        return getStringValueOfIndex(c, energy, R.array.value_of_energy);
    }

    public static String getStringValueOfExercise(Context c, String value) {
        // Inserts the given value into the x_minutes_of_exercise format string.
        return String.format(c.getString(R.string.x_minutes_of_exercise), value);
    }

    public static double getDoubleValueOfHappiness(Context c, String happines) {
        // Defaults to MOOD_GOOD, so null or any unmatched text yields 1.0;
        // StringUtils.equalsIgnoreCase handles null and ignores case against the two labels.
        double doubleValue = MOOD_GOOD;
        if (StringUtils.equalsIgnoreCase(happines, c.getString(R.string.severe_depression))) {
            doubleValue = MOOD_DEPRESSION;
        } else if (StringUtils.equalsIgnoreCase(happines, c.getString(R.string.moderate_depression))) {
            doubleValue = MOOD_OK;
        }

        return doubleValue;
    }
}
