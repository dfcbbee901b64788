/*
 * Robolectric checks of the extra trackers' rules. The headache test inflates the analysis layout,
 * feeds a list of `Headache` entries to `HeadTableAdapter`, and reads back the table texts and the
 * head view's region alphas. The mood test parses server JSON with Gson into `Mood` and checks the
 * phrases and icon it yields. The zone test swaps the JVM default `TimeZone` and restores it. The
 * pregnancy tests write due and start dates through `MyBaby_SharedPersistence` before building the
 * card or scheduling alarms, since both read their dates from there.
 */
package com.belvarel.medical.tracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.tracker.headache.HeadTableAdapter;
import com.belvarel.medical.tracker.headache.HeadTableView;
import com.belvarel.medical.tracker.headache.HeadView;
import com.belvarel.medical.tracker.myBaby.Mybaby_Constants;
import com.belvarel.medical.tracker.myBaby.PregnancyCardFragment;
import com.belvarel.medical.tracker.myBaby.notification.MyBabyNotificationCreater;
import com.belvarel.medical.tracker.myBaby.sharedpreferences.MyBaby_SharedPersistence;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the extra trackers rest on: headache region shares, mood parsing, the snapshot's zone, pregnancy weeks and reminders. */
@RunWith(RobolectricTestRunner.class)
public class TrackerExtrasRulesTest {
    /**
     * Same text form as the stored due dates: an ISO date plus " 00:00:00", as built at the
     * due-date writes below, matches this pattern.
     */
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * With no regions the entry gets a null region list rather than an empty one, so the adapter
     * must cope with null and still count the entry.
     */
    private static Headache headache(String... regions) {
        Headache headache = new Headache();
        headache.setRegions(regions.length == 0 ? null : new ArrayList<>(Arrays.asList(regions)));
        return headache;
    }

    /**
     * Four entries, and "forehead" and "fore" both count as forehead: 2 of 4 is 50%. Neck and
     * backhead are 1 of 4 each, 25%. The region-less entry still counts in the denominator.
     */
    @Test public void headacheRegionSharesCountLongAndShortNamesAlike() {
        View screen = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get()).inflate(R.layout.headache_analysis, null);
        HeadView head = screen.findViewById(R.id.head);
        HeadTableView table = screen.findViewById(R.id.head_table);
        // Read before adapting, because no entry names the face and its cell is expected to keep
        // whatever the layout already showed.
        String faceBefore = ((android.widget.TextView) table.findViewById(R.id.face_value)).getText().toString();
        HeadTableAdapter.adaptHeadacheData(head, table, new ArrayList<>(Arrays.asList(
                headache("forehead", "neck"), headache("fore"), headache("backhead", "ear"), headache())));
        assertEquals("50%", text(table, R.id.forehead_value));
        assertEquals("25%", text(table, R.id.neck_value));
        assertEquals("25%", text(table, R.id.backhead_value));
        assertEquals(faceBefore, text(table, R.id.face_value));
        // A region's alpha equals its share as a fraction, so 50% gives 0.5. The delta absorbs
        // float rounding.
        assertEquals(0.5f, head.findViewById(R.id.head_forehead).getAlpha(), 1e-6);
        assertEquals(0.25f, head.findViewById(R.id.head_backhead).getAlpha(), 1e-6);
        // The face region has no entries, so its alpha is exactly 0.
        assertEquals(0f, head.findViewById(R.id.head_face).getAlpha(), 0);
        // Shown shares are not selections: only a fully opaque region counts as chosen.
        assertEquals("[]", head.getSelectedRegions().toString());
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test public void moodEntriesParseIntoTheirWordsAndIcons() {
        Context context = RuntimeEnvironment.getApplication();
        // Keys are in the server's snake_case form; happiness 0.45, anxiety 0.9 and energy 0.1
        // each fall into a bucket checked below.
        Mood mood = new Gson().fromJson("{\"_id\":\"m1\",\"happiness_level\":0.45,\"anxiety_level\":0.9,\"energy\":0.1,"
                + "\"sleep\":\"6-8 hours\",\"exercise\":\"1-30\",\"source\":\"axial_patient\"}", Mood.class);
        assertEquals("m1", mood.getId());
        // 0.45 lands in the middle bucket, which gives both the "so-so" phrase and the fourth mood
        // icon.
        assertEquals("I feel so-so", mood.getDataAsString());
        assertEquals(R.drawable.ic_tracker_mood_4, mood.getSnapshotIconID());
        assertEquals("High anxiety", Mood.getStringValueOfAnxiety(context, mood.getAnxiety()));
        assertEquals("Low energy", Mood.getStringValueOfEnergy(context, mood.getEnergy()));
        assertEquals("1-30 minutes of exercise", Mood.getStringValueOfExercise(context, mood.getExercise()));
        // Bucket edges: each lower bound belongs to the bucket above it.
        mood.setHappiness(0.1);
        // 0.1 is the lowest bucket's upper region: still "depressed".
        assertEquals("I feel depressed", mood.getDataAsString());
        mood.setHappiness(0.9);
        assertEquals("I feel supremely great", mood.getDataAsString());
        // Exactly 0.33 and 0.67 move up to the next band, so each band's lower edge is inclusive.
        assertEquals("Moderate anxiety", Mood.getStringValueOfAnxiety(context, 0.33));
        assertEquals("High anxiety", Mood.getStringValueOfAnxiety(context, 0.67));
    }

