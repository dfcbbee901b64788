/*
 * Health event carrying a cholesterol reading, whose full constructor fills the HealthEvent fields
 * from that reading.
 */
package com.belvarel.medical.models;

public class CholesterolHealthEvent extends HealthEvent {

    private static final String CHOLESTEROL = "cholesterol";

    private static final String CHOLESTEROL_FORMAT = "Total: %d LDL: %d HDL: %d TRI: %d";

    private CholesterolReading cholesterol;

    public CholesterolHealthEvent() {
        super();
    }

    /**
     * Category and display name are both set to "cholesterol", and the creation time falls back to
     * startDate when eventCreatedAt is null. The reading must be set before the name and data
     * string, since both use its formatted text.
     */
    public CholesterolHealthEvent(CholesterolReading cholesterolReading, String startDate, String notes, String eventCreatedAt) {
        super();
        setCategory(CHOLESTEROL);
        setCategoryDisplayName(CHOLESTEROL);
        setCholesterol(cholesterolReading);
        setStartDate(startDate);
        setNotes(notes);
        setCreatedAt(eventCreatedAt == null ? startDate : eventCreatedAt);
        setName(getFullCholesterolReading());
        setDataAsString(getFullCholesterolReading());
    }

    public CholesterolReading getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(CholesterolReading cholesterol) {
        this.cholesterol = cholesterol;
    }

    /**
     * Reading values 200, 120, 50 and 150 give "Total: 200 LDL: 120 HDL: 50 TRI: 150".
     */
    public String getFullCholesterolReading(){
        return String.format(CHOLESTEROL_FORMAT, cholesterol.getTotal(), cholesterol.getLdl(), cholesterol.getHdl(), cholesterol.getTri());
    }
}
