/*
 * Models a user's profile as read from JSON through Gson's SerializedName keys, and names the
 * USER_PROFILE table columns in UserColumns. Most string getters turn null into an empty string,
 * so callers can compare and concatenate without null checks. getEmail prefers a non-empty
 * username over the email field. Derived values are computed from stored fields on each call: age
 * from the birth date, login state from the access token, and the provider and hospital checks
 * from exact string matches. getUserJsonObject writes a subset of the fields back under the same
 * JSON keys used for parsing.
 */
package com.belvarel.db.encrypted_db.models;

import android.provider.BaseColumns;

import com.belvarel.medical.R;
import com.belvarel.medical.models.UserLocation;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class UserInfo {

    /**
     * calculateAge expects dateOfBirth in this pattern. A string that does not begin in this form
     * fails to parse, and the age is then 0.
     */
    private static final String DATE_TEMPLATE = "yyyy-MM-dd";
    /**
     * isMale compares with this ignoring case, so "m" also counts as male.
     */
    private static final String MALE = "M";
    private static final String PROVIDER_TYPE = "provider_type";
    private static final String PROVIDER = "provider";
    /**
     * This is the exact hospital name that makes isPCJ true. The match is case-sensitive.
     */
    private static final String PRIMARY_CARE_JOLIET = "Primary Care Joliet";
    /**
     * These JSON keys are shared by the SerializedName annotations and getUserJsonObject, so
     * reading and writing use the same names.
     */
    private static final String DOB = "dob";
    private static final String GENDER = "gender";
    private static final String EMAIL = "email";
    private static final String METRIC = "metric";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String PID = "pid";

    @SerializedName(FIRST_NAME)
    private String firstName;
    @SerializedName(LAST_NAME)
    private String lastName;
    @SerializedName("access_token")
    private String accessToken;
    private String sessionId;
    @SerializedName(GENDER)
    private String sex;
    @SerializedName("user_id")
    private int userID;
    @SerializedName(EMAIL)
    private String userEmail;
    @SerializedName(PID)
    private String patientId;
    /**
     * This is kept apart from userEmail, and getEmail never reads it.
     */
    private String currentEmail;
    @SerializedName(DOB)
    private String dateOfBirth;
    @SerializedName("phone_number")
    private String phone;
    @SerializedName(METRIC)
    private boolean metric;
    @SerializedName("weight_goal")
    private int weightGoal;
    @SerializedName("image_url")
    private String image;
    private UserLocation location;
    @SerializedName("hospital_name")
    private String hospitalName;
    @SerializedName("has_organization")
    private boolean hasOrganization;
    @SerializedName(PROVIDER_TYPE)
    private String providerType;
    /**
     * When non-empty, this takes priority over userEmail in getEmail.
     */
    private String username;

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

    public String getEmail() {
        // Returns username if it is non-empty, else userEmail, else "". For example, username null
        // with userEmail null gives "", and username "a" with any userEmail gives "a".
        return (!this.getUsername().isEmpty()) ? this.getUsername() : userEmail != null ? userEmail : "";
    }

    public void setEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getCurrentEmail() {
        return currentEmail != null ? currentEmail : "";
    }

    public void setCurrentEmail(String currentEmail) {
        this.currentEmail = currentEmail;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDateOfBirth() {
        return dateOfBirth != null ? dateOfBirth : "";
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSex() {
        return sex != null ? sex : "";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserIDString() {
        // Gives the decimal text of userID; an unset id of 0 yields "0".
        return StringUtils.defaultString(String.valueOf(userID));
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String pid) {
        this.patientId = pid;
    }

    public int getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(int weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public UserLocation getLocation() {
        return location;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

    public boolean hasPID() {
        // True only for a non-null, non-empty patient id.
        return this.patientId != null && this.patientId.length() > 0;
    }

    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    public boolean isMale() {
        // Matches "M" ignoring case; a null sex gives false.
        return MALE.equalsIgnoreCase(this.sex);
    }

    public int getAge() {
        // Computed on every call against the current clock. It is 0 when the birth date is missing
        // or unparseable.
        return calculateAge(this.dateOfBirth);
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getHospitalNameID() {
        // Picks one of two string resource ids from isPCJ, which depends on an exact hospital-name
        // match.
        return isPCJ() ? R.string.primary_care_id : R.string.esse_health;
    }


    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getUsername() {
        return username != null ? username : "";
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Takes the difference of calendar years, then subtracts one if this year's birthday is still
     * ahead, meaning a later month, or the same month and a later day. Example: the years differ
     * by 30, the birth month equals the current month, birth day 20 against today's 10, so 20 > 10
     * and the result is 29.
     */
    private int calculateAge(String bday) {
        // Stays 0 when bday is null or unparseable, since both exceptions are caught below.
        int age = 0;
        try {
            // A new formatter is built per call, using the default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_TEMPLATE);
            Date d = formatter.parse(bday);//catch exception
            long milliseconds = d.getTime();

            Calendar birthday = Calendar.getInstance();
            birthday.setTime(new Date(milliseconds));

            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

            if (birthday.get(Calendar.MONTH) > now.get(Calendar.MONTH)) {
                age--;
            } else if (birthday.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                if (birthday.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
                    age--;
                }
            }

        } catch (ParseException e) {
            // Parse failures are only logged, and the method returns the initial 0.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null bday makes parse throw NullPointerException, which is handled the same way as
            // a parse failure.
            e.printStackTrace();
        }

        return age;
    }

    /**
     * Takes a UserInfo parameter, so it overloads rather than overrides Object.equals; collections
     * and equals(Object) calls do not reach it. It compares names, birth date, sex and the metric
     * flag. Email counts only when newUser has a non-empty one, so an empty email on newUser
     * matches any email here.
     */
    public boolean equals(UserInfo newUser) {
        return getFirstName().equals(newUser.getFirstName()) &&
                getLastName().equals(newUser.getLastName()) &&
                getDateOfBirth().equals(newUser.getDateOfBirth()) &&
                getSex().equals(newUser.getSex()) &&
                (newUser.getEmail().isEmpty() ? true : getEmail().equals(newUser.getEmail())) &&
                (isMetric() == newUser.isMetric());
    }

    /**
     * Compares only the metric flag and ignores every other field.
     */
    public boolean equalsLumeris(UserInfo newUser) {
        return isMetric() == newUser.isMetric();
    }

    @Override
    public String toString() {
        // Prints ten values, one per line, in a fixed order. Fields without a null-safe getter
        // (access token, session id, image) print as "null" when unset.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFirstName()).append("\n")
                .append(getLastName()).append("\n")
                .append(getAccessToken()).append("\n")
                .append(getSessionId()).append("\n")
                .append(getSex()).append("\n")
                .append(getUserIDString()).append("\n")
                .append(getEmail()).append("\n")
                .append(getDateOfBirth()).append("\n")
                .append(getPhone()).append("\n")
                .append(getImage());

        return stringBuilder.toString();
    }

    public JsonObject getUserJsonObject() {
        // Reads raw fields, so an unset value is written as JSON null. The email written is
        // userEmail, not getEmail's username preference. Access token, session, phone, location
        // and provider data are not included.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DOB, this.dateOfBirth);
        jsonObject.addProperty(GENDER, this.sex);
        jsonObject.addProperty(FIRST_NAME, this.firstName);
        jsonObject.addProperty(LAST_NAME, this.lastName);
        jsonObject.addProperty(EMAIL, this.userEmail);
        jsonObject.addProperty(METRIC, this.metric);
        jsonObject.addProperty("image_url", this.image);
        jsonObject.addProperty(PID, this.patientId);

        return jsonObject;
    }

    public boolean isUserLoggedIn() {
        // Requires a token longer than one character, so null, "" or a single character all count
        // as logged out.
        return accessToken != null && accessToken.length() > 1;
    }

    public boolean isHasOrganization() {
        return hasOrganization;
    }

    public void setHasOrganization(boolean hasOrganization) {
        this.hasOrganization = hasOrganization;
    }

    public String getProviderType() {
        return providerType != null ? providerType : "";
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public boolean isProvider() {
        // Exact, case-sensitive match on "provider"; a null providerType gives false.
        return PROVIDER.equals(providerType);
    }

    public boolean isPCJ() {
        // A null hospital name gives false, because the constant is the receiver of equals.
        return PRIMARY_CARE_JOLIET.equals(getHospitalName());
    }


    /**
     * Holds the column names for the USER_PROFILE table. Some differ from the JSON keys, for
     * example SEX and BIRTH_DATE where the JSON uses gender and dob.
     */
    public static abstract class UserColumns implements BaseColumns {
        public static final String TABLE_NAME = "USER_PROFILE";

        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email";
        public static final String CURRENT_EMAIL = "current_email";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String USER_ID = "user_id";
        public static final String PATIENT_ID = "patien_id";
        public static final String SESSION_ID = "session_id";
        public static final String METRIC = "metric";
        public static final String SEX = "sex";
        public static final String BIRTH_DATE = "birth_date";
        public static final String PHONE = "phone";
        public static final String IMAGE_URL = "image_url";
        public static final String HOSPITAL_NAME = "hospital_name";
        public static final String PROVIDER_TYPE = "provider_type";
        public static final String WEIGHT_GOAL = "weight_goal";
    }

}