    /**
     * `getGMTTimezone` gives lowercase "gmt", an explicit sign and whole hours only. +05:30 drops
     * its half hour to give "gmt+5", and UTC gives "gmt+0" rather than an unsigned zero.
     */
    @Test public void snapshotAsksForTheDayInTheDevicesWholeHourZone() {
        // The default zone is JVM-wide, so it is saved here and put back in the finally block to
        // keep later tests' date arithmetic in the device zone.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
            assertEquals("gmt-5", Utils.getGMTTimezone());
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            assertEquals("gmt+5", Utils.getGMTTimezone());
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("gmt+0", Utils.getGMTTimezone());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * The week is (280 − days to due) / 7 + 1, clamped to 1..40. For example, 273 days gives 7/7 +
     * 1 = 2, 274 gives 6/7 + 1 = 1, 70 gives 210/7 + 1 = 31, and 8 gives 272/7 + 1 = 39. Values of
     * 300 and below zero hit the clamps.
     */
    @Test public void pregnancyWeekCountsFromFortyWeeksBeforeTheDueDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyBaby_SharedPersistence preferences = new MyBaby_SharedPersistence(activity);
        int[][] daysToDueAndWeek = {{300, 1}, {280, 1}, {274, 1}, {273, 2}, {70, 31}, {8, 39}, {7, 40}, {0, 40}, {-10, 40}};
        for (int[] expected : daysToDueAndWeek) {
            // Written before the fragment is created so the card reads this loop's due date.
            preferences.setDueDate(LocalDate.now().plusDays(expected[0]) + " 00:00:00");
            PregnancyCardFragment card = new PregnancyCardFragment();
            // `commitNow` builds the card's view synchronously, and replace drops the previous
            // iteration's card so only one card holds `android.R.id.content`.
            activity.getFragmentManager().beginTransaction().replace(android.R.id.content, card).commitNow();
            // The message names the days-to-go case so a failing row is identifiable.
            assertEquals(expected[0] + " days to go", "Week " + expected[1] + " of 40", text(card.getView(), R.id.pregnancy_week));
        }
    }

    @Test public void weeklyRemindersRunFromAWeekAfterTheStartToTheDueDateAndAreCancelledAndRebuilt() {
        Context context = RuntimeEnvironment.getApplication();
        MyBaby_SharedPersistence preferences = new MyBaby_SharedPersistence(context);
        // Start 20 days ago at 15:00 and due in 50 days, so the pregnancy spans 70 days, with
        // today at day 20.
        LocalDateTime started = LocalDate.now().minusDays(20).atTime(15, 0);
        preferences.setUserSelectDate(STORED.format(started));
        preferences.setDueDate(LocalDate.now().plusDays(50) + " 00:00:00");
        // The new-week reminder setting is switched on before `createNotification` reads the
        // stored settings.
        preferences.setNewPregnancyWeek(true);
        new MyBabyNotificationCreater(context).createNotification();

        // Weeks 2 to 10 fall on days 7, 14 .. 63 after the start at 9:00:01; those of days 7 and 14 are past.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Days 21 through 63 in steps of 7 give 21, 28, 35, 42, 49, 56 and 63: seven future
        // alarms.
        assertEquals(7, alarms.getScheduledAlarms().size());
        assertEquals(8, Mybaby_Constants.NEW_WEEK_NOTIFICATION_COUNT);
        // Alarms fire at 09:00:01 local time, not at the 15:00 start time. The first future one is
        // day 21.
        long first = started.toLocalDate().plusDays(21).atTime(9, 0, 1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(first, alarms.getNextScheduledAlarm().triggerAtTime);
        long last = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) last = Math.max(last, alarm.triggerAtTime);
        // Six further weeks after the first, at 86,400,000 ms a day: 6 × 7 × 86,400,000 =
        // 3,628,800,000 ms.
        assertEquals(first + 6 * 7 * 86_400_000L, last);

        MyBabyNotificationCreater.cancelNotifications(context);
        // Cancelling removes every one of the seven scheduled alarms.
        assertEquals(0, alarms.getScheduledAlarms().size());
        // After a restart the receiver builds them again from the saved settings.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // Idling the main looper delivers the broadcast and runs the receiver before the count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver rebuilds the same seven alarms from the dates still held in shared
        // preferences.
        assertEquals(7, alarms.getScheduledAlarms().size());
    }
}
