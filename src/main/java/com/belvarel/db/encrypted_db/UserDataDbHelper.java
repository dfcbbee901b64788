/*
 * Keeps the signed-in user's profile and per-email device records in a SQLCipher-encrypted SQLite
 * database, opened once through getInstance with a key that is created on first use and then kept
 * in SharedPersistence. All instance methods work on the static userDB handle, so getInstance must
 * have run before any of them. Profile writes upsert the single row with _id 1. Device writes
 * first scan DEVICE_INFO, which records a matching email in a static field; the write then updates
 * that row or inserts a new one and clears the field.
 */
package com.belvarel.db.encrypted_db;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.sharedpreferences.SharedPersistence;

import java.security.SecureRandom;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class UserDataDbHelper extends SQLiteOpenHelper {
    private static final String SQL_CREATE_USER_TABLE = "CREATE TABLE USER_PROFILE (" +
            "_id INTEGER PRIMARY KEY," +
            "first_name TEXT," +
            "last_name TEXT," +
            "email TEXT," +
            "current_email TEXT," +
            "birth_date TEXT," +
            "sex TEXT," +
            "access_token TEXT," +
            "phone TEXT," +
            "weight_goal TEXT," +
            "image_url TEXT," +
            "patien_id TEXT," +
            "metric INTEGER," +
            "user_id TEXT," +
            "session_id TEXT," +
            "provider_type TEXT," +
            "hospital_name TEXT )";

    private static final String SQL_CREATE_DEVICE_TABLE = "CREATE TABLE DEVICE_INFO (" +
            "_id INTEGER PRIMARY KEY," +
            "email TEXT," +
            "trusted_device TEXT )";

    /**
     * Only this drop is defined here; no method in this class runs these two drop statements.
     */
    private static final String SQL_DELETE_USER_TABLE = "DROP TABLE IF EXISTS USER_PROFILE";
    private static final String SQL_DELETE_DEVICE_TABLE = "DROP TABLE IF EXISTS DEVICE_INFO";
    private static final String SQL_DELETE_ALL_USER_DATA = "delete from USER_PROFILE";
    private static final String DATABASE_ADD_HOSPITAL_NAME = "ALTER TABLE USER_PROFILE ADD COLUMN "
            + "hospital_name string;";
    private static final String DATABASE_ADD_PROVIDER_TYPE = "ALTER TABLE USER_PROFILE ADD COLUMN "
            + "provider_type string;";
    private static final String COMMA_SEP = ",";
    private static final String END_SEPARATOR = "";

    /**
     * Set by getEmailUpdateStatus when a stored row's email equals the one being written, read by
     * updateDeviceDataToDb, and reset to null at the end of every device write so a later call
     * cannot reuse it.
     */
    private static String emailWhichShouldBeUpdated;

    private static final String SELECT_FROM = "SELECT * FROM ";
    private static final String WHERE = " WHERE ";

    /**
     * instance and userDB are created together in getInstance and shared by all callers; every
     * read and write below goes through userDB.
     */
    private static UserDataDbHelper instance;
    private static SQLiteDatabase userDB;

    /**
     * Raising this above 1 makes SQLiteOpenHelper call onUpgrade for databases made at version 1.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DB_NAME = "axialDB";

    private static final int INT_REPRESENTATION_OF_TRUE = 1;
    private static final int INT_REPRESENTATION_OF_FALSE = 0;


    public UserDataDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized so two threads cannot each build a helper and open the file twice; the database
     * is opened writable with the stored or newly generated key on the first call only.
     */
    public synchronized static UserDataDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataDbHelper(context, DB_NAME, null, DATABASE_VERSION);
            userDB = instance.getWritableDatabase(getSecretKey(context));
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_USER_TABLE);
        db.execSQL(SQL_CREATE_DEVICE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version 1 database gets the two columns added; at version 2 or later nothing
        // runs.
        if (oldVersion < 2) {
            db.execSQL(DATABASE_ADD_PROVIDER_TYPE);
            db.execSQL(DATABASE_ADD_HOSPITAL_NAME);
        }
    }

   /**
    * Returns the stored key if there is one, otherwise makes and stores a new one; later opens
    * must use the same key or the encrypted file cannot be read.
    */
   private static String getSecretKey(Context context) {
       SharedPersistence mPersistence = new SharedPersistence(context);
       String key;
        if (mPersistence.getKey(context) != null) {
            key = mPersistence.getKey(context);
        } else {
            // generate a random hex key for the encrypted database
            byte[] randomBytes = new byte[32];
            new SecureRandom().nextBytes(randomBytes);
            StringBuilder generatedKey = new StringBuilder();
            for (byte randomByte : randomBytes) {
                // Each byte becomes two lowercase hex digits, e.g. byte 10 gives "0a" and byte -1
                // gives "ff", so 32 bytes give a 64-character key.
                generatedKey.append(String.format("%02x", randomByte));
            }
            mPersistence.putKey(context, generatedKey.toString());
            // The key is read back from storage so the returned value is whatever was persisted.
            key= mPersistence.getKey(context);
        }

        return key;
    }

    private void insertDataToDb(ContentValues contentValues ,String tableName) {
        userDB.insert(tableName, null, contentValues);
    }

    private void updateDataInDb(ContentValues contentValues ,String tableName) {
        // Only the row with _id 1 is changed; with no explicit _id, the first insert into an empty
        // USER_PROFILE gets rowid 1, which is the row this targets.
        userDB.update(tableName, contentValues, "_id=1", null);
    }

    /**
     * Fields that are null or END_SEPARATOR are left out, so on update those columns keep their
     * old values rather than being blanked; metric goes through the int overload and is always
     * written as 1 or 0.
     */
    public void updateUserDataToDb(@NonNull UserInfo userInfo) {
        ContentValues contentValues = new ContentValues();

        putDataIfNotNull(contentValues, "first_name",userInfo.getFirstName());
        putDataIfNotNull(contentValues, "last_name",userInfo.getLastName());
        putDataIfNotNull(contentValues, "current_email",userInfo.getCurrentEmail());
        putDataIfNotNull(contentValues, "email",userInfo.getEmail());
        putDataIfNotNull(contentValues, "session_id",userInfo.getSessionId());
        putDataIfNotNull(contentValues, "sex",userInfo.getSex());
        putDataIfNotNull(contentValues, "birth_date",userInfo.getDateOfBirth());
        putDataIfNotNull(contentValues, "access_token",userInfo.getAccessToken());
        putDataIfNotNull(contentValues, "image_url",userInfo.getImage());
        putDataIfNotNull(contentValues, "phone",userInfo.getPhone());
        putDataIfNotNull(contentValues, "patien_id",userInfo.getPatientId());
        putDataIfNotNull(contentValues, "user_id",userInfo.getUserID());
        putDataIfNotNull(contentValues, "weight_goal",userInfo.getWeightGoal());
        putDataIfNotNull(contentValues, "metric",userInfo.isMetric() ? INT_REPRESENTATION_OF_TRUE : INT_REPRESENTATION_OF_FALSE);
        putDataIfNotNull(contentValues, "provider_type",userInfo.getProviderType());
        putDataIfNotNull(contentValues, "hospital_name",userInfo.getHospitalName());


        // Chooses update or insert by whether USER_PROFILE has any row at all, keeping the table
        // to one profile row.
        if (checkIsUserInfoInDB()) {
            updateDataInDb(contentValues,"USER_PROFILE");
        } else {
            insertDataToDb(contentValues,"USER_PROFILE");
        }
    }

    /**
     * Removes every profile row but keeps the table and DEVICE_INFO untouched; does nothing if the
     * database was never opened.
     */
    public void clearUserInfo (){
        if (userDB != null)
            userDB.execSQL(SQL_DELETE_ALL_USER_DATA);
    }


    public void updateDeviceDataToDb(@NonNull DeviceInfo deviceInfo) {
        ContentValues contentValues = new ContentValues();

        putDataIfNotNull(contentValues, "email",deviceInfo.getDeviceEmail());
        putDataIfNotNull(contentValues, "trusted_device",deviceInfo.getTrustedDevice());


        // checkIsDeviceInfoInDB runs first and may set emailWhichShouldBeUpdated, so the field
        // check must come after it. E.g. stored emails a and b, writing c: the table is not empty
        // but the field stays null, so a new row is inserted.
        if (checkIsDeviceInfoInDB(deviceInfo.getDeviceEmail())&&emailWhichShouldBeUpdated!=null) {
            userDB.update("DEVICE_INFO", contentValues, "email=?", new String[]{emailWhichShouldBeUpdated});
        } else {
            insertDataToDb(contentValues, "DEVICE_INFO");
        }
        emailWhichShouldBeUpdated=null;
    }

    private void putDataIfNotNull(ContentValues contentValues, String userProfileDbFieldName,String data) {
        if (data!=null&&!data.equals(END_SEPARATOR))
            contentValues.put(userProfileDbFieldName,data);
    }  private void putDataIfNotNull(ContentValues contentValues, String userProfileDbFieldName,float data) {
        // Zero is treated as missing, so a value of 0 can never be written through this overload.
        if (data!=0)
            contentValues.put(userProfileDbFieldName,data);
    }
    /**
     * Unlike the other overloads this writes every value, including 0, which updateUserDataToDb
     * needs to store metric as false.
     */
    private void putDataIfNotNull(ContentValues contentValues, String userProfileDbFieldName,int data) {
            contentValues.put(userProfileDbFieldName,data);
    }


    /**
     * Reads every profile row but returns only the first; an empty table yields a new empty
     * UserInfo, while a null cursor shows a toast and returns null, so callers must handle null.
     */
    public UserInfo getUserInfo(Context context) {
        Cursor cursor = userDB.rawQuery(SELECT_FROM + "USER_PROFILE", null);
        UserInfo userInfo=null;

        if (cursor != null) {
            ArrayList<UserInfo> userProfiles = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    UserInfo userProfile = new UserInfo();
                    userProfile.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                    userProfile.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                    userProfile.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    userProfile.setDateOfBirth(cursor.getString(cursor.getColumnIndex("birth_date")));
                    userProfile.setCurrentEmail(cursor.getString(cursor.getColumnIndex("current_email")));
                    userProfile.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                    userProfile.setAccessToken(cursor.getString(cursor.getColumnIndex("access_token")));
                    userProfile.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                    userProfile.setImage(cursor.getString(cursor.getColumnIndex("image_url")));
                    userProfile.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                    userProfile.setPatientId(cursor.getString(cursor.getColumnIndex("patien_id")));
                    userProfile.setUserID(cursor.getInt(cursor.getColumnIndex("user_id")));
                    userProfile.setWeightGoal(cursor.getInt(cursor.getColumnIndex("weight_goal")));
                    userProfile.setDateOfBirth(cursor.getString(cursor.getColumnIndex("birth_date")));
                    // metric is stored as 1 or 0 by updateUserDataToDb, so only 1 maps back to
                    // true.
                    userProfile.setMetric(cursor.getInt(cursor.getColumnIndex("metric"))==1);
                    userProfile.setProviderType(cursor.getString(cursor.getColumnIndex("provider_type")));
                    userProfile.setHospitalName(cursor.getString(cursor.getColumnIndex("hospital_name")));



                    userProfiles.add(userProfile);
                } while (cursor.moveToNext());

            }
            cursor.close();
            userInfo = userProfiles.size()!=0 ? userProfiles.get(0): new UserInfo();


        } else {
            Toast.makeText(context, R.string.error_database_reading, Toast.LENGTH_LONG).show();
        }

        return userInfo;
    }

    public DeviceInfo getDeviceInfo(Context context, String deviceEmail) {
        DeviceInfo deviceInfo = null;
        // A null email returns null without querying; the email is passed as a bound argument
        // rather than concatenated into the SQL.
        if (deviceEmail!=null) {
            Cursor cursor = userDB.rawQuery(SELECT_FROM + "DEVICE_INFO" + WHERE + "email" + "=?", new String[]{deviceEmail});


            if (cursor != null) {
                deviceInfo= updateCurrentDeviceDBData(cursor);
            } else {
                Toast.makeText(context, R.string.error_database_reading, Toast.LENGTH_LONG).show();
            }
        }

        return deviceInfo;
    }

    /**
     * Returns the first matching row, or an empty DeviceInfo when none match, and closes the
     * cursor either way.
     */
    private DeviceInfo updateCurrentDeviceDBData(Cursor cursor) {
        ArrayList<DeviceInfo> deviceInfoArrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceEmail(cursor.getString(cursor.getColumnIndex("email")));
                deviceInfo.setTrustedDevice(cursor.getString(cursor.getColumnIndex("trusted_device")));

                deviceInfoArrayList.add(deviceInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return deviceInfoArrayList.size() !=0 ? deviceInfoArrayList.get(0): new DeviceInfo();
    }

    /**
     * Any row at all counts as present; the cursor is closed on both paths.
     */
    private static boolean checkIsUserInfoInDB() {
        Cursor cursor = userDB.rawQuery(SELECT_FROM + "USER_PROFILE", null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * True whenever DEVICE_INFO has any row, whether or not the email matches; the match itself is
     * reported only through emailWhichShouldBeUpdated. The && means the scan runs only on a
     * non-empty cursor.
     */
    private  boolean checkIsDeviceInfoInDB(String deviceEmail) {
        Cursor cursor = userDB.rawQuery(SELECT_FROM + "DEVICE_INFO", null);
        return isCursorNotEmptyAndNotNull(cursor) && getEmailUpdateStatus(cursor, deviceEmail);
    }

    private boolean isCursorNotEmptyAndNotNull(@Nullable Cursor cursor) {
        return cursor != null && !isCursorEmpty(cursor);
    }

    /**
     * An empty cursor is closed here because the caller short-circuits and never touches it again;
     * a non-empty one stays open for getEmailUpdateStatus to close.
     */
    private boolean isCursorEmpty(@NonNull Cursor cursor) {
        boolean result = cursor.getCount() <= 0;
        if (result) {
            cursor.close();
        }
        return result;
    }

    /**
     * Scans all rows and records deviceEmail in the static field if any row matches; returns true
     * for any non-null cursor regardless of a match, and closes it.
     */
    private  boolean getEmailUpdateStatus(Cursor cursor, @NonNull String deviceEmail) {

        boolean result = false;

        if (cursor!=null) {
            if (cursor.moveToFirst()) {
                do {
                    String emailFromDb = cursor.getString(cursor.getColumnIndex("email"));
                    if (emailFromDb != null && emailFromDb.equals(deviceEmail)) {
                        emailWhichShouldBeUpdated = deviceEmail;
                    }
                } while (cursor.moveToNext());
            }
            result = true;
            cursor.close();
        }
        return result;
    }

}
