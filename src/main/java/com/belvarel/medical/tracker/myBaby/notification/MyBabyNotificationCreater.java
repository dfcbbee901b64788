/*
 * Schedules local reminder alarms from stored pregnancy preferences: one per new pregnancy week
 * and/or one per day for a prenatal vitamin. createNotification asks the two builder methods for
 * lists of dated beans. For each bean it registers an RTC_WAKEUP alarm whose PendingIntent starts
 * NotificationService with the bean's id, message and event info. The builders record the next
 * unused id in static counters on Mybaby_Constants, and cancelNotifications walks those same id
 * ranges, removes the alarms and resets the counters. Cancelling therefore depends on the counters
 * left by the last scheduling run.
 */
package com.belvarel.medical.tracker.myBaby.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvarel.medical.tracker.myBaby.Mybaby_Constants;
import com.belvarel.medical.tracker.myBaby.NotificationService;
import com.belvarel.medical.tracker.myBaby.bean.NotificationDateBean;
import com.belvarel.medical.tracker.myBaby.sharedpreferences.MyBaby_SharedPersistence;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.medical.utils.LogManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The class to create notifications dynamically
 * 
 * 
 */
public class MyBabyNotificationCreater {

	/**
	 * PendingIntent reference
	 */
	private PendingIntent pendingIntent;

	/**
	 * Application Context
	 */
	private Context context;

	/**
	 * AlarmManager reference
	 */
	private AlarmManager alarmManager;

	/**
	 * Supplies the enabled reminder types, the start and due dates, and the hour of day for
	 * alarms.
	 */
	private MyBaby_SharedPersistence mPreference;

	/**
	 * Constructor initializing the values
	 * 
	 * @param context
	 *            application context taken as parameter
	 */
	public MyBabyNotificationCreater(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		mPreference = new MyBaby_SharedPersistence(context);
	}

