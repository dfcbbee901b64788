package com.belvarel.medical.models;

import com.belvarel.db.encrypted_db.models.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This model represents a summed collection of Fitness objects, by one of their
 * attributes. Since this is a conglomeration of many Fitness objects, it does
 * not hold independent, unique information.
 * FitnessSums can be compared based on their time only.
 */

public class FitnessSum implements Comparable<FitnessSum>, Timeable, DistanceMeasurable
{

	// Conversion constants
	private static final double	METERS_TO_MILES_CONVERSION				= 0.000621371;	// 1meter
																						// equals
																						// 0.000621371
																						// miles
	private static final int	METERS_TO_KILOMETERS					= 1000;
	private static final int	SECONDS_TO_HOURS_CONVERSION				= 60 * 60;
	private static final int	SECONDS_IN_A_MINUTE						= 60;

	private UserInfo 			userProfile;

	/**
	 * Seconds, summed from Fitness.getDurationInSeconds().
	 */
	public double				time;					// stored internally as a
														// number of seconds
	public double				distance;
	public String				type;
	public int					steps;					// holds steps if
														// needs be

	/**
	 * Creates a sum of time and distance for one type of activity.
	 * 
	 * @param up
	 * @param name
	 * @param dur
	 * @param dis
	 */
	public FitnessSum(UserInfo up, String name, double dur, double dis)
	{
		userProfile = up;
		type = name;
		time = dur;
		distance = dis;

		steps = 0;
	}

	/**
	 * Step-only sum: time and distance are zero, so the duration and distance getters report 0.
	 */
	public FitnessSum(UserInfo up, String name, int steps)
	{
		userProfile = up;
		type = name;
		this.steps = steps;

		distance = 0;
		time = 0;
	}

	@Override
	public String getFormattedDuration()
	{
		double hours;
		int min;
		String str = "";
		int seconds;

		hours = time / SECONDS_TO_HOURS_CONVERSION;

		// Same split as Fitness. 3725 s becomes "1 h 2m 5s", and under an hour the hour part is
		// left out.
		seconds = (int) time % SECONDS_TO_HOURS_CONVERSION;

		min = seconds / SECONDS_IN_A_MINUTE;

		seconds = seconds % SECONDS_IN_A_MINUTE;

		if (hours >= 1)
		{
			str += (int) hours + " h ";
		}
		str += min + "m " + seconds + "s";
		return str;
	}

	/**
	 * Returns the duration in hours as it stands internally in this class.
	 * Server values are in seconds. Supports the Timeable interface.
	 */
	@Override
	public double getDurationInHours()
	{
		return this.time / SECONDS_TO_HOURS_CONVERSION;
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
		return this.time;
	}

	@Override
	public int compareTo(FitnessSum another)
	{
		// A "Walk" sum compares as greater than any other type; otherwise sums are ordered by time.
		boolean thisWalk = this.type.equals("Walk");
		boolean otherWalk = another.type.equals("Walk");
		if (thisWalk != otherWalk)
			return thisWalk ? 1 : -1;
		return Double.compare(this.time, another.time);
	}

	@Override
	public double getDistanceInMiles()
	{
		return distance * METERS_TO_MILES_CONVERSION;
	}

	@Override
	public double getDistanceInKilometers()
	{
		return distance / METERS_TO_KILOMETERS;
	}

	@Override
	public double getDistanceInMeters()
	{
		return distance;
	}

	@Override
	public double getDistance()
	{
        // For metric users the unit depends on size: under 1 km the value is meters, otherwise
        // kilometers. 800 m gives 800.0 and 1500 m gives 1.5. Imperial users, or no profile, get
        // miles.
        double dist = 0;
        if (userProfile != null)
		{
			if (userProfile.isMetric())
			{
				dist = getDistanceInKilometers();
				if (dist < 1)
				{
					dist = getDistanceInMeters();
				}
			}
            else
			{
				dist = getDistanceInMiles();
			}
        }
        else
		{
			dist = getDistanceInMiles();
		}

        return dist;

	}

	public String getFormattedDistance()
	{
		String dist  = "";

		if (userProfile != null)
		{
			if (userProfile.isMetric())
			{
				// Always two decimals of getDistance(), so the unit follows getDistance's rules.
				dist = String.format("%.2f", getDistance());
			}
			else
			{
				dist =  String.format("%.2f", getDistance());
			}
		}
		else
		{
			dist = String.format("%.2f", getDistance());
		}

		return dist;
	}

	@Override
	public String toString()
	{
		String dist = getFormattedDistance();

		return generateDurationAndDistanceString(this.type, getFormattedDuration(), dist);
	}

	private String generateDurationAndDistanceString(String name, String duration, String dist)
	{
		// Left-aligned columns of 20, 22 and 20 characters. Longer values push the later columns
		// right.
		return String.format("%-20s%-22s%-20s", name, duration, dist);
	}

