package com.belvarel.medical.tracker.myBaby;

/**
 * Notification id counters of the pregnancy reminders. Weekly reminders use ids from 1 and daily
 * vitamin reminders ids from 100; each counter holds the next unused id.
 */
public class Mybaby_Constants {

    public static int NEW_WEEK_NOTIFICATION_COUNT = 0;

    public static int DAILY_VITAMIN_NOTIFICATION_COUNT = 100;
}
