/*
 * Checks the medication rules against the real enums, converters, views and the stub backend.
 * Frequencies, dose times and pill shapes and colours are each parsed back from the values they
 * produce, and unknown input is pinned to its fallback. A med is built in memory to check its
 * reminder text. Two tests seed medications into the signed-in user's backend records with addMed.
 * They run Notifications.updateNotifications and then read the alarms Robolectric's shadow
 * AlarmManager holds, polling until the expected count appears.
 */
package com.belvarel.medical.tracker.medication;

import android.app.AlarmManager;
import android.content.Context;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.AxialDb;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.medication.enums.Frequency;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.network.ServiceManager;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the medication jobs rest on: frequencies, dose times, pill lookups, reminder texts and alarm times. */
@RunWith(RobolectricTestRunner.class)
public class MedicationRulesTest extends BackendTestSupport {

    /**
     * Every Frequency must survive both round trips. Name parsing is given the lowercased name, so
     * it must ignore case.
     */
    @Test public void frequenciesParseFromTheirNamesAndWeekPatterns() {
        for (Frequency frequency : Frequency.values()) {
            assertEquals(frequency, Frequency.parseFromName(frequency.getFrequencyName().toLowerCase()));
            assertEquals(frequency, Frequency.parseFromPattern(frequency.getWeeklySchedule(), frequency.getWeekPattern()));
        }
        // Unknown or blank names and a schedule/pattern pair that matches no frequency all fall
        // back to DAILY rather than failing.
        assertEquals(Frequency.DAILY, Frequency.parseFromName("Fortnightly"));
        assertEquals(Frequency.DAILY, Frequency.parseFromName(" "));
        assertEquals(Frequency.DAILY, Frequency.parseFromPattern(0x13, 0));
    }

    @Test public void doseTimesConvertBetweenTwelveAndTwentyFourHours() {
        assertEquals("20:00", DateConversion.convert12HourTo24Hour("08:00 PM"));
        // Both 12 o'clock cases: "12:00 AM" becomes hour 00 (midnight) and "12:00 PM" stays 12
        // (noon).
        assertEquals("00:00", DateConversion.convert12HourTo24Hour("12:00 AM"));
        assertEquals("12:00", DateConversion.convert12HourTo24Hour("12:00 PM"));
        assertEquals("20:00", DateConversion.convert12HourTo24Hour("20:00")); // already 24-hour: kept
        assertEquals("soon", DateConversion.convert12HourTo24Hour("soon")); // unparsable: unchanged
        // Each slot in Constants.DOSAGE_TIMES must already be in the exact 12-hour form
        // convert24HourTo12Hour writes, or the round trip would not give it back unchanged.
        for (String slot : Constants.DOSAGE_TIMES) {
            assertEquals(slot, DateConversion.convert24HourTo12Hour(DateConversion.convert12HourTo24Hour(slot)));
        }
    }

    @Test public void pillShapesColoursAndReminderTexts() {
        Context context = RuntimeEnvironment.getApplication();
        for (PillShape shape : PillShape.values()) {
            // lookUpBase and lookUpShadow must return a positive resource id for every shape, so
            // no shape is left without a drawable.
            assertEquals(shape, PillShape.parseFromName(shape.getDatabaseName()));
            assertTrue(shape.name(), shape.lookUpBase(context) > 0 && shape.lookUpShadow(context) > 0);
        }
        // Spelling variants map to their shape, and "shield" is read as RECTANGLE.
        assertEquals(PillShape.SEMICIRCLE, PillShape.parseFromName("SEMI-CIRCLE"));
        assertEquals(PillShape.DOUBLE_CIRCLE, PillShape.parseFromName("double circle"));
        assertEquals(PillShape.RECTANGLE, PillShape.parseFromName("shield"));
        assertEquals(PillColor.BLUE, PillColor.parseFromName("blue"));
        // A colour name that matches no colour exactly, such as "light blue", yields RED rather
        // than BLUE.
        assertEquals(PillColor.RED, PillColor.parseFromName("light blue"));
        // shadow, base, overlay, and the score marks where the shape has them
        assertEquals(4, new MedPillView(context, PillShape.ROUND, PillColor.BLUE, 2).getNumberOfLayers());
        assertEquals(3, new MedPillView(context, PillShape.CAPSULE, PillColor.BLUE, 2).getNumberOfLayers());

        // The med has a shape but no dosage form, so its reminder text takes its unit word from
        // the shape.
        Med med = new Med();
        med.setName("Lisinopril");
        med.setShape("ROUND");
        MedicationSchedule schedule = new MedicationSchedule();
        DailySchedule dose = new DailySchedule();
        dose.setTime("20:00");
        dose.setDose(2f);
        schedule.setDailySchedule(Collections.singletonList(dose));
        med.getMedicationSchedules().add(schedule);
        // The stored 24-hour time 20:00 is shown as 08:00 PM, and a dose of 2 uses the plural
        // "Pills".
        assertEquals("Lisinopril \n 2.0 Pills at 08:00 PM", med.getMedDataAsString(dose)); // form from the shape
        dose.setDose(1f);
        // A dose of exactly 1 switches the unit word to the singular "Pill".
        assertEquals("Lisinopril \n 1.0 Pill at 08:00 PM", med.getMedDataAsString(dose));
        med.setDosageForm("Lotion");
        // Once a dosage form is set, "Lotion" gives no unit word, leaving two spaces between the
        // dose and "at".
        assertEquals("Lisinopril \n 1.0  at 08:00 PM", med.getMedDataAsString(dose));
    }

