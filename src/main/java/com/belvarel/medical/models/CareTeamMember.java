/*
 * Describes a care team member that Gson reads from JSON, with display helpers for the name, the
 * photo and the working hours. The name comes from the name field when it is set. Otherwise it
 * comes from the JSON text held in data, where practice_name is read and then replaced by first
 * and last name when both exist. The static isCareTeamMember check is what Contact.isMemberOf
 * calls to match any Filterable by id.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CareTeamMember {


    @SerializedName("id")
    public String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("type_id")
    public String typeId;
    public String type;
    public String name;
    public String title;

    ArrayList<String> hours;
    private String address;
    public String data;
    public String specialties;

    private static final String PRACTICE_NAME = "practice_name";
    private static final String COMMA = ", ";
    private static final String NEW_LNE = "\n";

    @SuppressWarnings("unused")
    public CareTeamMember() {
    }

    @SuppressWarnings("unused")
    public CareTeamMember(String type, String typeId) {
        this.type = type;
        this.typeId = typeId;
    }


    /**
     * Compares the user's id with each entry in turn and stops at the first match; an empty list
     * gives false.
     */
    public static boolean isCareTeamMember(Filterable user, ArrayList<String > careTeamIds){
        boolean isCareTeamMember = false;
        for(String id: careTeamIds){
            if(user.getId().equals(id)){
                isCareTeamMember = true;
                break;
            }
        }
        return isCareTeamMember;
    }

    public Uri getImageUri(){
        if(imageUrl != null)
            return Uri.parse(imageUrl);
        return Uri.EMPTY;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * getString throws JSONException when practice_name is absent, which is caught and leaves the
     * empty string. When first and last name are both set, "first last" replaces the practice
     * name.
     */
    public String getProviderName() {
        String nameData = "";
        try {
            JSONObject dataObj = new JSONObject(data);
            if (dataObj.getString(PRACTICE_NAME) != null)
                nameData = dataObj.getString(PRACTICE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(getFirstName() != null && getLastName() != null){
            nameData = getFirstName() + " " + getLastName();
        }
        return nameData;
    }

    public String getName() {
        if(name != null && !name.isEmpty()){
            return name;
        }
        return getProviderName();
    }

    /**
     * Joins at most the first two entries, and any later one is ignored. With "Mon-Fri 9-5" and
     * "Sat 10-2", isInfo true puts them on two lines, and false gives "Mon-Fri 9-5, Sat 10-2".
     * Null or empty hours give an empty string, and a null or empty second entry is skipped.
     */
    public String getHoursString(boolean isInfo) {
        String workHours = "";
        if (hours != null && !hours.isEmpty()) {
            workHours = hours.get(0);
            if (hours.size() > 1 && hours.get(1) != null && !hours.get(1).isEmpty())
                workHours += (isInfo ? NEW_LNE : COMMA) + hours.get(1);
        }
        return workHours;
    }

    public ArrayList<String> getHours() {
        return hours;
    }

    public String getAddress() {
        return address;
    }

    public String getPracticeName() {
        String nameData = "";
        try {
            JSONObject dataObj = new JSONObject(data);
            if (dataObj.getString(PRACTICE_NAME) != null)
                nameData = dataObj.getString(PRACTICE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameData;
    }

}
