/*
 * Holds the event names and property keys used with the Mixpanel analytics library as public
 * String constants, so every caller spells each one the same way. Fields named EVENT_ hold event
 * names and those named KEY_ hold property names; where MixpanelService uses them, it passes the
 * former to addEvent and the latter to withProperty or addSuperProperty. The string value, not the
 * field name, is what gets sent, so changing a value splits events recorded before and after the
 * change. The tracker names near the end carry neither prefix.
 */
package com.belvarel.services.mixpanel;

/**
 * Has no instance state; every member is a compile-time String constant, which javac copies into
 * each class that reads it, so a changed value reaches a caller only once that caller is
 * recompiled.
 */
public class MixpanelConstants {

    /**
     * This event and the two keys below are what MixpanelService.trackScreenView sends: the
     * one-argument form adds only KEY_SCREEN_NAME, the two-argument form adds KEY_FROM_SCREEN_NAME
     * as well.
     */
    public static final String EVENT_SCREEN_VIEWED = "Screen Viewed";
    public static final String KEY_SCREEN_NAME = "Screen Name";
    public static final String KEY_FROM_SCREEN_NAME = "From Screen Name";

    public static final String EVENT_APP_OPENED = "App Opened";

    public static final String EVENT_APP_INSTALLED = "App Installed";
    /**
     * Of the keys grouped under the install event, KEY_BUNDLE, KEY_VERSION and KEY_LANG also name
     * the super properties set by registerNonUserSuperProperties, so renaming one changes every
     * event that carries it.
     */
    public static final String KEY_CHANNEL = "Channel";
    public static final String KEY_BUNDLE = "bundle";
    public static final String KEY_VERSION = "Version";
    public static final String KEY_LANG = "Language";

    public static final String KEY_TERM = "Term";
    public static final String EVENT_TERM_SEARCHED = "Term Searched";

    public static final String KEY_ITEM_NAME = "Item Name";
    public static final String KEY_TYPE = "Type";
    public static final String EVENT_ERROR_PRESENTED = "Error Presented";

    public static final String EVENT_ONBOARDING_COMPLETED = "Onboarding Completed";

    public static final String EVENT_USER_CANCELED = "User Canceled";
    public static final String KEY_WHAT = "What";

    public static final String EVENT_WELCOME_SCREEN = "Welcome screen viewed";
    /**
     * The values in this group carry short prefixes that the field names don't repeat;
     * EVENT_REGISTRATION_FINISHED, for example, is sent as "SU Completed", so recorded data has to
     * be searched by value, not by field name.
     */
    public static final String EVENT_START_SIGN_UP = "SU Started";
    public static final String EVENT_PASSCODE_ENTERED = "SU Passcode entered";
    public static final String EVENT_VALID_PHONE_AND_EMAIL_ENTERED = "SU Email and Phone entered";
    public static final String EVENT_PHONE_CONFIRMED = "SU Phone confirmed";
    public static final String EVENT_PASSCODE_CONFIRMED = "SU Passcode confirmed";
    public static final String EVENT_REGISTRATION_FINISHED = "SU Completed";
    public static final String EVENT_REGISTRATION_SKIPPED = "Sign in skipped";
    public static final String EVENT_SEND_AGAIN = "SU Send again";
    public static final String EVENT_FORGOT_CLICK = "SI I forgot";
    public static final String EVENT_SIGN_IN_SEND_AGAIN = "SI Send again";
    public static final String EVENT_SIGN_IN_COMPLETED = "SI Completed";
    public static final String EVENT_SIGN_IN_START = "SI Started";

    /**
     * Same pattern as the group above with a different prefix: EVENT_START_SWITCH goes out as
     * "S2FA Started" and EVENT_SWITCH_FINISHED as "S2FA Completed".
     */
    public static final String EVENT_START_SWITCH = "S2FA Started";
    public static final String EVENT_SWITCH_SEND_AGAIN = "S2FA Send again";
    public static final String EVENT_SWITCH_EMAIL_CONFIRMED = "S2FA Email confirmed";
    public static final String EVENT_SWITCH_PHONE_ENTERED = "S2FA Phone entered";
    public static final String EVENT_SWITCH_PHONE_CONFIRMED = "S2FA Phone confirmed";
    public static final String EVENT_SWITCH_PASSCODE_ENTERED = "S2FA Passcode entered";
    public static final String EVENT_SWITCH_FINISHED = "S2FA Completed";

    public static final String EVENT_DEVICE_ID_PUSHED = "SI Device auth";

    public static final String EVENT_CONNECTED_APPS_VIEWED = "Connected Apps Viewed";
    public static final String EVENT_DETAIL_CONN_APP_VIEWED = "Detail - Connected Apps Viewed";
    public static final String KEY_APP = "App";

