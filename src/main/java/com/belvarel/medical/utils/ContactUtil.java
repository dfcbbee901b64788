package com.belvarel.medical.utils;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.belvarel.medical.R;
import com.belvarel.medical.models.ContactItemResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes places, physicians and hospital contacts into the device's contacts. Callers hold the
 * write-contacts permission.
 */
public class ContactUtil {

    private static final String TAG = "ContactUtil";

    /**
     * One batch that inserts a raw contact (no account) and its data rows: the name, each
     * non-empty phone and address, the email when given and the photo when not empty. Every data
     * row refers back to the raw contact insert at index 0. Apply it with
     * ContentResolver.applyBatch(ContactsContract.AUTHORITY, ...).
     */
    public static ArrayList<ContentProviderOperation> createContactContent(String name, ArrayList<String> phones,
                                                                            String email, ArrayList<String> addresses,
                                                                            byte[] photo) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(dataRow(StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name)
                .build());

        for (String phone : phones) {
            if (phone != null && phone.length() > 0) {
                ops.add(dataRow(Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, phone)
                        .withValue(Phone.TYPE, Phone.TYPE_WORK)
                        .build());
            }
        }

        if (email != null && email.length() > 0) {
            ops.add(dataRow(Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.ADDRESS, email)
                    .withValue(Email.TYPE, Email.TYPE_WORK)
                    .build());
        }

        for (String address : addresses) {
            if (address != null && address.length() > 0) {
                ops.add(dataRow(StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(StructuredPostal.FORMATTED_ADDRESS, address)
                        .withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
                        .build());
            }
        }

        if (photo != null && photo.length > 0) {
            ops.add(dataRow(Photo.CONTENT_ITEM_TYPE)
                    .withValue(Photo.PHOTO, photo)
                    .build());
        }
        return ops;
    }

    private static ContentProviderOperation.Builder dataRow(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /**
     * Splits a phone field holding several numbers, separated by commas, semicolons or line
     * breaks, into "label:number" entries. A number without a label gets the "phone" label, so
     * "ER:555-0100, 555-0111" gives ["ER:555-0100", "Phone:555-0111"].
     */
    public static List<String> getPhoneList(Context context, String phones) {
        List<String> result = new ArrayList<>();
        if (phones == null) {
            return result;
        }
        for (String entry : phones.split("[,;\\n]")) {
            entry = entry.trim();
            if (entry.length() > 0) {
                result.add(entry.contains(":") ? entry : context.getString(R.string.phone) + ":" + entry);
            }
        }
        return result;
    }

    /**
     * Adds the contact's name and phone as a new device contact. A failure is only logged.
     */
    public static void addContacts(ContactItemResponse contact, Context context) {
        ArrayList<String> phones = new ArrayList<>();
        phones.add(contact.getPhone());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    createContactContent(contact.getName(), phones, null, new ArrayList<String>(), null));
        } catch (RemoteException | OperationApplicationException e) {
            LogManager.error(TAG, "Unable to add contact", e);
        }
    }
}
