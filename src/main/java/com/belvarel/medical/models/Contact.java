/*
 * Models an address-book contact that can be filled from JSON through the Gson field names or read
 * from the device contacts provider by makeContactsList. That method walks every contact row. For
 * each contact with a phone number it queries the phone and email rows, normalising numbers before
 * adding them. Contacts sort by name and match care team lists by id through
 * CareTeamMember.isCareTeamMember. The photo URI is built from data or from id.
 */
package com.belvarel.medical.models;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belvarel.medical.utils.LogManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Contact implements Filterable, Comparable<Contact>, Serializable {
    @SerializedName("contact_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("is_care_team_member")
    private boolean isCareTeamMember;

    @SerializedName("care_team_id")
    private String careTeamId;

    private String idOnPhone;

    private boolean hasPhoneNumber;

    /**
     * Filled from the image_uri key; getThumbnailUri reads the device contact id out of this text.
     */
    @SerializedName("image_uri")
    private String data;

    @SerializedName("phone")
    private ArrayList<String> phoneNumbers = new ArrayList<>();

    @SerializedName("email")
    private ArrayList<String> emailAddresses = new ArrayList<>();

    // Constructor
    public Contact(String id, String name, ArrayList<String> phoneNumbers, ArrayList<String> emails) {

        // Initialize
        this.id = id;
        this.name = name;

        // Initialize data of the contact
        for (String item : phoneNumbers) {
            // Items are copied one by one into this contact's own lists, so the lists passed in
            // are not kept.
            this.phoneNumbers.add(item);
        }

        // Initialize data of the contact
        for (String item : emails) {
            this.emailAddresses.add(item);
        }

    }

    public Contact(String id, String name, boolean hasPhoneNumber) {
        this.id = id;
        this.name = name;
        this.hasPhoneNumber = hasPhoneNumber;
    }


    public String getData() {
        return data;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static ArrayList<Contact> makeContactsList(android.app.Activity activity) {
        ArrayList<Contact> contactsList = new ArrayList<>();

        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
        String _ID = ContactsContract.Contacts._ID;
        String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
        String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;

        Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
        String NUMBER = ContactsContract.CommonDataKinds.Phone.DATA1;

        Uri EmailCONTENT_URI =  ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        String EmailCONTACT_ID = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
        String DATA = ContactsContract.CommonDataKinds.Email.DATA1;

        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URI, null, null, null, null);
        // Loop for every contact in the phone
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                String contactId = cursor.getString(cursor.getColumnIndex(_ID));
                String name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));

                LogManager.debug("CONTACT_NAME", name);

                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER)));
                Contact contact = new Contact(contactId, name, hasPhoneNumber > 0);
                if (hasPhoneNumber > 0) {

                    // Query and loop for every phone number of the contact
                    Cursor phoneCursor = contentResolver.query(PhoneCONTENT_URI, null, Phone_CONTACT_ID + " = ?", new String[]{contactId}, null);

                    String lastnumber = "";
                    while (phoneCursor.moveToNext()) {
                        // Strips every non-digit, so "+1 (555) 123-4567" becomes "15551234567".
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex(NUMBER)).replaceAll("[^0-9]+","");

                        // Skips a number whose digits contain the last kept one. After
                        // "5551234567" is kept, "15551234567" is dropped as the same number with a
                        // country code. lastnumber holds the bare digits, taken before the plus
                        // sign and quotes are added.
                        if(lastnumber.isEmpty() || !number.contains(lastnumber)) {
                            lastnumber = number;
                            // A number starting with 1 gets a leading plus, and then the whole
                            // number is wrapped in double quote characters, so "15551234567" is
                            // stored as +15551234567 inside quotes.
                            number = (number.startsWith("1") ? "+" : "") + number;
                            number = "\"" + number + "\"";
                            contact.addPhoneNumber(number);
                        }
                    }
                    phoneCursor.close();

                    // Query and loop for every email of the contact
                    Cursor emailCursor = contentResolver.query(EmailCONTENT_URI, null, EmailCONTACT_ID + " = ?", new String[]{contactId}, null);

                    while (emailCursor.moveToNext()) {

                        contact.addEmailAddress(emailCursor.getString(emailCursor.getColumnIndex(DATA)));
                    }
                    emailCursor.close();
                }
                contactsList.add(contact);
            }
        }
        cursor.close();
        return contactsList;
    }

    @Override
    public int compareTo(Contact another) {
        // Orders by name with String.compareTo, which is case-sensitive, so uppercase names sort
        // before lowercase ones.
        return name.compareTo(another.name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @SuppressWarnings("unused")
    public void setId(String id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public void setHasPhoneNumber(boolean hasPhoneNumber) {
        this.hasPhoneNumber = hasPhoneNumber;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean hasPhoneNumber() {
        return this.hasPhoneNumber;
    }

    public void addPhoneNumber(String value) {
        this.phoneNumbers.add(value);
    }

    @SuppressWarnings("WeakerAccess")
    public ArrayList<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void addEmailAddress(String value) {
        this.emailAddresses.add(value);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ArrayList<String> getEmailAddresses() {
        return emailAddresses;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public Uri getThumbnailUri(android.app.Activity activity) {
        // Appends the id, parsed as a long, to the contacts URI and then adds the photo directory
        // segment; an id that is not a number throws NumberFormatException.
        long contactId = Long.parseLong(this.id);

        Uri contactUri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        return photoUri;
    }

    /**
     * When data is set, everything from index 40 onward is taken as the device contact id, stored
     * in idOnPhone and appended to the contacts URI. Otherwise the contact's own id is used.
     * Either value must parse as a long.
     */
    public Uri getThumbnailUri() {
        Uri photoUri;
        if(data != null){
            idOnPhone = data.substring(40);
            photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(idOnPhone));
        }else{
            photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
        }
        return photoUri;
    }

    private boolean duplicateCheck(String item, ArrayList<String> list) {
        boolean isDuplicate = false;

        for (String i : list) {
            if (i.equals(item)) {
                isDuplicate = true;
                break;
            }
        }

        return isDuplicate;
    }

    @Override
    public boolean isMemberOf(ArrayList<String> careTeamIds) {
        return CareTeamMember.isCareTeamMember(this, careTeamIds);
    }

    public String getCareTeamId() {
        return careTeamId;
    }

    public void setCareTeamId(String careTeamId) {
        this.careTeamId = careTeamId;
    }

    public boolean isCareTeamMember() {
        return isCareTeamMember;
    }

    public void setCareTeamMember(boolean careTeamMember) {
        isCareTeamMember = careTeamMember;
    }

}
