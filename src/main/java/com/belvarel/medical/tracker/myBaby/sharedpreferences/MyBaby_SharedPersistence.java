package com.belvarel.medical.tracker.myBaby.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the pregnancy tracker, in the private preferences file "MYBABY_SHARED_PREFERENCE".
 * Dates are stored as "yyyy-MM-dd HH:mm:ss"; the reminder time is an hour of the day.
 */
public class MyBaby_SharedPersistence {

	private static final String PREFERENCE_FILE = "MYBABY_SHARED_PREFERENCE";
	private static final String UNITS_ON = "units_on";
	private static final String NEW_PREGNANCY_WEEK = "new_pregnancy_week";
	private static final String DAILY_VITAMIN = "daily_vitamin";
	private static final String USER_SELECT_DATE = "user_select_date";
	private static final String DUE_DATE = "due_date";
	private static final String NOTIFICATION_TIME = "notification_time";
	private static final int DEFAULT_NOTIFICATION_HOUR = 9;

	private SharedPreferences mPreferences;

	public MyBaby_SharedPersistence(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * True when weights are shown in pounds, the unit they are stored in.
	 */
	public boolean isUnitsON() {
		return mPreferences.getBoolean(UNITS_ON, true);
	}

	public boolean isNewPregnancyWeek() {
		return mPreferences.getBoolean(NEW_PREGNANCY_WEEK, false);
	}

	public void setNewPregnancyWeek(boolean newPregnancyWeek) {
		mPreferences.edit().putBoolean(NEW_PREGNANCY_WEEK, newPregnancyWeek).commit();
	}

	public boolean isDailyVitamin() {
		return mPreferences.getBoolean(DAILY_VITAMIN, false);
	}

	public void setDailyVitamin(boolean dailyVitamin) {
		mPreferences.edit().putBoolean(DAILY_VITAMIN, dailyVitamin).commit();
	}

	/**
	 * The day the user started tracking the pregnancy.
	 */
	public String getUserSelectDate() {
		return mPreferences.getString(USER_SELECT_DATE, "");
	}

	public void setUserSelectDate(String userSelectDate) {
		mPreferences.edit().putString(USER_SELECT_DATE, userSelectDate).commit();
	}

	public String getDueDate() {
		return mPreferences.getString(DUE_DATE, "");
	}

	public void setDueDate(String dueDate) {
		mPreferences.edit().putString(DUE_DATE, dueDate).commit();
	}

	public int getNotificationTime() {
		return mPreferences.getInt(NOTIFICATION_TIME, DEFAULT_NOTIFICATION_HOUR);
	}
}
