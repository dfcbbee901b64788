/*
 * Holds app-wide intent and bundle keys, database and menu file names, date formats and hourly
 * dose slots. Methods compare BuildConfig.FLAVOR to decide which app this build is, and pick the
 * profile screen from that. Two lazily built instances are cached in static fields:
 * SharedPersistence and DBSQLite. Both are built from the application context on first request and
 * then returned to every caller.
 */
package com.belvarel.common.utils;

import android.content.Context;
import android.util.TypedValue;

import com.belvarel.medical.BuildConfig;
import com.belvarel.medical.database.DBSQLite;
import com.belvarel.medical.home.ProfileActivity;
import com.belvarel.medical.home.ProviderProfileActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.FastDateFormat;

/**
 * App-wide keys, formats and the checks for which app (flavour) this build is.
 */
public class Constants {

    /**
     * Result code for an activity to ask its caller to reload.
     */
    public static final int RESULT_CODE_REFRESH_ACTIVITY = 100;

    // Bundle keys
    public static final String BUNDLE_SELECTION_ID = "selection_id";
    public static final String BUNDLE_SELECTION_TITLE = "selection_title";
    public static final String BUNDLE_CONTENT_TITLE = "content_title";
    public static final String BUNDLE_CONTENT = "content";
    public static final String BUNDLE_IMG_URI = "img_uri";
    public static final String BUNDLE_MENU_ID = "menu_id";
    public static final String BUNDLE_MENU_TITLE = "menu_title";
    public static final String BUNDLE_MEDICATION = "medication";
    public static final String BUNDLE_MEDICATION_LIST = "medication_list";

    // Legacy SQLite database copied from the assets (src/main/assets/mremedy.sqlite). Not
    // "axialDB": that file is UserDataDbHelper's database.
    public static final String DATABASE_NAME = "mremedy.sqlite";
    /**
     * Version number of the asset database named above.
     */
    public static final int DATABASE_VERSION_NUMBER = 1;

    // Medical library
    public static final String MENU_XML_FILE = "menu.xml";
    public static final String FIRST_AID_ID = "first_aid";
    /** Set by MedicalLibraryFirstAidDetailsHandler while parsing. */
    public static String FIRST_AID_CONTENT_TITLE = "";

    // Date formats
    public static final String DATE_FORMAT_24_HOUR_MINUTES = "HH:mm";
    public static final String DATE_FORMAT_MONTH_DATE_YEAR = "MM/dd/yyyy";
    public static final String DATE_FORMAT_YEAR_MONTH_DATE = "yyyy-MM-dd";
    /**
     * Apache Commons Lang's ISO date-time pattern with time zone.
     */
    public static final FastDateFormat ISO_DATETIME_TIME_ZONE = DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT;

    /** The dose slots offered for a medication, one per hour, in the "hh:mm aa" form. */
    public static final String[] DOSAGE_TIMES = {
            "12:00 AM", "01:00 AM", "02:00 AM", "03:00 AM", "04:00 AM", "05:00 AM",
            "06:00 AM", "07:00 AM", "08:00 AM", "09:00 AM", "10:00 AM", "11:00 AM",
            "12:00 PM", "01:00 PM", "02:00 PM", "03:00 PM", "04:00 PM", "05:00 PM",
            "06:00 PM", "07:00 PM", "08:00 PM", "09:00 PM", "10:00 PM", "11:00 PM"};

    /**
     * Cached on first use by getPersistence and getDbsqLite and kept for the life of the process.
     */
    private static SharedPersistence persistence;
    private static DBSQLite dbsqLite;

    // Which app this build is
    public static boolean isLumerisApp(Context context) {
        // The context argument is not used. Every flavour check only compares a fixed name with
        // BuildConfig.FLAVOR.
        return isFlavor("lumeris");
    }

    public static boolean isProviderApp(Context context) {
        return isFlavor("provider");
    }

    public static boolean isAtlanticAnywhereApp(Context context) {
        return isFlavor("atlanticanywhere");
    }

    public static boolean isAtlanticCare(Context context) {
        return isFlavor("atlanticcare");
    }

    public static boolean isAco(Context context) {
        return isFlavor("aco");
    }

    public static boolean isLima(Context context) {
        return isFlavor("lima");
    }

    public static boolean isSalinas(Context context) {
        return isFlavor("salinas");
    }

    private static boolean isFlavor(String flavor) {
        // The comparison ignores case, so a flavour built with any capitalisation of the name
        // still matches.
        return flavor.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static Class<?> getProfileClass(Context context) {
        // Provider builds open ProviderProfileActivity and all other builds open ProfileActivity.
        return isProviderApp(context) ? ProviderProfileActivity.class : ProfileActivity.class;
    }

    public static void initAppConstants(Context context) {
        // Only the preferences wrapper is created here; the database is opened on its first
        // request.
        getPersistence(context);
    }

    public static SharedPersistence getPersistence(Context context) {
        if (persistence == null) {
            // The application context is used so the cached instance does not hold on to the
            // activity that first asked for it.
            persistence = new SharedPersistence(context.getApplicationContext());
        }
        return persistence;
    }

    public static DBSQLite getDbsqLite(Context context) {
        if (dbsqLite == null) {
            dbsqLite = DBSQLite.openDatabase(context.getApplicationContext());
        }
        return dbsqLite;
    }

    public static DBSQLite getDBConnection(Context context) {
        // Same instance as getDbsqLite.
        return getDbsqLite(context);
    }

    public static int convertPXToDIP(int px, Context context) {
        // Treats the argument as dp and returns pixels, truncated: 10 gives 20 at density 2.0 and
        // 15 at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics());
    }
}
