/*
 * Models one medication as both a Gson-mapped record and a Tracker entry: pill identity fields
 * come from JSON keys such as spl_set_id and dosage_form, and the Tracker overrides supply a fixed
 * type name, title, icon and position. Display text, schedule time and daily dose all read the
 * first DailySchedule of the first MedicationSchedule, reached through getMainMedSchedule.
 * getDosageForm fills a blank dosage form from the pill shape and keeps it, so later reads and
 * getMedDataAsString see the derived value. Start and end dates are both written onto that same
 * main schedule.
 */
package com.belvarel.medical.models;

import android.content.Context;
import android.net.Uri;

import com.belvarel.medical.R;
import com.belvarel.medical.tracker.medication.DailySchedule;
import com.belvarel.medical.tracker.medication.MedPillView;
import com.belvarel.medical.tracker.medication.MedicationSchedule;
import com.belvarel.medical.tracker.medication.UserNotes;
import com.belvarel.medical.tracker.medication.enums.DosageForm;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;
import com.belvarel.medical.utils.DateConversion;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public class Med extends Tracker implements Serializable {

    private static final String MEDICATIONS = "Medications";

    /**
     * Slot this tracker reports from getTrackerPosition; Mood reports 7.
     */
    private static final int MEDICATION_TRACKER_POSITION = 1;

    /**
     * Fills as name, line break, dose, dosage form and time; the spaces around the line break stay
     * in the output.
     */
    private static final String MED_DATA_FORMAT = "%s \n %s %s at %s";

    @SerializedName("spl_set_id")
    private String splSetID;

    private String ndc9;
    private String ndc11;

    @SerializedName("dosage_form")
    private String dosageForm;
    private String shape;
    private String size;
    private String color;
    private int score;
    private String name;
    @SerializedName("rx_name")
    private String rxName;

    @SerializedName("updated_at")
    private String updatedAt;

    private String imprint;
    @SerializedName("image_url")
    private String imageURL;

    private String strength;

    @SerializedName("oakz_id")
    private Long oakzID;
    @SerializedName("user_id")
    private Long userID;
    @SerializedName("medication_id")
    private Long medicationID;

    private boolean isNewMed;

    @SerializedName("medication_schedules")
    private ArrayList<MedicationSchedule> medicationSchedules = new ArrayList<>();

    @SerializedName("user_notes")
    private UserNotes userNotes;

    public Med() {
    }

    public Med(String splSetID, String ndc9, String ndc11, String dosageForm, String shape, String size, String color, int score, String name, String rxName, String updatedAt, String imprint, String imageURL, String strength, Long oakzID, Long userID, Long medicationID) {
        this.splSetID = splSetID;
        this.ndc9 = ndc9;
        this.ndc11 = ndc11;
        this.dosageForm = dosageForm;
        this.shape = shape;
        this.size = size;
        this.color = color;
        this.score = score;
        this.name = name;
        this.rxName = rxName;
        this.updatedAt = updatedAt;
        this.imprint = imprint;
        this.imageURL = imageURL;
        this.strength = strength;
        this.oakzID = oakzID;
        this.userID = userID;
        this.medicationID = medicationID;
    }

    public String getSplSetID() {
        return splSetID;
    }

    public void setSplSetID(String splSetID) {
        this.splSetID = splSetID;
    }

    public String getNdc9() {
        return ndc9;
    }

    public void setNdc9(String ndc9) {
        this.ndc9 = ndc9;
    }

    public String getNdc11() {
        return ndc11;
    }

    public void setNdc11(String ndc11) {
        this.ndc11 = ndc11;
    }

    public String getDosageForm() {
        // Derives a blank dosage form from the shape's PillShape and stores it in the field, so
        // this getter changes state and later calls skip the lookup; a non-blank value from JSON
        // is returned untouched.
        if (StringUtils.isBlank(dosageForm)) {
            dosageForm = PillShape.parseFromName(shape).getDosageForm().getDisplayName();
        }
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRxName() {
        return rxName;
    }

    public void setRxName(String rxName) {
        this.rxName = rxName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImprint() {
        return imprint;
    }

    public void setImprint(String imprint) {
        this.imprint = imprint;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public Long getOakzID() {
        return oakzID;
    }

    public void setOakzID(Long oakzID) {
        this.oakzID = oakzID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getMedicationID() {
        return medicationID;
    }

    public void setMedicationID(Long medicationID) {
        this.medicationID = medicationID;
    }

    public boolean isNewMed() {
        return isNewMed;
    }

    public void setNewMed(boolean newMed) {
        isNewMed = newMed;
    }

    public ArrayList<MedicationSchedule> getMedicationSchedules() {
        return medicationSchedules;
    }

    public void setMedicationSchedules(ArrayList<MedicationSchedule> medicationSchedules) {
        this.medicationSchedules = medicationSchedules;
    }

    public UserNotes getUserNotes() {
        return userNotes;
    }

    public void setUserNotes(UserNotes userNotes) {
        this.userNotes = userNotes;
    }

    @Override
    public String getId() {
        return getID();
    }

    @Override
    public String getTypeName() {
        return MEDICATIONS;
    }

    @Override
    public int getTitleID() {
        return R.string.medications_app_name;
    }

    @Override
    public int getSnapshotIconID() {
        return R.drawable.pill;
    }

    @Override
    public String getSheduleTime() {
        // Reports the time of the first daily entry; showTime returns false for medications.
        return getTime24();
    }

    @Override
    public Boolean showTime() {
        return false;
    }

    @Override
    public String getDataAsString() {
        // Uses only the first daily entry of the main schedule and needs at least one to exist;
        // other entries are not shown here.
        DailySchedule dailySchedule = getMainMedSchedule().getDailySchedule().get(0);
        return getMedDataAsString(dailySchedule);
    }

    @Override
    public Uri getImageUri() {
        return Uri.EMPTY;
    }

    @Override
    public int getTrackerPosition() {
        return MEDICATION_TRACKER_POSITION;
    }

    /**
     * Builds the text for one dose from the medication name, the entry's dose, a normalized dosage
     * form and the entry's time converted by DateConversion.convert24HourTo12Hour.
     */
    public String getMedDataAsString(DailySchedule ds) {
        float dose = ds.getDose();
        // Keeps only the text before the first comma, so a value like "TABLET, FILM COATED" is
        // parsed as "TABLET"; a value with no comma is used whole.
        String df = getDosageForm().split(",")[0];
        // Unknown forms map to DosageForm.NONE and print as nothing; known ones print
        // capitalizeFully of the enum name, or of its plural when the dose is strictly above 1.0,
        // so doses of 1.0 or 0.5 stay singular and an enum name like TABLET shows as Tablet.
        DosageForm dosageForm = DosageForm.parseFromName(df);

        // clear the dosage form display string if it doesn't match one of our known dosage forms
        if (DosageForm.NONE == dosageForm) {
            df = "";
        } else {
            // pluralize the dosage form if needed
            df = WordUtils.capitalizeFully(dose > 1.0f ? dosageForm.getPlural() : dosageForm.name());
        }

        // String.valueOf on the float always keeps a decimal part, so a dose of 2 prints as 2.0.
        return String.format(MED_DATA_FORMAT, this.getName(), String.valueOf(dose), df, DateConversion.convert24HourTo12Hour(ds.getTime()));
    }

    public MedicationSchedule getMainMedSchedule() {
        // Treats the first schedule as the main one; with none, returns a new empty
        // MedicationSchedule that is not added to the list, so writes to it are not kept on this
        // Med.
        if (medicationSchedules.size() > 0) {
            return medicationSchedules.get(0);
        }
        return new MedicationSchedule();
    }

    private DailySchedule getDailySchedule() {
        // Same first-entry lookup as getDataAsString, shared by getDailyDosageAmount and
        // getTime24.
        return getMainMedSchedule().getDailySchedule().get(0);
    }

    public Float getDailyDosageAmount() {
        return getDailySchedule().getDose();
    }

    public String getTime24() {
        return getDailySchedule().getTime();
    }

    public void setEndDate(String endDate) {
        // Writes through getMainMedSchedule, so it affects the stored first schedule only when one
        // exists.
        getMainMedSchedule().setStopsOn(endDate);
    }

    public void setStartDate(String startDate) {
        getMainMedSchedule().setStartsOn(startDate);
    }

    public MedPillView getMedPillView(Context c) {
        // Builds the pill view from the parsed shape and color and passes score minus one, so a
        // score of 1 becomes 0 and the unset default of 0 becomes -1.
        return new MedPillView(c, PillShape.parseFromName(getShape()), PillColor.parseFromName(getColor()), getScore() - 1);
    }
}
