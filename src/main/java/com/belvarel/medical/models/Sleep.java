/*
 * Holds one night's sleep record, with every duration field treated as a count of seconds, and
 * turns it into display text for the tracker list. getDataAsString gives whole hours and the wake
 * count, and getTagsAsString replaces the base tag list with per-stage durations built by
 * makeTime. The other overrides supply a fixed type name, icons and list position 8.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

public class Sleep extends Tracker {
	
 
	private static final String SLEEP = "Sleep";
	private static final String HOUR_FORMAT = "%d h";
	private static final String MIN_FORMAT = "%d m";
	private static final String AWOKEN_FORMAT = "Woken %d times";
	private static final String DATA_FORMAT = "%d hours, %d times awake";
	private static final String TAG_FORMAT = "Deep %s REM  %s Light %s Awake  %s";
	/**
	 * Divisors from seconds: 60 gives whole minutes and 3600 gives whole hours, both by integer
	 * division that drops the remainder.
	 */
	private static final int MINUTES_DENOMINATOR = 60;
	private static final int SLEEP_DENOMINATOR = 3600;
	private static final int SLEEP_TRACKER_POSITION = 8;

	/**
	 * Gson fills totalSleep and timesWoken from the JSON keys shown, and the four stage fields map
	 * by their own names.
	 */
	@SerializedName("total_sleep")
	private int totalSleep;
	@SerializedName("times_woken")
	private int timesWoken;
	private int awake;
	private int deepSleep;
	private int lightSleep;
	private int totalRem;

	public int getTotalSleep() {
		return totalSleep;
	} 
	
	public void setTotalSleep(int totalSleep) {
		this.totalSleep = totalSleep;
	}

	public int getTimesWoken() {
		return timesWoken;
	}

	public void setTimesWoken(int timesWoken) {
		this.timesWoken = timesWoken;
	}

	public int getAwake() {
		return awake;
	}

	public void setAwake(int awake) {
		this.awake = awake;
	}

	public int getDeepSleep() {
		return deepSleep;
	}

	public void setDeepSleep(int deepSleep) {
		this.deepSleep = deepSleep;
	}

	public int getLightSleep() {
		return lightSleep;
	}

	public void setLightSleep(int lightSleep) {
		this.lightSleep = lightSleep;
	}

	public int getTotalRem() {
		return totalRem;
	}

	public void setTotalRem(int totalRem) {
		this.totalRem = totalRem;
	}

	@Override
	public String getId() {
		return getID();
	}

	@Override
	public String getTypeName() {
		return SLEEP;
	}

	@Override
	public int getTitleID() {
		return R.string.sleep_app_name;
	}

	@Override
	public int getSnapshotIconID() {
		return R.drawable.ic_tracker_sleep;
	}

	@Override
	public String getSheduleTime() {
		return "";
	}

	@Override
	public Boolean showTime() {
		return true;
	}

	@Override
	public String getDataAsString() {
		// With totalSleep 27000 and timesWoken 2 this gives "7 hours, 2 times awake", because
		// 27000/3600 is 7.5 and is truncated to 7.
		return String.format(DATA_FORMAT, getTotalSleepInHours(), timesWoken);
	}

	@Override
	public Uri getImageUri() {
		return Uri.EMPTY;
	}

	@Override
	public int getTrackerPosition() {
		return SLEEP_TRACKER_POSITION;
	}


	@Override
	public int getOnTypeIconResource() {
		return  R.drawable.ic_tracker_sleep;
	}



	public int getTotalSleepInMinutes() {
		return totalSleep/MINUTES_DENOMINATOR;

	}

	public int getTotalSleepInHours() {
		return totalSleep/SLEEP_DENOMINATOR;
	}

	public int getDeepSleepInMinutes() {
		return deepSleep/MINUTES_DENOMINATOR;
	}

	public int getLightsSleepInMinutes() {
		return lightSleep/MINUTES_DENOMINATOR;
	}

	public int getTotalRemInMinutes() {
		return totalRem/MINUTES_DENOMINATOR;
	}

	public int getAwakeInMinutes() {
		return awake/MINUTES_DENOMINATOR;
	}

	public String getAwokenAsString() {
		return String.format(AWOKEN_FORMAT, timesWoken);
	}
	
	/**
	 * Under one hour shows minutes, otherwise whole hours: 1500 gives "25 m", 5400 gives "1 h"
	 * because the half hour is dropped, and 59 gives "0 m".
	 */
	public String makeTime(int seconds) {
		if (seconds < SLEEP_DENOMINATOR) {
			return String.format(MIN_FORMAT, seconds/MINUTES_DENOMINATOR);
		}
		return String.format(HOUR_FORMAT, seconds/SLEEP_DENOMINATOR);
	}

	@Override
	public String getTagsAsString() {
		return String.format(TAG_FORMAT, makeTime(deepSleep), makeTime(totalRem), makeTime(lightSleep), makeTime(awake));
	}
}
