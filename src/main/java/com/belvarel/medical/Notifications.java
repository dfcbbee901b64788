/*
 * Schedules, cancels and shows local medication reminders with AlarmManager, and stores each
 * reminder as a LocalReminder row in AxialDb. updateNotifications first cancels legacy alarms,
 * then fetches the user's meds from the server. On success it cancels and deletes every stored
 * reminder, then builds fresh ones from each med's main schedule. Each daily dose time gets a
 * saved row and an alarm at its next occurrence, which repeats every frequency-days interval
 * unless the frequency is ONCE. An alarm fires a broadcast to NotificationReceiver carrying a
 * prebuilt Notification, and cancelling works by rebuilding that same broadcast PendingIntent from
 * the stored row.
 */
package com.belvarel.medical;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.belvarel.common.utils.Constants;
import com.belvarel.db.AxialDb;
import com.belvarel.db.LocalReminder;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.medication.DailySchedule;
import com.belvarel.medical.tracker.medication.MedicationSchedule;
import com.belvarel.medical.tracker.medication.enums.Frequency;
import com.belvarel.medical.tracker.mypills.service.NotificationService;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notifications {

    private static final String TAG = "NOTIFICATIONS";

    /**
     * Legacy cancellation runs synchronously first. The server fetch is asynchronous, so this
     * returns before any new reminders exist.
     */
    public static void updateNotifications(final Context context,
                                           ServiceManager serviceManager,
                                           final SharedPersistence sharedPersistence,
                                           final String accessToken) {
        cancelLegacyReminders(context, sharedPersistence);
        getAndScheduleUserMeds(context, serviceManager, accessToken);
    }

    public static void deleteSingleMedReminder(Context context, String medTitle) {
        // The med's alarms are cancelled first; they are found through its stored reminders.
        List<LocalReminder> medReminders = new ArrayList<>();
        // The title match ignores case, so every reminder of the med is cancelled whatever its
        // letter case.
        for (LocalReminder localReminder : getLocalReminders(context)) {
            if (localReminder.getTitle().equalsIgnoreCase(medTitle)) {
                medReminders.add(localReminder);
            }
        }
        cancelAllMedNotifs(context, medReminders);
        AxialDb axialDb = new AxialDb(context);
        // Rows are deleted only after their alarms are cancelled, because cancelling rebuilds each
        // PendingIntent from the row's id and times.
        axialDb.deleteMedFromReminders(medTitle);
    }

    /**
     * Removes the database row only; alarms are cancelled separately, through cancelAllMedNotifs.
     */
    public static void deleteSingleLocalReminder(Context context, LocalReminder localReminder) {
        AxialDb axialDb = new AxialDb(context);
        axialDb.removeLocalReminder(localReminder);
    }

    private static List<LocalReminder> getLocalReminders(Context context) {
        // A new AxialDb is created on each call, here and in the other helpers.
        AxialDb axialDb = new AxialDb(context);
        return axialDb.localReminderList();
    }

    /**
     * Cancels the alarms of every stored reminder, then clears the table. The order matters
     * because the alarm PendingIntents are rebuilt from those rows.
     */
    public static void scheduleMedNotifDeletion(Context context) {
        cancelAllMedNotifs(context, getLocalReminders(context));
        AxialDb axialDb = new AxialDb(context);
        axialDb.removeAllLocalReminders();
    }

    /**
     * Releases users from having reminders in legacy holding facility
     *
     * @param context           Context
     * @param sharedPersistence Preference maintainer
     */
    private static void cancelLegacyReminders(Context context, SharedPersistence sharedPersistence) {
        int legacyNotificationCount = sharedPersistence.getLegacyNotificationCount();
        if (legacyNotificationCount >= 1) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, NotificationService.class);
            // Checks request codes 0 to count-1; a count of 3 checks 0, 1 and 2. FLAG_NO_CREATE
            // returns null instead of creating an intent, so only alarms that still exist are
            // cancelled.
            for (int i = 0; i < legacyNotificationCount; i++) {
                PendingIntent pendingIntent = PendingIntent.getService(context, i, myIntent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                    LogManager.debug(TAG, "Cancelled legacy reminder: " + i);
                }
            }
        }
    }

    private static void getAndScheduleUserMeds(final Context context,
                                               ServiceManager serviceManager,
                                               final String accessToken) {
        // Asynchronous: both callbacks run later, after updateNotifications has returned.
        serviceManager.getOAKZService().getUserMeds(accessToken).enqueue(new Callback<ArrayList<Med>>() {
            @Override
            public void onResponse(Call<ArrayList<Med>> call, Response<ArrayList<Med>> response) {
                ArrayList<Med> medications = response.body();
                if (!response.isSuccessful()) {
                    LogManager.error(TAG, "Failure returned back from server Getting User Meds for NOtifications");
                } else {
                    // This is to prevent dupes being left over if created previously
                    scheduleMedNotifDeletion(context);
                    // An empty list leaves the user with no reminders, because the old ones were
                    // already removed just above.
                    if (!medications.isEmpty()) {
                        LogManager.info(TAG, "Med reminders are being set");
                        for (Med med : medications) {
                            MedicationSchedule ms = med.getMainMedSchedule();
                            createSchedules(context, ms, med);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Med>> call, Throwable t) {
                // On a network or parsing failure, existing reminders and alarms are left as they
                // were.
                LogManager.debug(TAG, "No med reminders to schedule");
            }
        });
    }

    private static void createSchedules(Context context, MedicationSchedule ms, Med med) {
        // One frequency is derived from the weekly pattern and shared by every daily dose time of
        // the med.
        Frequency frequency = Frequency.parseFromPattern(ms.getWeeklySchedule(), ms.getWeeksPattern());
        if (ms.getDailySchedule() != null) {
            // Each dose time becomes its own reminder row and alarm.
            for (DailySchedule ds : ms.getDailySchedule()) {
                LocalReminder localReminder = new LocalReminder();
                localReminder.setMessage(med.getMedDataAsString(ds));
                localReminder.setTitle(med.getName());
                localReminder.setTime24(ds.getTime());
                localReminder.setStartDate(ms.getStartsOn());
                localReminder.setEndDate(ms.getStopsOn());
                localReminder.setFrequency(frequency.getFrequencyName());

                Date endDate = localReminder.getEndDateAsDate();
                // A schedule that has already ended is neither stored nor scheduled.
                if ((endDate != null) && DateConversion.isEndDatePastToday(endDate)) {
                    LogManager.debug(TAG, "Medication: " + localReminder.getTitle() + "  not going to be scheduled. Its ended.");
                } else {
                    AxialDb axialDb = new AxialDb(context);
                    // The row is stored before its alarm is set, so a later cancel pass can find
                    // it and rebuild the alarm's PendingIntent.
                    axialDb.insertOrReplaceLocalReminder(localReminder);
                    scheduleMedNotif(context, localReminder);
                }
            }
        }
    }

    private static void scheduleMedNotif(Context context, LocalReminder localReminder) {
        Frequency frequency = localReminder.getReminderFrequencyAsFrequency();
        int days = frequency.getDays();
        // Converts days to milliseconds at 86400000 ms per day; a 7-day frequency repeats every
        // 604800000 ms.
        long delay = 86400000L * days;
        Calendar calendar = getReminderCalendarDateTime(context, localReminder);

        // A null calendar means the reminder has ended or a one-time reminder's time has passed,
        // so nothing is scheduled.
        if (calendar != null) {
            LogManager.debug(TAG, "Med set for: " +
                    frequency.getFrequencyName() + " " + calendar.getTime().toString());

            // ONCE gets a single alarm, and other frequencies repeat at the interval above.
            // RTC_WAKEUP wakes the device at the wall-clock trigger time.
            if (frequency == Frequency.ONCE) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), createMedNotification(context, localReminder, calendar.getTimeInMillis()));
            } else {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), delay, createMedNotification(context, localReminder, calendar.getTimeInMillis()));
            }
        }
    }

    @Nullable
    private static Calendar getReminderCalendarDateTime(Context context, LocalReminder localReminder) {
        Calendar startCal = null;
        Date reminderTime = DateConversion.stringToDate(localReminder.getTime24(), Constants.DATE_FORMAT_24_HOUR_MINUTES);
        Frequency frequency = localReminder.getReminderFrequencyAsFrequency();
        Date startDate = localReminder.getStartDateAsDate();
        Date curDate = new Date(); // Now
        Date endDate = localReminder.getEndDateAsDate();

        // The end check is repeated here because the cancel path passes stored reminders in
        // directly, without going through createSchedules.
        if ((endDate != null) && DateConversion.isEndDatePastToday(endDate)) {
            deleteSingleLocalReminder(context, localReminder); // cleanup
        } else {
            // Setup hour/minute in startcal
            Calendar hourCal = Calendar.getInstance();
            hourCal.setTime(reminderTime);

            startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            // Only the hour and minute are replaced. Seconds and milliseconds stay as they came
            // from startDate.
            startCal.set(Calendar.HOUR_OF_DAY, hourCal.get(Calendar.HOUR_OF_DAY));
            startCal.set(Calendar.MINUTE, hourCal.get(Calendar.MINUTE));

            Calendar curCalender = Calendar.getInstance();
            // Only a start in the past needs adjusting; a future start is returned unchanged.
            if (startCal.before(curCalender)) {
                if (frequency.equals(Frequency.ONCE)) {
                    deleteSingleLocalReminder(context, localReminder); // cleanup
                    startCal = null;
                } else {
                    // Each pass adds frequency-days, so the loop advances only while getDays is at
                    // least 1.
                    while (startCal.before(curCalender)) {
                        int frequencyDays = frequency.getDays();
                        startCal.add(Calendar.DAY_OF_MONTH, frequencyDays);
                    }
                    // On the last day, a next occurrence that falls after today means the schedule
                    // is over.
                    if (endDate != null && DateUtils.isSameDay(endDate, curDate) && !DateUtils.isSameDay(startCal.getTime(), curDate)) {
                        deleteSingleLocalReminder(context, localReminder); // cleanup
                        startCal = null;
                    }
                }
            }
        }
        return startCal;
    }

    private static void cancelAllMedNotifs(Context context, List<LocalReminder> reminders) {
        for (LocalReminder reminder : reminders) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Recomputing the time can delete ended reminders and return null. Their alarms are
            // still cancelled, since the trigger time does not count in matching.
            Calendar calendar = getReminderCalendarDateTime(context, reminder);
            if (calendar != null) {
                am.cancel(createMedNotification(context, reminder, calendar.getTimeInMillis()));
            } else {
                am.cancel(createMedNotification(context, reminder, 0));
            }
        }
    }

    public static void showEndOfLifeNotification(Context context) {
        // Shown only in builds whose resources set has_end_of_life to true.
        if (context.getResources().getBoolean(R.bool.has_end_of_life)) {
            sendLocalNotification(context, "",
                context.getString(R.string.end_of_life_message), true);
        }
    }

    private static void sendLocalNotification(Context context, String title, String message, boolean isAutoCancel) {

        Intent resultIntent = new Intent(context, HomeActivity.class);

        // Request code 0 with the same HomeActivity intent gives the same PendingIntent that
        // createMedNotification uses for its content intent, so FLAG_UPDATE_CURRENT updates one
        // shared instance.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setAutoCancel(isAutoCancel)
                        .setContentText(message);

        // The id is fixed at 1, so each call replaces the notification posted by the previous
        // call.
        int mNotificationId = 1;

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(mNotificationId, mBuilder.build());
    }

    // Builds the med notification and wraps it in a broadcast PendingIntent for NotificationReceiver
    @SuppressWarnings("deprecation")
    private static PendingIntent createMedNotification(Context context, LocalReminder localReminder, long when) {

        // Built now but posted only when the alarm fires, so the title and message are fixed at
        // scheduling time.
        Notification.Builder mBuilder = new Notification.Builder(context)
            .setSmallIcon(R.drawable.ic_tracker_medication)
            .setContentTitle(localReminder.getTitle())
            .setContentText(localReminder.getMessage())
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND);

        // From API 17 the timestamp is hidden; older versions show the scheduled trigger time
        // instead.
        if (PlatformConstants.CURRENT_SDK >= 17) {
            mBuilder.setShowWhen(false);
        } else {
            mBuilder.setWhen(when);
        }

        if (PlatformConstants.CURRENT_SDK >= 21) {
            mBuilder.setColor(context.getResources().getColor(R.color.bg_medication));
        }

        Intent intent = new Intent(context, HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        // The id is narrowed to int for both the extra and the request code, so an id beyond int
        // range would wrap.
        long localId = localReminder.getId();

        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("notification-id", (int)localId);
        // build() is used from API 16; older versions fall back to the deprecated getNotification,
        // which is why the deprecation warning is suppressed.
        if (PlatformConstants.CURRENT_SDK >= 16) {
            notificationIntent.putExtra("notification", mBuilder.build());
        } else {
            notificationIntent.putExtra("notification", mBuilder.getNotification());
        }

        // The reminder id is the request code, and FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent and refreshes its extras. That is what lets cancelAllMedNotifs find the
        // same alarm again.
        return PendingIntent.getBroadcast(context, (int)localId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
