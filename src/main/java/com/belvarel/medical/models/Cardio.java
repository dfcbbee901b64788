/*
 * Holds one blood pressure and resting pulse reading as a Tracker entry, with the pulse filled by
 * Gson from the JSON key resting_heartrate. The Tracker overrides return fixed values: the type
 * name, the title and icon resources, tracker position 4, an empty schedule time and an empty
 * image URI. getDataAsString picks one of three formats from which values are positive, while
 * toString and isValide look only at the two pressures.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

public class Cardio extends Tracker {

    private int systolic;
    private int diastolic;
    @SerializedName("resting_heartrate")
    private int pulse;
    private final static String DATA_FORMAT_XXX = "%d / %d  %d bpm";
    private final static String DATA_FORMAT_XX = "%d / %d";
    private final static String DATA_FORMAT_X = "%d bpm";

    private static final int CARDIO_TRACKER_POSITION = 4;

    private final static String CARDIO = "Cardio";

    public Cardio() {
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    @Override
    public String getId() {
        return getID();
    }

    @Override
    public String getTypeName() {
        return CARDIO;
    }

    @Override
    public int getTitleID() {
        return R.string.pressure_app_name;
    }

    @Override
    public int getSnapshotIconID() {
        return R.drawable.ic_tracker_blood_pressure;
    }

    @Override
    public String getSheduleTime() {
        return "";
    }

    @Override
    public Boolean showTime() {
        return true;
    }

    /**
     * Chooses the text by which values are above zero. 120, 80 and 70 give "120 / 80  70 bpm", and
     * 120, 80 and 0 give "120 / 80". Any other mix, such as systolic 0 with pulse 65, falls to the
     * pulse-only form "65 bpm".
     */
    @Override
    public String getDataAsString() {
        String dataString;
        if(pulse > 0 && systolic > 0 && diastolic > 0){
            dataString = String.format(DATA_FORMAT_XXX, systolic, diastolic, pulse);
        }else if(systolic > 0 && diastolic > 0 && pulse <= 0){
            dataString = String.format(DATA_FORMAT_XX, systolic, diastolic);
        }else{
            dataString = String.format(DATA_FORMAT_X , pulse);
        }

        return dataString;
    }

    @Override
    public Uri getImageUri() {
        return Uri.EMPTY;
    }

    @Override
    public int getTrackerPosition() {
        return CARDIO_TRACKER_POSITION;
    }

    @Override
    public int getOnTypeIconResource() {
        return R.drawable.ic_tracker_blood_pressure;
    }

    @Override
    public String toString() {
        return String.format(DATA_FORMAT_XX, systolic, diastolic);
    }

    /**
     * True only when both pressures are above zero; the pulse does not count.
     */
    public boolean isValide(){
        if(getSystolic() > 0 && getDiastolic() > 0){
            return true;
        }else{
            return false;
        }
    }
}