    /**
     * Of the four meds, only two should get alarms: "Once Earlier" lies in the past, and "Ended"
     * stopped yesterday. "Every Other Day" started three days ago and steps by two days: day -3,
     * then -1, then +1. Both survivors therefore fire tomorrow.
     */
    @Test public void remindersFollowFrequencyStartAndEndDates() {
        Store.User user = SignedInUser.signIn(store, "mia@example.com");
        LocalDate today = LocalDate.now();
        addMed(user, "Once Tomorrow", Frequency.ONCE, today.plusDays(1), null, "09:00");
        addMed(user, "Once Earlier", Frequency.ONCE, today.minusDays(1), null, "09:00");
        addMed(user, "Every Other Day", Frequency.EVERY_TWO_DAYS, today.minusDays(3), null, "08:00");
        addMed(user, "Ended", Frequency.DAILY, today.minusDays(10), today.minusDays(1), "08:00");
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // The first key in the stub store's token map is passed as the auth token for the backend
        // calls.
        Notifications.updateNotifications(context, new ServiceManager(context), new SharedPersistence(context),
                store.tokens.keySet().iterator().next());
        // The test polls until exactly two alarms are registered instead of asserting right after
        // the call.
        waitFor("the reminders", () -> alarms.getScheduledAlarms().size() == 2);
        List<String> titles = new ArrayList<>();
        // The reminders are also saved locally in AxialDb. Their titles are sorted so the order of
        // scheduling does not matter.
        new AxialDb(context).localReminderList().forEach(reminder -> titles.add(reminder.getTitle()));
        Collections.sort(titles);
        assertEquals(List.of("Every Other Day", "Once Tomorrow"), titles);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            // once: a single alarm at its time; every two days: from the start in two-day steps, repeating so
            assertEquals(alarm.getIntervalMs() == 0 ? 9 : 8, at.get(Calendar.HOUR_OF_DAY));
            // A one-shot alarm has interval 0. The repeating one must step by 2 × 86,400,000 =
            // 172,800,000 ms.
            assertTrue(alarm.getIntervalMs() == 0 || alarm.getIntervalMs() == 2 * 86400000L);
        }
    }

    /**
     * The monthly reminder repeats on a fixed interval of 30 × 86,400,000 = 2,592,000,000 ms, not
     * on calendar months. It starts tomorrow so its first alarm is in the future.
     */
    @Test public void aMonthlyReminderRepeatsEveryThirtyDays() {
        Store.User user = SignedInUser.signIn(store, "max@example.com");
        addMed(user, "Monthly", Frequency.MONTHLY, LocalDate.now().plusDays(1), null, "08:00");
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        Notifications.updateNotifications(context, new ServiceManager(context), new SharedPersistence(context),
                store.tokens.keySet().iterator().next());
        waitFor("the reminder", () -> alarms.getScheduledAlarms().size() == 1);
        assertEquals(30 * 86400000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
    }

    /**
     * Builds one medication record as the backend stub serves it: shape ROUND, one schedule with
     * one daily dose of 1 at the given time, and ids from store.nextId(). The frequency travels
     * only as its weekly_schedule and weeks_pattern pair, the same pair parseFromPattern reads
     * back. A missing end date is sent as an empty stops_on.
     */
    private void addMed(Store.User user, String name, Frequency frequency, LocalDate start, LocalDate end, String time) {
        JsonObject med = new JsonObject();
        med.addProperty("oakz_id", store.nextId());
        med.addProperty("name", name);
        med.addProperty("shape", "ROUND");
        JsonObject schedule = new JsonObject();
        schedule.addProperty("oakz_id", store.nextId());
        schedule.addProperty("starts_on", start.toString());
        schedule.addProperty("stops_on", end == null ? "" : end.toString());
        schedule.addProperty("weekly_schedule", frequency.getWeeklySchedule());
        schedule.addProperty("weeks_pattern", frequency.getWeekPattern());
        JsonObject dose = new JsonObject();
        dose.addProperty("time", time);
        dose.addProperty("dose", 1);
        JsonArray daily = new JsonArray();
        daily.add(dose);
        schedule.add("daily_schedule", daily);
        JsonArray schedules = new JsonArray();
        schedules.add(schedule);
        med.add("medication_schedules", schedules);
        // Appending to the user's "medications" records makes the med part of what the stub
        // backend returns for that user.
        user.records("medications").add(med);
    }
}
