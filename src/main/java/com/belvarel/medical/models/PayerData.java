/*
 * Holds one payer contact's description, phones and emails, and flattens either list into
 * newline-joined text.
 */
package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayerData {

    private static final String NEWLINE = "\n";

    @SerializedName("contact_description")
    private String description;
    private ArrayList<String> phones;
    private ArrayList<String> emails;

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public String getPhoneString() {
        return valueToString(phones);
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public String getEmailsString() {
        return valueToString(emails);
    }

    /**
     * Appends a newline after every value, including the last, so a and b become a, newline, b,
     * newline, and an empty list gives an empty string; a null list makes the loop throw
     * NullPointerException.
     */
    private String valueToString(ArrayList<String> values) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String currentValue : values) {
            stringBuilder.append(currentValue).append(NEWLINE);
        }

        return stringBuilder.toString();
    }
}