    public static final String EVENT_PUSH_NOTIF_TAPPED = "Push Notification Tapped";
    public static final String EVENT_FILTER_APPLIED = "Filter Applied";
    public static final String KEY_FILTER_SELECTED = "Filter Selected";
    public static final String EVENT_NEWS_ARTICLE_TAPPED ="News Article Tapped";
    public static final String KEY_ARTICLE_TITLE = "Article Title";
    public static final String EVENT_DRAWER_ITEM_TAPPED = "Drawer Item Tapped";

    public static final String KEY_PHYSICIAN_NAME = "Physician Name";
    public static final String EVENT_WEBSITE_TAPPED = "Website Tapped";
    public static final String MISSING_INFORMATION = "Missing Information";
    public static final String EVENT_ADDRS_TAPPED = "Address Tapped";
    public static final String EVENT_CALL_MADE = "Call Made";
    public static final String EVENT_EMAIL_TAPPED = "Email Tapped";
    public static final String EVENT_DATA_ENTERED = "Data Entered";
    public static final String KEY_WEIGHT_IN_KG = "Weight in kg";
    public static final String KEY_TRN = "TRN";
    public static final String KEY_SOURCE = "Source";

    public static final String KEY_TITLE = "Title";
    public static final String KEY_CAUSE = "Cause";
    public static final String KEY_DETAILS = "Details";
    /**
     * MixpanelService uses this key both as a super property and as a people property, each time
     * with the boolean from RootUtils.isDeviceRooted().
     */
    public static final String KEY_DEVICE_ROOTED = "Rooted Device";

    /**
     * These tracker strings have no EVENT_ or KEY_ prefix, so their names alone don't say whether
     * they serve as event names, property keys or property values.
     */
    public static final String WEIGHT_TRACKER = "Weight Tracker";
    public static final String GLUCOSE_TRACKER = "Glucose Tracker";
    public static final String HEADACHE_TRACKER = "Headache Tracker";
    public static final String MEDICATIONS_TRACKER = "Medications Tracker";
    public static final String CHOLESTEROL_TRACKER = "Cholesterol Tracker";
    /**
     * Letter case differs across these values, for example "weight Tracker Entry" next to
     * "Headache Tracker entry"; strings compare exactly, so callers should reuse the constant
     * rather than retype its text.
     */
    public static final String CHOLESTEROL_TRACKER_ENTRY = "cholesterol journal Tracker Entry";

    public static final String WEIGHT_TRACKER_ENTRY = "weight Tracker Entry";
    public static final String WEIGHT_TRACKER_HISTORY = "weight Tracker History";

    public static final String GLUCOSE_TRACKER_HISTORY = "glucose Tracker History";
    public static final String GLUCOSE = "Glucose";

    public static final String HEADACHE_TRACKER_ENTRY = "Headache Tracker entry";
    public static final String HEADACHE_TRACKER_HISTORY = "Headache Tracker History";
    public static final String PAIN = "Pain";
    public static final String DURATION = "Duration";

    public static final String CARDIO_TRACKER = "Cardio Tracker";
    public static final String CARDIO_TRACKER_ENTRY = "cardio Tracker Entry";
    public static final String CARDIO_TRACKER_HISTORY = "cardio Tracker History";
    public static final String SYSTOLIC = "Systolic";
    public static final String DIASTOLIC = "Diastolic";
    public static final String HEARTRATE = "Heartrate";

    public static final String MOOD_TRACKER = "Mood Tracker";
    public static final String MOOD_TRACKER_ENTRY = "mood Tracker Entry";
    public static final String MOOD_TRACKER_HISTORY = "mood Tracker History";
    public static final String STRESS_LEVEL = "Stress Level";
    public static final String ANXIETY_LEVEL = "Anxiety Level";
    public static final String ENERGY = "Energy";
    public static final String HAPPINESS_LEVEL = "Happiness Level";

    public static final String ACTIVITY_TRACKER = "Activity Tracker";
    public static final String ACTIVITY_TRACKER_HISTORY = "activity Tracker History";
    public static final String EXERCISE_DURATION = "Exercise Duration";

    public static final String SLEEP_TRACKER = "Sleep Tracker";
    public static final String SLEEP_TRACKER_ENTRY = "sleep Tracker Entry";
    public static final String SLEEP_TRACKER_HISTORY = "sleep Tracker History";
    public static final String SLEEP_DURATION = "Sleep Duration";

    public static final String JOURNAL_TRACKER = "Journal Tracker";
    public static final String JOURNAL_TRACKER_ENTRY = "Journal Tracker entry";
    public static final String JOURNAL_TRACKER_HISTORY = "Journal Tracker History";

}
