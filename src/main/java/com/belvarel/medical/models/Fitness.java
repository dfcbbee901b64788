package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

/**
 * This model represents health information about the user, including steps,
 * running, etc.
 */

public class Fitness extends Tracker implements Timeable, DistanceMeasurable
{
	private static final String	ACTIVITY								= "Activity";

	// Conversion constants
	private static final double	METERS_TO_MILES_CONVERSION				= 0.000621371;	// 1
																						// meter
																						// equals
																						// 0.000621371
																						// miles
	private static final int	METERS_TO_KILOMETERS					= 1000;
	private static final int	SECONDS_TO_HOURS_CONVERSION				= 60 * 60;
	private static final int	SECONDS_IN_A_MINUTE						= 60;

	private static final String	DURATIONS_FORMAT	= "%sm   %ss";
	private static final String	DURATIONS_FORMAT_HOUR	= "%sh  %sm   %ss";
	private static final String	DISTANCE_FORMAT_KM		= "%.2fkm";
	private static final String	DISTANCE_FORMAT_MI		= "%.2fmi";
	private static final String	DATA_FORMAT			= "%s  %s   %s";

	// values come from server in seconds or meters, store as double
	@SerializedName("duration_in_sec")
	private double				duration;
	private double				distance;

	private double				calories;

	@SerializedName("start_time")
	private String				startDate;

	public Fitness()
	{
	}

	@Override
	public String getFormattedDuration()
	{
		int hours = (int) getDurationInHours();
		// The cast binds before %, so fractional seconds are dropped before taking the remainder
		// within the hour. Example: 3725 s gives hours 1 and remainder 125.
		int seconds = (int) duration % SECONDS_TO_HOURS_CONVERSION;

		int minutes = seconds / SECONDS_IN_A_MINUTE;
		// Continuing the example, 125 s splits into 2 minutes and 5 seconds.
		seconds = seconds % SECONDS_IN_A_MINUTE;

		// The hour part appears only from 3600 s up. 3725 s gives "1h  2m   5s" and 125 s gives
		// "2m   5s".
		return hours > 0 ? String.format(DURATIONS_FORMAT_HOUR, hours, minutes, seconds)
				: String.format(DURATIONS_FORMAT, minutes, seconds);
	}

	/**
	 * Returns the duration in hours as it stands internally in this class.
	 * Server values are in seconds. Supports the Timeable interface.
	 */
	@Override
	public double getDurationInHours()
	{
		return this.duration / SECONDS_TO_HOURS_CONVERSION;
	}

	/**
	 * Returns the duration in seconds as it stands internally in this class.
	 * Server values are in seconds. Supports the Timeable interface.
	 * 
	 * @return The duration in seconds
	 */
	@Override
	public double getDurationInSeconds()
	{
		return this.duration;
	}

	@Override
	public String getId()
	{
		return getID();
	}

	/**
	 * Returns the distance in meters for metric users, otherwise in miles.
	 * Server values are in meters.
	 */
	@Override
	public double getDistance()
	{
        // Metric users get meters, not kilometers. With no profile set, the result is in miles.
        if (getUserProfile() != null)
        {
            return getUserProfile().isMetric() ? getDistanceInMeters() : getDistanceInMiles();
        }
        else return getDistanceInMiles();
	}

	/**
	 * Returns the converted distance for display to the user. Implements the
	 * DistanceMeasurable interface.
	 */
	@Override
	public double getDistanceInMiles()
	{
		// Example: 1000 m * 0.000621371 = 0.621 mi.
		return this.distance * METERS_TO_MILES_CONVERSION;
	}

	/**
	 * Returns the converted distance for display to the user. Implements the
	 * DistanceMeasurable interface.
	 */
	@Override
	public double getDistanceInKilometers()
	{
		// Example: 1500 m / 1000 = 1.5 km.
		return this.distance / METERS_TO_KILOMETERS;
	}

	@Override
	public double getDistanceInMeters()
	{
		return this.distance;
	}

	@Override
	public String getTypeName()
	{
		return ACTIVITY;
	}

	@Override
	public int getTitleID()
	{
		return R.string.activity_app_name;
	}

	@Override
	public int getSnapshotIconID()
	{
		return R.drawable.ic_tracker_activity;
	}

	@Override
	public int getOnTypeIconResource()
	{
		return R.drawable.ic_tracker_activity;
	}

	@Override
	public String getSheduleTime()
	{
		return "";
	}

	@Override
	public Boolean showTime()
	{
		return true;
	}

	@Override
	public int getTrackerPosition()
	{
		return 0;
	}

	@Override
	public String getDataAsString()
	{
		// There is no null check here, so a user profile must be set first, and getType() must be
		// non-null for toLowerCase(). Example: "1.50km  2m   5s   running".
		return String.format(DATA_FORMAT, getUserProfile().isMetric() ?
										String.format(DISTANCE_FORMAT_KM, getDistanceInKilometers()) :
										String.format(DISTANCE_FORMAT_MI, getDistanceInMiles()),
						getFormattedDuration(),
						getType().toLowerCase());
	}

	@Override
	public Uri getImageUri()
	{
		return Uri.EMPTY;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	public double getDuration()
	{
		return duration;
	}

	public void setDuration(double duration)
	{
		this.duration = duration;
	}

	public double getCalories()
	{
		return calories;
	}

	public void setCalories(double calories)
	{
		this.calories = calories;
	}

	/**
	 * Type checks ignore case. A null type makes every check false.
	 */
	public boolean isRunning()
	{
		return "Running".equalsIgnoreCase(getType());
	}

	public boolean isWalking()
	{
		return "Walking".equalsIgnoreCase(getType());
	}

	public boolean isSwimming()
	{
		return "Swimming".equalsIgnoreCase(getType());
	}

	public boolean isCycling()
	{
		return "Cycling".equalsIgnoreCase(getType());
	}

	public boolean isMountainBiking()
	{
		return "Mountain Biking".equalsIgnoreCase(getType());
	}

	public boolean isHiking()
	{
		return "Hiking".equalsIgnoreCase(getType());
	}

	public boolean isDownHillSkiing()
	{
		return "Downhill Skiing".equalsIgnoreCase(getType());
	}

	public boolean isCrossCountrySkiing()
	{
		return "Cross-country Skiing".equalsIgnoreCase(getType());
	}

	public boolean isSnowboarding()
	{
		return "Snowboarding".equalsIgnoreCase(getType());
	}

	public boolean isSkating()
	{
		return "Skating".equalsIgnoreCase(getType());
	}

	public boolean isRowing()
	{
		return "Rowing".equalsIgnoreCase(getType());
	}

	public boolean isElliptical()
	{
		return "Elliptical".equalsIgnoreCase(getType());
	}

	public boolean isOther()
	{
		return "Other".equalsIgnoreCase(getType());
	}
}
