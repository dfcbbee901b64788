/*
 * Headache entry kept as a tracker, with pain, stress, affected regions and a duration range
 * mapped from JSON. getDataAsString turns the pain value into one of ten sentences using bands a
 * tenth wide, and getDurationRange wraps the stored range text in an hours label. A static helper
 * maps a stress value to an entry of a string-array resource through the inherited
 * getStringValueOfIndex.
 */
package com.belvarel.medical.models;

import android.content.Context;
import android.net.Uri;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This model represents health information about the user, including headache,
 * etc.
 */

public class Headache extends Tracker
{
	private static final String	HEADACHE							= "Headache";

	private static final String	DURATION_FORMAT			= "%s hours";

	private double				pain;

	@SerializedName( "pain_location" )
	private ArrayList<String>	regions;

	@SerializedName( "stress_level" )
	private double				stress;

	/**
	 * Keeps the raw range text from the "duration" key; the unit is added only when read through
	 * the getter.
	 */
	@SerializedName( "duration" )
	private String				durationRange;

	private static final int	HEADACHE_TRACKER_POSITION = 6;

	public double getStress()
	{
		return stress;
	}

	public void setStress( double stress )
	{
		this.stress = stress;
	}

	public double getPain()
	{
		return pain;
	}

	public void setPain( double pain )
	{
		this.pain = pain;
	}

	public ArrayList<String> getRegions()
	{
		return regions;
	}

	public void setRegions( ArrayList<String> regions )
	{
		this.regions = regions;
	}

	public String getDurationRange()
	{
		// The stored text is inserted unchanged before the unit, so a range of "2-4" is returned
		// as "2-4 hours".
		return String.format( DURATION_FORMAT, durationRange );
	}

	public void setDurationRange( String durationRange )
	{
		this.durationRange = durationRange;
	}

	@Override
	public String getId()
	{
		return getID();
	}

	@Override
	public String getTypeName()
	{
		return HEADACHE;
	}

	@Override
	public int getTitleID()
	{
		return R.string.migraine_app_name;
	}

	@Override
	public int getSnapshotIconID()
	{
		return R.drawable.ic_tracker_headache;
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
	public String getDataAsString()
	{
		String data;
		// Bands are tested from the lowest up, so each branch covers [lower, upper); e.g. pain
		// 0.35 fails < 0.1, < 0.2 and < 0.3 and stops at < 0.4, the "tolerable" text. Any value
		// from 0.9 up, including above 1, reaches the last text, and any negative value lands in
		// the first.
		if (pain < 0.1)
		{
			data = "I have no pain";
		}
		else if (pain < 0.2)
		{
			data = "I have a very mild headache";
		}
		else if (pain < 0.3)
		{
			data = "I have an uncomfortable headache";
		}
		else if (pain < 0.4)
		{
			data = "I have a tolerable headache";
		}
		else if (pain < 0.5)
		{
			data = "I have a distressing headache";
		}
		else if (pain < 0.6)
		{
			data = "I have a very distressing headache";
		}
		else if (pain < 0.7)
		{
			data = "I have an intense headache";
		}
		else if (pain < 0.8)
		{
			data = "I have a very intense headache";
		}
		else if (pain < 0.9)
		{
			data = "I have an excruciating headache";
		}
		else
		{
			data = "I am in unimaginable pain";
		}
		return data;
	}

	@Override
	public Uri getImageUri()
	{
		return Uri.EMPTY;
	}

	public static String getStringValueOfStress(Context context, double stress)
	{
		// Looks the stress value up in the value_of_stress array; how the double becomes an array
		// index is decided by getStringValueOfIndex.
		return getStringValueOfIndex(context, stress, R.array.value_of_stress);
	}

	@Override
	public int getTrackerPosition()
	{
		return HEADACHE_TRACKER_POSITION;
	}

	@Override
	public int getOnTypeIconResource()
	{
		return R.drawable.ic_tracker_headache;
	}
}
