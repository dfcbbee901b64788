/*
 * Glucose reading kept as a tracker entry: one value stored in glucose, shown as a whole number
 * with an mg/dl unit, placed at tracker slot 5, with the glucose title and icon and no image.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.medical.R;

/**
 * This model represents health information about the user, including glucose,
 * etc.
 */

public class Glucose extends Tracker
{
	private static final String	GLUCOSE	= "Glucose";

	private double	glucose;

	/**
	 * %.0f rounds to no decimals, so a stored 104.6 is shown as "105 mg/dl".
	 */
	private static final String	GLUCOSE_FORMAT			= "%.0f mg/dl";
	private static final int	GLUCOSE_TRACKER_POSITION = 5;

	public double getGlucose()
	{
		return glucose;
	}

	public void setGlucose(double glucose)
	{
		this.glucose = glucose;
	}

	@Override
	public String getId()
	{
		return getID();
	}

	@Override
	public String getTypeName()
	{
		return GLUCOSE;
	}

	@Override
	public int getTitleID()
	{
		return R.string.glucose_app_name;
	}

	@Override
	public int getSnapshotIconID()
	{
		return R.drawable.ic_tracker_glucose;
	}

	@Override
	public String getSheduleTime()
	{
		// No schedule time applies to this tracker, so an empty string is returned rather than
		// null.
		return "";
	}

	@Override
	public Boolean showTime()
	{
		return true;
	}

	@Override
	public String getDataAsString()
	{
		return String.format(GLUCOSE_FORMAT, glucose);
	}

	@Override
	public Uri getImageUri()
	{
		return Uri.EMPTY;
	}

	@Override
	public int getTrackerPosition()
	{
		return GLUCOSE_TRACKER_POSITION;
	}

	@Override
	public int getOnTypeIconResource()
	{
		return R.drawable.ic_tracker_glucose;
	}
}