	/**
	 * Given a collection of Fitness entries, sum the total time and distance by
	 * the type of exercise to form a collection of top level Activity summaries.
	 * 
	 * @param up
	 * @param fitnessEntries
	 * @return an ArrayList of FitnessSums, one per type
	 */
	public static ArrayList<FitnessSum> sumTimesAndDistancesByType(UserInfo up, ArrayList<Fitness> fitnessEntries)
	{

		// Collection of top level tuples of type and total time spent in that
		// activity.
		ArrayList<FitnessSum> summedTypeTimes = new ArrayList<FitnessSum>();

		// for each of the fitnesses, add to the sum if the name exists,
		// otherwise, create and add the sum.
		for (Fitness fitnessEntry : fitnessEntries)
		{
			// Grouping is by exact, case-sensitive type string. Sums keep the order in which each
			// type first appears.
			String type = fitnessEntry.getType();
			double dur = fitnessEntry.getDurationInSeconds();
			double dis = fitnessEntry.getDistanceInMeters();

			boolean containsType = false;
			for (FitnessSum summedTime : summedTypeTimes)
			{
				if (summedTime.type.equals(type))
				{
					summedTime.time = summedTime.time + dur;
					summedTime.distance = summedTime.distance + dis;

					containsType = true;
					break;
				}
			}

			if (!containsType)
			{
				summedTypeTimes.add(new FitnessSum(up, type, dur, dis));
			}
		}

		return summedTypeTimes;
	}

	public static FitnessSum sumWeeksSteps(UserInfo up, ArrayList<Activity> stepEntries)
	{

		// The "Walk" type marks a step sum; compareTo and getSumKeys both treat "Walk" specially.
		int stepCount = 0; // just need the sum of the week's steps.

		for (Activity stepEntry : stepEntries) // we do not sort because it's
												// for the week already
		{
			stepCount += stepEntry.getSteps();
		}

		return new FitnessSum(up, "Walk", stepCount);

	}

	/***
	 * Given a collection of fitness entries, this sorts and partitions only
	 * those that correspond to the 'most recent' day. The most recent day
	 * is defined as the day with the most recent timestamp.
	 * @param fitnessEntries
	 * @return A sorted collection of Fitness activities for the most recent day,
	 *         empty if there is no activity.
	 */
	public static ArrayList<Fitness> getMostRecentFitnesses(UserInfo up, ArrayList<Fitness> fitnessEntries)
	{
		ArrayList<Fitness> mostRecent = new ArrayList<Fitness>();

		if (fitnessEntries.size() > 0)
		{
			// sort the fitness entries by date of occurrence
			// most recent time will be first
			Collections.sort(fitnessEntries);
			// This sorts and reverses the caller's list in place, leaving the newest entry first.
			Collections.reverse(fitnessEntries);
			Date latestDate = fitnessEntries.get(0).getDate();

			for (Fitness fitness : fitnessEntries)
			{

				// The profile is set only on the entries that are kept.
				if (fitness.happenedOn(latestDate))
				{
					fitness.setUserProfile(up);
					mostRecent.add(fitness);
				}
			}
		}
		return mostRecent;
	}

	/**
	 * Returns a date-ordered list of Fitnesses for the week, excluding walks.
	 * Assumes that there is activity near the beginning of the array, since
	 * this list starts out sorted by date. Accepts a nonordered list.
	 * @param fitnesses
	 * @return the fitnesses of the most recent week.
	 */
	public static ArrayList<Fitness> getWeeksFitnesses(UserInfo up, ArrayList<Fitness> fitnesses)
	{
		ArrayList<Fitness> weeksFitnesses = new ArrayList<Fitness>();

		// sort the fitness entries by date of occurrence
		// most recent time will be first

		if (fitnesses.size() > 0)
		{
			// The caller's list is also reordered in place here.
			Collections.sort(fitnesses);
			Collections.reverse(fitnesses);
			Calendar c = Calendar.getInstance();
			c.setTime(fitnesses.get(0).getDate());

			int lastDay, localDay; // all days are compared to the first one
									// recorded, which is not nec. Sunday.
									// we need to enforce that the one returned
									// is always from 'today's' week.
									// therefore, if one day falls before this
									// one, it is disregarded:

			lastDay = c.get(Calendar.DAY_OF_WEEK);
			// Sunday is moved from 1 to 8, so Monday..Sunday run 2..8 in ascending order.
			if (lastDay == Calendar.SUNDAY)
				lastDay = 8;

			// Start of the newest entry's week (Monday, midnight).
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.add(Calendar.DAY_OF_MONTH, 2 - lastDay);
			Date weekStart = c.getTime();

			for (Fitness fitness : fitnesses)
			{
				c.setTime(fitness.getDate());
				localDay = c.get(Calendar.DAY_OF_WEEK);
				// Sunday counts as the last day of the week
				if (localDay == Calendar.SUNDAY)
					localDay = 8;

				// "Walk" entries are neither kept nor allowed to move lastDay.
				if (!fitness.getType().equals("Walk"))
				{
					// Going newest to oldest, the weekday must not rise. Example: Wed(4), Tue(3),
					// then Sun(8) breaks, because that Sunday belongs to the week before.
					if (localDay <= lastDay && !fitness.getDate().before(weekStart))
					{
						weeksFitnesses.add(fitness);
					}
					else
					{
						break;
					}
					lastDay = localDay;
				}

			}
		}
		return weeksFitnesses;
	}