	/**
	 * Main method creating new notifications
	 */
	public void createNotification() {
		ArrayList<NotificationDateBean> notificationBeans = null;
		// When both types are on, the vitamin beans are appended to the weekly list; when neither
		// is on, the list stays null and nothing is scheduled.
		if (mPreference.isNewPregnancyWeek()
				&& mPreference.isDailyVitamin()) {
			notificationBeans = getReminderDates();
			notificationBeans.addAll(getDailyVitaminNotifications());
		} else if (mPreference.isNewPregnancyWeek()) {
			notificationBeans = getReminderDates();
		} else if (mPreference.isDailyVitamin()) {
			notificationBeans = getDailyVitaminNotifications();
		}

		if (notificationBeans != null) {
			for (NotificationDateBean bean : notificationBeans) {
				/*
				 * Intent delivered to NotificationService when the alarm
				 * fires.
				 */
				Intent intentToFire = new Intent(context,
						NotificationService.class);
				intentToFire.putExtra("notification_id",
						bean.getNotificationId());
				intentToFire
						.putExtra("notification_msg", bean.getMessage());
				intentToFire.putExtra("notification_event_info",
						bean.getEventInfo());

				// The notification id doubles as the PendingIntent request code, so beans with
				// distinct ids get separate alarms, and FLAG_UPDATE_CURRENT replaces the extras of
				// an existing pending intent with the same id rather than making a second one.
				pendingIntent = PendingIntent.getService(context,
						bean.getNotificationId(), intentToFire,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// The alarm fires at the bean's absolute wall-clock time and wakes the device if
				// it is asleep.
				alarmManager
						.set(AlarmManager.RTC_WAKEUP, bean.getNotificationDate()
								.getTime(), pendingIntent);
			}

		}
	}

	/**
	 * Builds one reminder per pregnancy week, starting a week after the user's
	 * start date and running up to the due date
	 * 
	 * @return Array of reminder dates
	 */
	private ArrayList<NotificationDateBean> getReminderDates() {

		Calendar currentDateCalendar = Calendar.getInstance();

		String userSelectDate = mPreference.getUserSelectDate();
		String dueDate = mPreference
				.getDueDate();

		/*
		 * Calendar date to populate reminders based on user start date and due
		 * date.
		 */
		Calendar notificationDateCalendar = DateConversion.convertStringToCalendar(
				userSelectDate, "yyyy-MM-dd HH:mm:ss");

		// Both arguments are parsed from the same string, so this difference is taken between
		// equal dates.
		int daysDiff = (int) DateConversion.getDateDifference(DateConversion
				.convertStringToCalendar(userSelectDate, "yyyy-MM-dd HH:mm:ss"),
				notificationDateCalendar);

		// The loop below divides this difference by 7 to get the last week number it schedules.
		int weeksDiff = (int) DateConversion.getDateDifference(DateConversion
				.convertStringToCalendar(userSelectDate, "yyyy-MM-dd HH:mm:ss"),
				DateConversion.convertStringToCalendar(dueDate,
						"yyyy-MM-dd HH:mm:ss"));

		// Both branches add seven days, so the first weekly reminder falls one week after the
		// selected start date.
		if (Math.abs(daysDiff) < 7) {
			notificationDateCalendar.add(Calendar.DAY_OF_MONTH, 7);
		} else {
			notificationDateCalendar.add(Calendar.DAY_OF_MONTH, 7);
		}
		// The time is fixed to the stored hour, minute 0 and second 1; every later reminder keeps
		// this time because only days are added afterwards.
		notificationDateCalendar.set(Calendar.HOUR_OF_DAY,
				mPreference.getNotificationTime());
		notificationDateCalendar.set(Calendar.MINUTE, 0);
		notificationDateCalendar.set(Calendar.SECOND, 1);
		ArrayList<NotificationDateBean> notificationBeans = new ArrayList<NotificationDateBean>();

		Calendar dueDateCalendar = DateConversion.convertStringToCalendar(
				dueDate, "yyyy-MM-dd HH:mm:ss");

		dueDateCalendar.set(Calendar.HOUR, 24);

		int notificationID = 1;
		// Weeks run from 2 up to weeksDiff / 7; with weeksDiff 280 that is weeks 2 to 40, 39
		// passes, each one week later than the last. Only dates after now get a bean, but the
		// calendar still advances past earlier ones, so kept reminders get consecutive ids
		// starting at 1.
		for (int week = 2; week <= weeksDiff / 7; week++) {

			if (notificationDateCalendar.after(currentDateCalendar)) {

				NotificationDateBean notificationDateBean = new NotificationDateBean();
				notificationDateBean.setNotificationId(notificationID++);
				notificationDateBean
						.setMessage("You started a new week of pregnancy!");
				notificationDateBean
						.setEventInfo("Congratulations!");
				notificationDateBean.setNotificationDate(notificationDateCalendar
						.getTime());

				notificationBeans.add(notificationDateBean);

			}

			notificationDateCalendar.add(Calendar.DAY_OF_MONTH, 7);
		}

		LogManager.debug("Notification Creater",
				"New Pregnancy Week Notification count:" + notificationID);
		// After the loop, notificationID is one past the last id used (4 after ids 1 to 3), which
		// is the exclusive bound cancelNotifications loops to.
		Mybaby_Constants.NEW_WEEK_NOTIFICATION_COUNT = notificationID;

		return notificationBeans;
	}

	/**
	 * Builds one vitamin reminder per day from today up to the due date
	 * 
	 * @return Array of reminder dates
	 */
	private ArrayList<NotificationDateBean> getDailyVitaminNotifications() {

		/*
		 * Calendar date to populate reminders based on the current date and
		 * due date.
		 */
		ArrayList<NotificationDateBean> notificationBeans = new ArrayList<NotificationDateBean>();
		Calendar notificationDateCalendar = Calendar.getInstance();
		notificationDateCalendar.set(Calendar.HOUR_OF_DAY,
				mPreference.getNotificationTime());
		notificationDateCalendar.set(Calendar.MINUTE, 0);
		notificationDateCalendar.set(Calendar.SECOND, 1);

		Calendar dueDateCal = DateConversion.convertStringToCalendar(
				mPreference.getDueDate(), "yyyy-MM-dd HH:mm:ss");

		// Vitamin ids continue from the stored counter, which cancelNotifications resets to 100,
		// keeping them apart from the weekly ids that start at 1.
		int notificationID = Mybaby_Constants.DAILY_VITAMIN_NOTIFICATION_COUNT;

		LogManager.error("Notification Creater", "Notification start Date:"
				+ DateConversion.convertCalendarToString(notificationDateCalendar,
				"dd_MM_yyyy"));

		// Walks one day at a time from today at the alarm hour until the due date, keeping a slot
		// only if it is still in the future; with a 9 o'clock hour and a current time of 10:00,
		// the first reminder is tomorrow at 09:00:01.
		while (notificationDateCalendar.before(dueDateCal)) {

			if (Calendar.getInstance().before(notificationDateCalendar)) {
				NotificationDateBean notificationDateBean = new NotificationDateBean();
				notificationDateBean.setNotificationId(notificationID++);
				notificationDateBean
						.setMessage("Remember to take daily prenatal vitamin.");
				notificationDateBean
						.setEventInfo("Vitamin Reminder");
				notificationDateBean.setNotificationDate(notificationDateCalendar
						.getTime());
				notificationBeans.add(notificationDateBean);

			}
			notificationDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		LogManager.error("Notification Creater", "Notification end Date:"
				+ DateConversion.convertCalendarToString(notificationDateCalendar,
				"dd_MM_yyyy"));
		LogManager.debug("Notification Creater", "Daily Vitamin Notification count:"
				+ notificationID);
		// Stores the next unused id; cancelNotifications loops up to and including this value.
		Mybaby_Constants.DAILY_VITAMIN_NOTIFICATION_COUNT = notificationID;

		return notificationBeans;
	}

	/**
	 * Method to cancel all Notification.
	 * 
	 * @param context
	 *            - Instance Of the Activity.
	 */
	public static void cancelNotifications(Context context) {

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// PendingIntent matching ignores extras, so this bare intent, with the same target and
		// request code, finds the alarms created with extras.
		Intent intent = new Intent(context, NotificationService.class);

		// Weekly ids run from 1 up to, but not including, the stored count; vitamin ids below run
		// from 100 up to and including theirs.
		for (int id = 1; id < Mybaby_Constants.NEW_WEEK_NOTIFICATION_COUNT; id++) {
			PendingIntent alarmIntent = PendingIntent.getService(
					context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (alarmIntent != null) {
				// Removes the alarm from AlarmManager and then cancels the pending intent itself.
				alarmManager.cancel(alarmIntent);
				alarmIntent.cancel();
			}
		}

		for (int id = 100; id <= Mybaby_Constants.DAILY_VITAMIN_NOTIFICATION_COUNT; id++) {
			final PendingIntent alarmIntent = PendingIntent.getService(
					context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (alarmIntent != null) {
				alarmManager.cancel(alarmIntent);
				alarmIntent.cancel();
			}
		}

		// Counters return to their starting values, so the next scheduling run reuses ids from 1
		// and from 100.
		Mybaby_Constants.DAILY_VITAMIN_NOTIFICATION_COUNT = 100;
		Mybaby_Constants.NEW_WEEK_NOTIFICATION_COUNT = 0;

		LogManager.debug("NotificationCreater",
				"New week notification canceled count id:"
						+ Mybaby_Constants.NEW_WEEK_NOTIFICATION_COUNT);
		LogManager
				.debug("NotificationCreater",
						"Daily Vitamin notification canceled start id:" + 100);

	}

}
