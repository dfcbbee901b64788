/*
 * Gson-mapped contact entry that carries the contact type, email addresses, phone, subject,
 * description, image, app-view data, update date and name read from the response keys. Phone and
 * name have setters, so they can be replaced after parsing.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class ContactUsResponse {

    @SerializedName("contact_type")
    String contactType;

    @SerializedName("email")
    String email;

    @SerializedName("phone_number")
    String phone;

    @SerializedName("support_email")
    String supportEmail;

    @SerializedName("feedback_email")
    String feedbackEmail;

    @SerializedName("subject")
    String subject;

    @SerializedName("description")
    String description;

    @SerializedName("image")
    String image;

    @SerializedName("view_apps")
    String viewApps;

    @SerializedName("updated_date")
    String updatedDate;

    @SerializedName("name")
    String name;

    /**
     * Returns 2 whatever the parsed data holds, so every instance reports the same view type.
     */
    public int getViewType() {
        return 2;
    }

    public String getContactType() {
        return contactType;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getFeedbackEmail() {
        // Turns a missing feedback_email into an empty string so callers can use it without a null
        // check. getDescription does the same, while the other getters return null for absent
        // keys.
        return feedbackEmail == null ? "" : feedbackEmail;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getImage() {
        return image;
    }

    public String getViewApps() {
        return viewApps;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
