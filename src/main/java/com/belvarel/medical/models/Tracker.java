/*
 * Abstract base for every tracker record that Gson deserializes, holding the shared fields and the
 * date logic that the subclasses' list display relies on. Subclasses supply the type name, icons,
 * data text, image and list position. The base builds date strings, ordering and same-day checks
 * on top of getDate, which prefers the parsed timestamp, then the set date, then the current time.
 * Each date helper re-derives its value from getDate on every call, and formatter objects are
 * created per call rather than shared.
 */
package com.belvarel.medical.models;

import android.content.Context;
import android.net.Uri;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.tracker.enums.TrackerCategory;
import com.belvarel.medical.utils.LogManager;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public abstract class Tracker implements Comparable<Tracker>, Deletable {

	protected final static String TAG = "TrackerModel";
	protected final static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssz";
	protected final static String LOCAL_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
	protected final static String OUTPUT_DATE_FORMAT = "MMMM dd yyyy";
	protected final static String OUTPUT_DATE_TIME_FORMAT = "MMMM dd yyyy hh:mm a";
	private static final String COMMA = ", ";
	private static final double LOW_LEVEL = .33;
	private static final double MODERATE_LEVEL = .67;
	private static final int LOW_LEVEL_INDEX = 0;
	private static final int MODERATE_LEVEL_INDEX = 1;
	private static final int HIGHT_LEVEL_INDEX = 2;
	private static final String UTC = "UTC";
	private static final int MS_IN_HOUR = 3600000;
	private static final int MS_IN_MIN = 60000;
	private static final int MIN_IN_HOUR = 60;
	private static final int MONTH_START_INDEX = 5;
	private static final int MONTH_END_INDEX = 7;
	private static final int DAY_START_INDEX = 8;
	private static final int DAY_END_INDEX = 10;
	private static final int YEAR_START_INDEX = 0;
	private static final int YEAR_END_INDEX = 4;
	private static final String AXIAL = "axial";

	// Base Model passed in from the JSON that all Trackers will have
	@SerializedName("_id")
	private String id;
	// The date the data was enter into the system
	@SerializedName("created_at")
	private String createdAt;
	private Date createdAtDate;
	private Date date;
	@SerializedName("utc_offset")
	private String utcOffSet;
	private String timestamp;
	private String type;
	private ArrayList<String> tags;
	@SerializedName("source_name")
	private String sourceName;
	private String source;
	private UserInfo userProfile;
	private int snapshotIconID;


	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public UserInfo getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserInfo userProfile) {
			this.userProfile = userProfile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getCreatedAtDate() {
		return createdAtDate;
	}

	public void setCreatedAtDate(Date createdAtDate) {
		this.createdAtDate = createdAtDate;
	}

	public String getUtcOffSet() {
		return utcOffSet;
	}

	public void setUtcOffSet(String utcOffSet) {
		this.utcOffSet = utcOffSet;
	}

	public ArrayList<String> getTags() {
		// Never returns null: a missing list yields a new empty list that is not stored, so adding
		// to that result does not change this tracker.
		return tags == null ? new ArrayList<String>() : tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public abstract String getTypeName();

	public abstract int getTitleID();

	public abstract int getSnapshotIconID();

	public abstract String getSheduleTime();

	public abstract Boolean showTime();

	public abstract String getDataAsString();

	public abstract Uri getImageUri();

	public abstract int getTrackerPosition();

	/**
	 * Joins tags with ", ": ["a","b","c"] gives "a, b, c", and null or empty tags give "".
	 */
	public String getTagsAsString() {
		StringBuffer tagString = new StringBuffer();
		if (this.hasTags()) {
			tagString.append(tags.get(0));
			for (int i =1; i < tags.size(); i++) {
				tagString.append(COMMA);
				tagString.append(tags.get(i));
			}
		}
		return tagString.toString();
	}

	public Date getDate() {

		Date trackerDate;
		// Fallback order: a parsable timestamp wins, else the date set through setDate, else the
		// time of this call; with neither set, each call returns a different instant.
		if (date != null) {
			trackerDate = date;
		} else {
			trackerDate = new Date();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		dateFormat.setTimeZone(TimeZone.getDefault());
		if (timestamp != null) {
			try {
				trackerDate = dateFormat.parse(timestamp);

			} catch (ParseException e) {
				// A timestamp that does not match DATE_FORMAT is only logged, and the fallback
				// date stays in effect.
				LogManager.error(TAG, e.getMessage());
			}
		}
		return trackerDate;
	}
	
	@Override
	public int compareTo(Tracker tracker) {

		// Sorts by getDate, so records with neither a timestamp nor a date sort as the moment of
		// comparison.
		return this.getDate().compareTo(tracker.getDate());
	}

	public String getDateAsString() {
	   SimpleDateFormat outputFormat;
		// When showTime is false the text is the month name, day and year only; otherwise a
		// 12-hour time with an AM/PM marker is appended.
		if (!showTime()) {

			outputFormat = new SimpleDateFormat(OUTPUT_DATE_FORMAT, Locale.ENGLISH);
		} else {
			outputFormat = new SimpleDateFormat(OUTPUT_DATE_TIME_FORMAT, Locale.ENGLISH);
		}
		return outputFormat.format(getDate());
	}


	private Boolean happenedOnHelper(Date date) {

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		// Both dates are formatted with this same zone, so the fixed substrings below compare
		// calendar fields of one zone.
		sdf.setTimeZone(new SimpleTimeZone(2, UTC));
		String today = sdf.format(date);
		// These indices cut the "yyyy-MM-dd'T'..." output: 0-4 is the year, 5-7 the month and 8-10
		// the day, so the time of day is ignored.
		String todayMonth = today.substring(MONTH_START_INDEX, MONTH_END_INDEX);
		String todayDay = today.substring(DAY_START_INDEX, DAY_END_INDEX);
		String todayYear = today.substring(YEAR_START_INDEX, YEAR_END_INDEX);
		String dte = sdf.format(getDate());
		String dateMonth = dte.substring(MONTH_START_INDEX, MONTH_END_INDEX);
		String dateDay = dte.substring(DAY_START_INDEX, DAY_END_INDEX);
		String dateYear = dte.substring(YEAR_START_INDEX, YEAR_END_INDEX);
		return (dateDay.equals(todayDay) && dateMonth.equals(todayMonth) && dateYear.equals(todayYear));

	}
	public Boolean happenedOn(Date date) {

       return happenedOnHelper(date);


	}
	public boolean isFromToday() {
		// Runs the same-day check against the instant of the call.
		return happenedOnHelper(new Date());
	}

	public String getCreatedAtString() {
		// Formats the current time, not createdAt, in the device default zone using DATE_FORMAT.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(new Date());
	}

	// Calendar set to the tracker's date
	private Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate());
		return calendar;
	}

	public int getDayAsInt() {
		return getCalendar().get(Calendar.DAY_OF_YEAR);
	}

	public int getMonthAsInt() {
		return getCalendar().get(Calendar.MONTH);
	}

	public int getYearAsInt() {
		return getCalendar().get(Calendar.YEAR);
	}

	public long getMinutesAsInt() {
		Date timeAllDay = getCalendar().getTime();
		// Minutes since midnight in the default zone: 14:30 gives 30 + 14*60 = 870.
		return (timeAllDay.getMinutes() + (timeAllDay.getHours() * MIN_IN_HOUR));
	}

	public String getDay() {
		// Date.toString starts "EEE MMM dd", so characters 8-10 are the two-digit day of the
		// month.
		return getDate().toString().substring(DAY_START_INDEX, DAY_END_INDEX);
	}

	public String getMonth() {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		// Date.getMonth is zero-based, which matches the order of the DateFormatSymbols month
		// names in the default locale.
		return months[getDate().getMonth()];
	}

	public Boolean isFromAxial(){
		return(source != null && source.startsWith(AXIAL));

	}

	public String getID(){
		// A null id maps to an empty string, which the subclasses' getId overrides pass on.
		return id != null ? id : "";
	}
			
	public Boolean hasTags(){
		return (tags != null && tags.size() > 0);
	}	
	
	/**
	 * Maps a fraction to one of three entries of a string-array resource: 0.2 picks index 0, 0.5
	 * picks index 1, and 0.67 or more picks index 2. The array needs at least three entries.
	 */
	protected static String getStringValueOfIndex(Context context, double value, int resourceArray) {

		String[] stringResources = context.getResources().getStringArray(resourceArray);
		if (value < LOW_LEVEL) {
			return stringResources[LOW_LEVEL_INDEX];
		} else if (value < MODERATE_LEVEL) {
			return stringResources[MODERATE_LEVEL_INDEX];
		} else {
			return stringResources[HIGHT_LEVEL_INDEX];
		}

	}

	public int getOnTypeIconResource() {

		// Records without a type fall back to the LIFESTYLE category name before lookup; Sleep and
		// Weight override this method with fixed drawables.
		final String typeName = getType() != null ? getType() : TrackerCategory.LIFESTYLE.name();
		return TrackerCategory.parseFromName(typeName)
				.lookUpDrawableId(false);
	}

}
