/*
 * Robolectric tests that sign a user into the shared stub backend store, seed tracker records with
 * TrackerJobsTest.seed (type, days ago, hour of day, JSON body), build the screen under test and
 * then read its views, mostly through TrackerJobsTest.text. Screens that load their data
 * asynchronously are polled with waitFor before any assertion. The add screens are driven
 * synchronously: a value is typed, validated or saved, and the outcome is read from the field, the
 * latest toast, the result intent or whether the activity is finishing. One test calls a model
 * method directly, with no screen.
 */
package com.belvarel.medical.tracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.ui.widget.RangeSeekBar;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity;
import com.belvarel.medical.tracker.activity.ActivityCardFragment;
import com.belvarel.medical.tracker.cardio.AddCardioActivity;
import com.belvarel.medical.tracker.glucose.AddGlucoseActivity;
import com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity;
import com.belvarel.medical.tracker.weight.AddWeightActivity;
import com.belvarel.stubs.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static com.belvarel.medical.tracker.TrackerJobsTest.seed;
import static com.belvarel.medical.tracker.TrackerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the tracker jobs rest on: the add screens' checks, the 30-day date limit, the analysis filters, the history rows. */
@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest extends BackendTestSupport {

    /**
     * Runs the full lifecycle with an empty Intent; screens that are given extras, as the weight
     * screen is, are built directly instead.
     */
    private static <A extends Activity> A screen(Class<A> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    /** Types the value, leaves the field (which runs its validator) and answers what the field then holds. */
    private static String validated(Activity screen, int field, String value) {
        AutoCompleteTextView view = screen.findViewById(field);
        view.setText(value);
        // performValidation runs the field's validator, which may swap an invalid text for a
        // replacement; e.g. "40" on the weight field comes back as "100.0" while "45.5" stays as
        // typed.
        view.performValidation();
        return view.getText().toString();
    }

    /**
     * Clears each listed field, clicks save and lets the main looper run; with no ids the form is
     * saved as it stands. Callers read the outcome from the latest toast or from isFinishing.
     */
    private static void save(Activity screen, int... emptyFirst) {
        for (int field : emptyFirst) ((TextView) screen.findViewById(field)).setText("");
        screen.findViewById(R.id.save).performClick();
        // ButterKnife takes the next click only once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Out-of-range entries are replaced when a field is left, and save reports a failing check as
     * a toast without finishing; each cardio save below is set up with exactly one fault.
     */
    @Test public void addScreensCheckTheirFields() {
        SignedInUser.signIn(store, "val@example.com");
        // Built directly, not through screen(), so the weights and is_metric extras can be passed.
        AddWeightActivity weight = Robolectric.buildActivity(AddWeightActivity.class,
                new Intent().putExtra("weights", new double[] {80}).putExtra("is_metric", true)).setup().get();
        assertEquals("100.0", validated(weight, R.id.weight, "40"));
        assertEquals("45.5", validated(weight, R.id.weight, "45.5"));
        assertEquals("100.0", validated(weight, R.id.weight, "500"));
        assertEquals("100.0", validated(weight, R.id.weight, ".")); // the decimal keyboard allows a lone point
        // Emptying the field makes save show the weight_val toast and keep the screen open.
        save(weight, R.id.weight);
        assertEquals(weight.getString(R.string.weight_val), ShadowToast.getTextOfLatestToast());
        assertFalse(weight.isFinishing());

        AddCardioActivity cardio = screen(AddCardioActivity.class);
        // Systolic 460 is replaced by 120 and diastolic 12 by 80, while diastolic 41 is kept.
        assertEquals("120", validated(cardio, R.id.cardio_systolic, "460"));
        assertEquals("80", validated(cardio, R.id.cardio_diastolic, "12"));
        assertEquals("41", validated(cardio, R.id.cardio_diastolic, "41"));
        save(cardio, R.id.cardio_systolic);
        assertEquals(cardio.getString(R.string.systolic_value_error), ShadowToast.getTextOfLatestToast());
        ((TextView) cardio.findViewById(R.id.cardio_systolic)).setText("110");
        // Systolic is restored to 110 first, so the emptied resting heart rate is the only fault
        // left.
        save(cardio, R.id.cardio_resting_hr);
        assertEquals(cardio.getString(R.string.resting_heart_rate_value_error), ShadowToast.getTextOfLatestToast());
        ((TextView) cardio.findViewById(R.id.cardio_diastolic)).setText("115");
        ((TextView) cardio.findViewById(R.id.cardio_resting_hr)).setText("60");
        // Diastolic 115 against systolic 110 is refused with its own toast.
        save(cardio);
        assertEquals(cardio.getString(R.string.diastolic_cannot_be_highe_error), ShadowToast.getTextOfLatestToast());
        assertFalse(cardio.isFinishing());
        ((TextView) cardio.findViewById(R.id.cardio_diastolic)).setText("110");
        // Diastolic 110 equals systolic 110 and is accepted, so only a strictly higher diastolic
        // is refused; the screen then finishes.
        save(cardio);
        assertTrue(cardio.isFinishing());

        AddGlucoseActivity glucose = screen(AddGlucoseActivity.class);
        assertEquals("100", validated(glucose, R.id.glucose, "470"));
        assertEquals("100", validated(glucose, R.id.glucose, "."));
        save(glucose, R.id.glucose);
        assertEquals(glucose.getString(R.string.glucose_val), ShadowToast.getTextOfLatestToast());

        ActivityAddManuallyActivity manual = screen(ActivityAddManuallyActivity.class);
        // Both an empty duration and a zero one, "00:00:00", are refused with the
        // enter_activity_duration toast.
        save(manual, R.id.durationActivity);
        assertEquals(manual.getString(R.string.enter_activity_duration), ShadowToast.getTextOfLatestToast());
        ((TextView) manual.findViewById(R.id.durationActivity)).setText("00:00:00");
        // Resetting the toasts makes the next assertion prove that the zero duration raised a
        // toast of its own, rather than the earlier one still being the latest.
        ShadowToast.reset();
        save(manual);
        assertEquals(manual.getString(R.string.enter_activity_duration), ShadowToast.getTextOfLatestToast());
        assertFalse(manual.isFinishing());
    }

    @Test public void entriesMayBeDatedInTheLast30DaysAndGoOutInGmt() throws Exception {
        SignedInUser.signIn(store, "dot@example.com");
        AddGlucoseActivity add = screen(AddGlucoseActivity.class);
        add.findViewById(R.id.datetime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.date_picker);
        long now = System.currentTimeMillis();
        // The picker's newest allowed date is now, within one minute of tolerance.
        assertEquals(now, date.getMaxDate(), 60_000);
        // The allowed span, in milliseconds divided by 86,400,000 per day and rounded, is 30 days.
        assertEquals(30, Math.round((date.getMaxDate() - date.getMinDate()) / 86_400_000d));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);
        // Selects the date five days back; the time is then set to 9:30.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((android.widget.TimePicker) dialog.findViewById(R.id.time_picker)).setHour(9);
        ((android.widget.TimePicker) dialog.findViewById(R.id.time_picker)).setMinute(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label update is posted, so the looper runs before the text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        // The label is formatted in the default locale and time zone with the pattern shown.
        assertEquals(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a").format(day.getTime()), text(add.getWindow().getDecorView(), R.id.datetime));

        ((TextView) add.findViewById(R.id.glucose)).setText("101");
        add.findViewById(R.id.save).performClick();
        // createdAt carries the picked local time converted to GMT, with seconds written as 00;
        // e.g. 9:30 in a UTC+2 zone goes out as 07:30 followed by +0000.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00Z", Locale.ENGLISH);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertEquals(gmt.format(day.getTime()), shadowOf(add).getResultIntent().getStringExtra("createdAt"));
    }

    /**
     * Five tagged glucose readings at 400, 150, 20, 5 and 2 days ago, the 5-day one at hour 19 and
     * the rest in the morning; each filter step below narrows that set and the figures follow.
     */
    @Test public void glucoseAnalysisFiltersByDateRangeTimeOfDayAndTags() {
        Store.User user = SignedInUser.signIn(store, "ana@example.com");
        seed(store, user, "glucose", 400, 8, "{\"glucose\":300,\"tags\":[\"Fasting\"]}");
        seed(store, user, "glucose", 150, 8, "{\"glucose\":250,\"tags\":[\"Fasting\"]}");
        seed(store, user, "glucose", 20, 8, "{\"glucose\":100,\"tags\":[\"Fasting\"]}");
        seed(store, user, "glucose", 5, 19, "{\"glucose\":160,\"tags\":[\"After meal\"]}");
        seed(store, user, "glucose", 2, 7, "{\"glucose\":90,\"tags\":[\"Fasting\"]}");
        Activity analysis = screen(GlucoseAnalysisActivity.class);
        View root = analysis.getWindow().getDecorView();
        // Three months (the default): the readings of 20, 5 and 2 days ago.
        waitFor("the figures", () -> text(root, R.id.average).equals("Average: 116 mg/dL"));
        // The average of 100, 160 and 90 is 116.67 and shows as 116, so it is cut, not rounded.
        assertEquals("Min: 90 mg/dL", text(root, R.id.min));
        assertEquals("Max: 160 mg/dL", text(root, R.id.max));
        assertEquals("Estimated A1C: 5.7", text(root, R.id.est));
        ViewGroup chips = root.findViewById(R.id.tag_container);
        // Two chips, one per distinct tag among the readings in range: Fasting and After meal.
        assertEquals(2, chips.getChildCount());

        ((ViewGroup) root.findViewById(R.id.analysis_filters)).getChildAt(2).performClick();
        // The third filter keeps the 5- and 2-day readings but drops the 20-day one: (160 + 90) /
        // 2 = 125.
        assertEquals("Average: 125 mg/dL", text(root, R.id.average));

        // Selecting Fasting leaves only the 90 reading.
        chips.getChildAt(0).performClick();
        assertEquals("Fasting", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("Average: 90 mg/dL", text(root, R.id.average));
        // A second click on the same chip clears it, restoring the 125 average.
        chips.getChildAt(0).performClick();
        assertEquals("Average: 125 mg/dL", text(root, R.id.average));

        RangeSeekBar<?> time = (RangeSeekBar<?>) ((ViewGroup) root.findViewById(R.id.rangeseekbarholder)).getChildAt(0);
        // Lays the bar out 1464 pixels wide and 40 high so touch coordinates map onto its track.
        time.layout(0, 0, 1464, 40);
        float radius = 12 * analysis.getResources().getDisplayMetrics().density;
        // The track starts one thumb radius in from each edge, and halfway along it is noon; at
        // density 1 the radius is 12 and noon = 12 + 0.5 × 1440 = 732.
        float noon = radius + 0.5f * (1464 - 2 * radius);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, move the range start to noon, which
        // leaves only the 19:00 reading of 160.
        time.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, noon, 20, 0));
        time.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, noon, 20, 0));
        assertEquals("from 12:00 PM", text(root, R.id.from_time));
        assertEquals("Average: 160 mg/dL", text(root, R.id.average));
        assertEquals("Min: 160 mg/dL", text(root, R.id.min));
    }

    @Test public void activityMonthsRunFromTheFirstEntryToNow() {
        Store.User user = SignedInUser.signIn(store, "mo@example.com");
        // Dates are worked in UTC; lastMonth is the fifth day of the previous month, and seed is
        // given the number of days between it and today.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1).plusDays(4);
        // 2400 seconds of swimming at hour 9 on that day.
        seed(store, user, "activity", (int) ChronoUnit.DAYS.between(lastMonth, today), 9, "{\"activity_type\":\"swim\",\"duration\":2400}");
        // Today at hour 1: 59 seconds of cycling with 300 steps.
        seed(store, user, "activity", 0, 1, "{\"activity_type\":\"bike\",\"duration\":59,\"steps\":300}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity tracker = Robolectric.buildActivity(TrackerActivity.class, TrackerActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), TrackerActivity.ACTIVITY_TRACKER_POSITION)).setup().get();
        View card = TrackerJobsTest.card(tracker, ActivityCardFragment.class);
        com.github.mikephil.charting.charts.BarChart minutes = card.findViewById(R.id.chart_durations);
        waitFor("this month", () -> minutes.getData() != null);
        // On the current month there is no later month, and an earlier entry exists, so only the
        // back arrow shows.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.next_month).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.prev_month).getVisibility());
        // 59 seconds of cycling is under a minute: no bar, only the month's two zero anchors; the steps still count.
        assertEquals(2, minutes.getData().getDataSets().get(0).getEntryCount());
        // Bars are indexed from 0 by day of month, so today's steps sit at index day − 1.
        assertEquals(300, TrackerJobsTest.bar(card.findViewById(R.id.chart_steps), today.getDayOfMonth() - 1).getY(), 0);

        card.findViewById(R.id.prev_month).performClick();
        // The expected label comes from the app's own month helpers.
        String previous = Utils.getPrevMonth(Utils.getCurrentMonth());
        assertEquals(previous, text(card, R.id.month_text));
        // Three entries in last month's set: the two zero anchors and the swim.
        waitFor("last month", () -> minutes.getData().getDataSets().get(0).getEntryCount() == 3);
        // Index 4 is the month's fifth day; the stacked value at position 4 holds the swim's 2400
        // seconds as 40 minutes.
        assertEquals(40f, TrackerJobsTest.bar(minutes, 4).getYVals()[4], 0);
        // Last month holds the first entry, so there is no earlier month to page to.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.prev_month).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.next_month).getVisibility());
    }

    /** The week's steps run back from the newest entry to the week's first day; the week before is left out. */
    @Test public void weeksStepsStopAtTheWeekBefore() {
        java.util.ArrayList<com.belvarel.medical.models.Activity> entries = new java.util.ArrayList<>();
        for (int day : new int[]{17, 15, 11, 7}) { // Thursday and Tuesday, then the Friday and Monday before
            com.belvarel.medical.models.Activity entry = new com.belvarel.medical.models.Activity();
            // Each entry is dated at noon on its day of the same month, in the default time zone.
            entry.setDate(new java.util.GregorianCalendar(2026, Calendar.DECEMBER, day, 12, 0).getTime());
            entries.add(entry);
        }
        // The method receives a copy of the list, so the expected sublist, the 17th and the 15th,
        // is taken from the untouched original.
        assertEquals(entries.subList(0, 2), com.belvarel.medical.models.Activity.getWeeksSteps(new java.util.ArrayList<>(entries)));
    }

    /**
     * Each tracker type id is paired with its expected history rows, newest first, and the report
     * screen is built once per type.
     */
    @Test public void historyRowsPerTrackerTypeAndThirdPartyEntriesStay() {
        Store.User user = SignedInUser.signIn(store, "hy@example.com");
        seed(store, user, "cardio", 3, 8, "{\"systolic\":120,\"diastolic\":80,\"resting_heartrate\":66,\"tags\":[\"Morning\"]}");
        seed(store, user, "cardio", 2, 8, "{\"systolic\":0,\"diastolic\":0,\"resting_heartrate\":58,\"source\":\"omron\",\"source_name\":\"Omron\"}");
        seed(store, user, "glucose", 1, 8, "{\"glucose\":112.4}");
        seed(store, user, "sleep", 1, 7, "{\"total_sleep\":27000,\"times_woken\":2,\"deepSleep\":3600,\"totalRem\":5400,\"lightSleep\":18000,\"source\":\"fitbit\"}");
        // Row zero is the third-party reading from two days ago, whose systolic and diastolic are
        // 0, shown as its heart rate alone; glucose 112.4 shows as 112; 27,000 seconds of sleep is
        // 7.5 hours and shows as 7 hours.
        String[][] expected = {
            {"1", "58 bpm", "120 / 80  66 bpm"},
            {"2", "112 mg/dl"},
            {"4", "7 hours, 2 times awake"},
        };
        for (String[] type : expected) {
            Activity report = Robolectric.buildActivity(TrackerReportActivity.class, new Intent()
                    .putExtra(TrackerReportActivity.TRACKER_TYPE, Integer.parseInt(type[0]))).setup().get();
            RecyclerView rows = report.findViewById(R.id.historyRecycler);
            // Waits for as many rows as the entry has expected strings after its type id.
            waitFor("type " + type[0], () -> rows.getAdapter().getItemCount() == type.length - 1);
            // Measuring and laying out at 1000 by 2000 pixels binds the rows, so
            // findViewHolderForAdapterPosition returns holders.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 2000);
            for (int i = 1; i < type.length; i++) {
                assertEquals(type[i], text(rows.findViewHolderForAdapterPosition(i - 1).itemView, R.id.item_text));
            }
            if (type[0].equals("1")) {
                // Swiping the third-party row shows the cannot-be-deleted toast and sets no
                // result.
                TrackerJobsTest.swipeRight(rows, rows.findViewHolderForAdapterPosition(0).itemView);
                assertEquals(report.getString(R.string.items_third_party_cannot_be_deleted), ShadowToast.getTextOfLatestToast());
                assertEquals(null, shadowOf(report).getResultIntent());
            }
        }
    }
}