	/**
	 * Gets a set of keys: a list of types of fitness activities found in the entries,
	 * at most four. Walking comes first.
	 */
	public static ArrayList<String> getSumKeys(ArrayList<Tracker> entries)
	{
		HashSet<String> keySet = new HashSet<String>();
		ArrayList<String> keyList = new ArrayList<String>();

		String currKey = null;

		for (Tracker entry : entries)
		{
			// At most four distinct keys are collected. Scanning stops at four, so types seen
			// later get no key. Non-Fitness entries count as "Walk".
			if (keySet.size() >= 4)
			{
				break;
			}
			else
			{
				if (entry instanceof Fitness)
				{
					currKey = ((Fitness) entry).getType();
				}
				else
				{
					// hope that this is an activity object
					currKey = "Walk";
				}

				keySet.add(currKey);
			}
		}

		// Reading over the element set, walking must be first
		if (keySet.contains("Walk"))
		{
			keyList.add(0, "Walk");
			keySet.remove("Walk");
		}

		// The remaining types follow HashSet iteration order, which is not stable.
		keyList.addAll(keySet); // add the rest of the fitness types in some order

		return keyList;

	}

	/**
	 * Iterates through the collection of Trackers (which are in a sorted
	 * (sorted by date) collection) and returns a collection of DaySums.
	 * 
	 * @precondition trackers, which is sorted by date and has distinct days
	 * @param up
	 * @param entries
	 * @return a collection of DaySums, e.g. [walk: 10000 steps, run: 1 mile]
	 */
	public static ArrayList<DaySums> getDailySums(UserInfo up, ArrayList<Tracker> entries)
	{
		ArrayList<DaySums> sums = new ArrayList<DaySums>();

		ArrayList<String> keys = FitnessSum.getSumKeys(entries);

		if (entries.size() != 0)
		{
			// set currentDate to the date of the first entry
			Date currDate = entries.get(0).getDate();
			DaySums currDaySums = new DaySums();
			currDaySums.sums = new HashMap<String, Double>();
			currDaySums.date = currDate;

			for (String key : keys)
			{
				// Every day starts with all keys at 0, so types with no entry that day still show
				// up.
				currDaySums.sums.put(key, 0d); // start every day with zero, but we
												// have to initialize the key
												// set
			}

			for (Tracker entry : entries)
			{
				// The profile must be set before getDistance(), which returns meters for metric
				// users and miles otherwise.
				entry.setUserProfile(up);
				// Only the weekday (0-6) is compared, not the full date. Adjacent entries on the
				// same weekday land in one bucket, which relies on the precondition of distinct,
				// sorted days.
				if (entry.getDate().getDay() == currDaySums.date.getDay()) // if
																			// this
																			// date
																			// is
																			// the
																			// same
																			// day
																			// of
																			// the
																			// week
																			// as
																			// we
																			// last
																			// kept
																			// track
																			// of
				{
					// add/increment the corresponding type from the list
					String key = null;
					Double value = 0d;
					if (entry instanceof Fitness)
					{
						key = ((Fitness) entry).getType();
						// A type that is not among the keys is stored with 0, not with its
						// distance.
						if (currDaySums.sums.get(key) != null)
						{
							value = currDaySums.sums.get(key) + ((Fitness) entry).getDistance();
						}
					}
					else
					{
						// Steps count is stored in the Tracker
						key = "Walk";
						if (currDaySums.sums.get(key) != null)
						{
							// Non-Fitness entries are cast to Activity. Steps are added to the
							// floored running total.
							value = Math.floor(currDaySums.sums.get(key)) + ((Activity) entry).getSteps();
						}
					}
					currDaySums.sums.put(key, value);
				}

				else
				// we have a new day
				{
					// We have a new day: add the old one to the tail of the day sums.
					sums.add(currDaySums);

					// reinit the day and add this value
					currDaySums = new DaySums();

					currDate = entry.getDate();
					currDaySums.date = currDate;

					currDaySums.sums = new HashMap<String, Double>();

					for (String k : keys)
					{
						currDaySums.sums.put(k, 0d); // start every day with zero,
														// but we have to
														// initialize the key set
					}
					String key = null;
					Double value = 0d;
					if (entry instanceof Fitness)
					{
						key = ((Fitness) entry).getType();
						if (currDaySums.sums.get(key) != null)
						{
							value = currDaySums.sums.get(key) + ((Fitness) entry).getDistance();
						}
					}
					else
					{
						// Steps count is stored in the Tracker
						key = "Walk";
						if (currDaySums.sums.get(key) != null)
						{
							value = Math.floor(currDaySums.sums.get(key)) + ((Activity) entry).getSteps();
						}
					}
					currDaySums.sums.put(key, value);

				}
			}

			// add the last day as well
			sums.add(currDaySums);
		}
		return sums;
	}

	/**
	 * Structure to store statistics for each day.
	 */
	public static class DaySums
	{
		/**
		 * sums maps each key from getSumKeys to the distance for fitness types, or to the step
		 * count for "Walk".
		 */
		public Date date;
		public HashMap<String, Double> sums;
	}
}
