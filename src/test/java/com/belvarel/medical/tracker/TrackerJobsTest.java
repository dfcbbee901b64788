package com.belvarel.medical.tracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.adapters.HistoryRecyclerAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity;
import com.belvarel.medical.tracker.activity.ActivityCardFragment;
import com.belvarel.medical.tracker.cardio.AddCardioActivity;
import com.belvarel.medical.tracker.cardio.CardioCardFragment;
import com.belvarel.medical.tracker.glucose.AddGlucoseActivity;
import com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity;
import com.belvarel.medical.tracker.glucose.GlucoseCardFragment;
import com.belvarel.medical.tracker.sleep.SleepCardFragment;
import com.belvarel.medical.tracker.weight.AddWeightActivity;
import com.belvarel.medical.tracker.weight.WeightCardFragment;
import com.belvarel.stubs.backend.Store;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker jobs from the app's start: Home's tracker strip -> TrackerActivity -> the cards and their screens. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest extends BackendTestSupport {
    /**
     * Offset written with "xx", so a UTC stamp ends in "+0000", e.g. "2020-01-01T08:00:00+0000".
     */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    /**
     * Set by each test from `SignedInUser.signIn`; the instance `seed` and the record checks read
     * it, so it must be assigned before either is used.
     */
    private Store.User user;

    /** An entry as the server keeps it: the given values, an id, the app's source and a time days ago at the hour. */
    JsonObject seed(String kind, int daysAgo, int hour, String json) {
        // Shortcut that seeds into this test's store and signed-in user.
        return seed(store, user, kind, daysAgo, hour, json);
    }

    /**
     * The static form takes the store and user explicitly instead of this test's fields.
     */
    public static JsonObject seed(Store store, Store.User user, String kind, int daysAgo, int hour, String json) {
        JsonObject entry = new Gson().fromJson(json, JsonObject.class);
        // `store.nextId` supplies the id, so seeded entries get distinct ids like the server's
        // own.
        entry.addProperty("_id", String.valueOf(store.nextId()));
        // Entries without a given source look app-made ("axial_patient"). Seeds meant as device
        // data pass "fitbit" or "withings" themselves.
        if (!entry.has("source")) entry.addProperty("source", "axial_patient");
        // Days are subtracted in UTC first and the hour set after, so daysAgo 2 and hour 8 gives
        // two days ago at 08:00:00+0000.
        entry.addProperty("timestamp", STAMP.format(ZonedDateTime.now(ZoneOffset.UTC).minusDays(daysAgo)
                .withHour(hour).withMinute(0).withSecond(0)));
        // Appended to the user's list for that kind, so list order is seeding order. That is why
        // tests later index records with `get(2)` or `get(3)`.
        user.records(kind).add(entry);
        return entry;
    }

    TrackerActivity openTracker(int position) {
        // Built fresh each call; only the `TrackerActivity` it starts is kept.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.trackers);
        // A 5000-px-wide layout makes every strip item bound, so
        // `findViewHolderForAdapterPosition` finds the requested position.
        strip.measure(0, 0);
        strip.layout(0, 0, 5000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Built from Home's own started intent, so the page index Home put in the extras reaches
        // `TrackerActivity` unchanged.
        return Robolectric.buildActivity(TrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the view of the first attached fragment of the given type. An `AssertionError` means
     * the pager has not created that card's page.
     */
    static <T extends Fragment> View card(Activity tracker, Class<T> type) {
        for (Fragment fragment : tracker.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Builds the screen the caller started for a result, so that its result can be handed back. */
    static <A extends Activity> A open(Activity caller, Class<A> type, IntentForResult[] started) {
        // `started` is an out parameter: slot 0 keeps the request so `handBack` can answer it.
        started[0] = shadowOf(caller).getNextStartedActivityForResult();
        // Fails fast when the click started a different screen than expected.
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0].intent).setup().get();
    }

    static void handBack(Activity caller, IntentForResult started, Activity screen) {
        // The screen must have finished, or there is no result to return.
        assertTrue(screen.isFinishing());
        // Hands the screen's result code and data to the caller's `onActivityResult`, as the
        // framework would after finishing.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test public void carouselOpensFromHomeSwitchesPagesEasyAddsAndAsksToSignIn() {
        // Home is set up once before the signed-out check.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Opening the carousel straight from its intent while signed out sends the user to Welcome
        // with the hint flag set.
        Activity signedOut = Robolectric.buildActivity(TrackerActivity.class,
                TrackerActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        Intent welcome = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("SHOW_HINT", false));

        // After sign-in the same page, 3, opens from Home's strip.
        user = SignedInUser.signIn(store, "carl@example.com");
        TrackerActivity tracker = openTracker(3);
        ViewPager pager = tracker.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        // The carousel has its own strip; clicking its item at position 8 moves the pager to page
        // 8.
        RecyclerView strip = tracker.findViewById(R.id.trackers);
        strip.measure(0, 0);
        strip.layout(0, 0, 5000, 200);
        strip.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(8, pager.getCurrentItem());

        // The easy-add menu item starts the overlay, whose weight tile starts `AddWeightActivity`
        // for a result.
        shadowOf(tracker).clickMenuItem(R.id.easy_tracker_add);
        Activity overlay = Robolectric.buildActivity(TrackerOverlayActivity.class, shadowOf(tracker).getNextStartedActivity()).setup().get();
        overlay.findViewById(R.id.llWeight).performClick();
        IntentForResult[] started = new IntentForResult[1];
        AddWeightActivity add = open(overlay, AddWeightActivity.class, started);
        ((TextView) add.findViewById(R.id.weight)).setText("165");
        add.findViewById(R.id.save).performClick();
        // The overlay saves the weight itself with no `handBack`, so the check waits on the server
        // record.
        waitFor("the easy-added weight", () -> user.records("weight").size() == 1);
        // 165 lbs is stored in kilograms: 165 × 0.453592 ≈ 74.84.
        assertEquals(165 * 0.453592, user.records("weight").get(0).get("weight_kg").getAsDouble(), 0.001);

        // A weight the server refuses is not reported as saved; the screen stays open for another try.
        store.revoke(store.tokens.keySet().iterator().next());
        overlay.findViewById(R.id.llWeight).performClick();
        AddWeightActivity refused = open(overlay, AddWeightActivity.class, started);
        ((TextView) refused.findViewById(R.id.weight)).setText("166");
        refused.findViewById(R.id.save).performClick();
        String error = refused.getString(R.string.error_with_server);
        // The refusal shows the server-error toast rather than finishing the screen.
        waitFor("the refusal", () -> ShadowToast.showedToast(error));
        assertFalse(refused.isFinishing());
    }

    @Test public void weightCardShowsProgressAddsAWeightAndSetsAndDeletesAGoal() throws Exception {
        user = SignedInUser.signIn(store, "wendy@example.com");
        // Two seeded weights: 80 kg nine days ago and 78.5 kg two days ago. The card shows the
        // newer one.
        seed("weight", 9, 8, "{\"weight_kg\":80,\"tags\":[\"Morning\"]}");
        seed("weight", 2, 8, "{\"weight_kg\":78.5,\"tags\":[\"Evening\"]}");
        TrackerActivity tracker = openTracker(3);
        View card = card(tracker, WeightCardFragment.class);
        // 78.5 / 0.453592 ≈ 173.06, shown as 173.1lbs. With no goal yet, the set-goal prompt is
        // visible.
        waitFor("the weight card", () -> text(card, R.id.weight).equals("173.1lbs")
                && card.findViewById(R.id.set_weight_goal).getVisibility() == View.VISIBLE);
        assertEquals("Evening", text(card, R.id.tags));

        IntentForResult[] started = new IntentForResult[1];
        card.findViewById(R.id.add_weight).performClick();
        AddWeightActivity add = open(tracker, AddWeightActivity.class, started);
        ((TextView) add.findViewById(R.id.weight)).setText("170");
        ((TextView) add.findViewById(R.id.tag_picker)).setText("Morning, After exercise");
        // Saved through the card's add screen; the result is handed back so the card reloads.
        add.findViewById(R.id.save).performClick();
        handBack(tracker, started[0], add);
        waitFor("the new weight", () -> text(card, R.id.weight).equals("170.0lbs"));
        // Index 2, because two entries were seeded before this one.
        JsonObject added = user.records("weight").get(2);
        assertEquals(170 * 0.453592, added.get("weight_kg").getAsDouble(), 0.001);
        // The picker text "Morning, After exercise" is split on ", " into a two-element tag array.
        assertEquals("[\"Morning\",\"After exercise\"]", added.get("tags").toString());
        assertEquals("Morning, After exercise", text(card, R.id.tags));

        card.findViewById(R.id.set_weight_goal).performClick();
        AddWeightActivity goal = open(tracker, AddWeightActivity.class, started);
        // The goal screen offers delete, so the same activity serves both setting and deleting the
        // goal.
        assertEquals(View.VISIBLE, goal.findViewById(R.id.delete_weightgoal).getVisibility());
        ((TextView) goal.findViewById(R.id.weight)).setText("160");
        goal.findViewById(R.id.save).performClick();
        handBack(tracker, started[0], goal);
        // Progress is the latest weight minus the goal: 170 − 160 = 10.0lbs.
        waitFor("the goal progress", () -> text(card, R.id.progress).equals("10.0lbs to go"));
        assertEquals(160 * 0.453592, user.records("weight_goal").get(0).get("weight_kg").getAsDouble(), 0.001);

        // Tapping the progress text reopens the goal screen for deleting.
        card.findViewById(R.id.progress).performClick();
        AddWeightActivity deleting = open(tracker, AddWeightActivity.class, started);
        List<JsonObject> goals = user.records("weight_goal");
        AtomicBoolean refused = new AtomicBoolean();
        // The goal list is swapped for a copy whose `removeIf` deletes nothing and flags the
        // attempt.
        user.records.put("weight_goal", new ArrayList<JsonObject>(goals) { // the server answers this delete with 404
            @Override public boolean removeIf(Predicate<? super JsonObject> filter) {
                refused.set(true);
                return false;
            }
        });
        deleting.findViewById(R.id.delete_weightgoal).performClick();
        waitFor("the refused delete", refused::get);
        // Idles the main looper every 20 ms for a second so the refusal is processed before
        // checking the screen stayed open.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the answer arrives
        }
        assertFalse(deleting.isFinishing());
        // With the real list back, the same delete button now succeeds and finishes the screen.
        user.records.put("weight_goal", goals);
        deleting.findViewById(R.id.delete_weightgoal).performClick();
        waitFor("the goal deleted", deleting::isFinishing);
        handBack(tracker, started[0], deleting);
        waitFor("the goal prompt", () -> card.findViewById(R.id.set_weight_goal).getVisibility() == View.VISIBLE);
        assertTrue(user.records("weight_goal").isEmpty());
        // With no goal, the progress text is empty and the prompt returns.
        assertEquals("", text(card, R.id.progress));
    }

    @Test public void bloodPressureCardAddsAReading() {
        user = SignedInUser.signIn(store, "bea@example.com");
        TrackerActivity tracker = openTracker(4);
        View card = card(tracker, CardioCardFragment.class);
        // With no readings the card shows its empty text first.
        waitFor("the empty card", () -> card.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        IntentForResult[] started = new IntentForResult[1];
        card.findViewById(R.id.add_cardio).performClick();
        AddCardioActivity add = open(tracker, AddCardioActivity.class, started);
        ((TextView) add.findViewById(R.id.cardio_systolic)).setText("128");
        ((TextView) add.findViewById(R.id.cardio_diastolic)).setText("84");
        ((TextView) add.findViewById(R.id.cardio_resting_hr)).setText("66");
        ((TextView) add.findViewById(R.id.tag_picker)).setText("At rest");
        add.findViewById(R.id.save).performClick();
        handBack(tracker, started[0], add);
        // The card shows systolic and diastolic as "128 / 84"; the server keeps the resting heart
        // rate as `resting_heartrate`.
        waitFor("the reading", () -> text(card, R.id.cardio).equals("128 / 84"));
        assertEquals("At rest", text(card, R.id.tags));
        JsonObject reading = user.records("cardio").get(0);
        assertEquals(128, reading.get("systolic").getAsInt());
        assertEquals(84, reading.get("diastolic").getAsInt());
        assertEquals(66, reading.get("resting_heartrate").getAsInt());
    }

    @Test public void glucoseCardAddsAReadingAndAnalysisShowsTheFigures() {
        user = SignedInUser.signIn(store, "gus@example.com");
        // Readings 150, 20 and 3 days ago. The card shows the newest, 140.
        seed("glucose", 150, 8, "{\"glucose\":200,\"tags\":[\"Fasting\"]}");
        seed("glucose", 20, 8, "{\"glucose\":110,\"tags\":[\"Fasting\"]}");
        seed("glucose", 3, 19, "{\"glucose\":140,\"tags\":[\"After meal\"]}");
        TrackerActivity tracker = openTracker(5);
        View card = card(tracker, GlucoseCardFragment.class);
        waitFor("the last reading", () -> text(card, R.id.glucose).equals("140.0 mg/dL"));

        IntentForResult[] started = new IntentForResult[1];
        card.findViewById(R.id.add_glucose).performClick();
        AddGlucoseActivity add = open(tracker, AddGlucoseActivity.class, started);
        ((TextView) add.findViewById(R.id.glucose)).setText("92");
        ((TextView) add.findViewById(R.id.tag_picker)).setText("Fasting");
        add.findViewById(R.id.save).performClick();
        handBack(tracker, started[0], add);
        waitFor("the new reading", () -> text(card, R.id.glucose).equals("92.0 mg/dL"));
        // Index 3, after the three seeded readings.
        assertEquals(92, user.records("glucose").get(3).get("glucose").getAsDouble(), 0);

        // The analysis screen is started without a result, so it is built from the next started
        // intent.
        card.findViewById(R.id.analysis).performClick();
        Activity analysis = Robolectric.buildActivity(GlucoseAnalysisActivity.class, shadowOf(tracker).getNextStartedActivity()).setup().get();
        // The last three months: 110, 140 and 92; the reading of five months ago is left out.
        waitFor("the figures", () -> text(analysis.getWindow().getDecorView(), R.id.average).equals("Average: 114 mg/dL"));
        View screen = analysis.getWindow().getDecorView();
        assertEquals("Min: 92 mg/dL", text(screen, R.id.min));
        assertEquals("Max: 140 mg/dL", text(screen, R.id.max));
        assertEquals("Estimated A1C: 5.6", text(screen, R.id.est));
        // Those three readings carry two distinct tags, Fasting and After meal, and the container
        // holds two children.
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.tag_container)).getChildCount());
    }

    @Test public void activityCardShowsTheMonthAddsAManualActivityAndHistoryListsDeletesAndShares() throws Exception {
        user = SignedInUser.signIn(store, "ada@example.com");
        // Two device entries today at 01:00 and 02:00 UTC: a 1800 s walk (30 min) and a 1200 s run
        // (20 min).
        seed("activity", 0, 1, "{\"activity_type\":\"walk\",\"duration\":1800,\"steps\":4200,\"source\":\"fitbit\"}");
        seed("activity", 0, 2, "{\"activity_type\":\"run\",\"duration\":1200,\"source\":\"fitbit\"}");
        TrackerActivity tracker = openTracker(2);
        View card = card(tracker, ActivityCardFragment.class);
        BarChart minutes = card.findViewById(R.id.chart_durations);
        waitFor("the month's bars", () -> minutes.getData() != null);
        assertEquals(com.belvarel.common.utils.Utils.getCurrentMonth(), text(card, R.id.month_text));
        // Bars are keyed by zero-based day of month, so today's bar sits at x = day − 1.
        BarEntry today = bar(minutes, ZonedDateTime.now(ZoneOffset.UTC).getDayOfMonth() - 1);
        // Today's stacked bar has one slot per kind. The walk and run fill the second and third
        // slots; the first slot is filled later by the manual entry.
        assertEquals("[0.0, 30.0, 20.0, 0.0, 0.0, 0.0]", java.util.Arrays.toString(today.getYVals()));
        assertEquals(4200, bar(card.findViewById(R.id.chart_steps), ZonedDateTime.now(ZoneOffset.UTC).getDayOfMonth() - 1).getY(), 0);

        IntentForResult[] started = new IntentForResult[1];
        card.findViewById(R.id.manually_button).performClick();
        ActivityAddManuallyActivity add = open(tracker, ActivityAddManuallyActivity.class, started);
        add.findViewById(R.id.durationActivity).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is found by a type search of the dialog's views, as it has no id used here.
        com.belvarel.common.TimePickerWithSeconds.TimePicker time = find(picker.getWindow().getDecorView());
        time.setTime(0, 45, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("00:45:30", text(add.getWindow().getDecorView(), R.id.durationActivity));
        add.findViewById(R.id.save).performClick();
        waitFor("the manual activity saved", add::isFinishing);
        // 0:45:30 is 45 × 60 + 30 = 2730 seconds. It is index 2 after the two seeded entries.
        assertEquals(2730, user.records("activity").get(2).get("duration").getAsInt());
        handBack(tracker, started[0], add);
        // 2730 s shows as 45 in the first slot, so the bar holds whole minutes.
        waitFor("the manual minutes", () -> bar(minutes, ZonedDateTime.now(ZoneOffset.UTC).getDayOfMonth() - 1).getYVals()[0] == 45f);

        card.findViewById(R.id.history).performClick();
        TrackerReportActivity report = open(tracker, TrackerReportActivity.class, started);
        RecyclerView rows = report.findViewById(R.id.historyRecycler);
        // Three rows: the two device entries and the manual one.
        waitFor("the activity rows", () -> rows.getAdapter().getItemCount() == 3);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        int mine = 0;
        while (!"axial_patient".equals(((HistoryRecyclerAdapter.HistoryViewHolder) rows.findViewHolderForAdapterPosition(mine)).getTracker().getSource())) mine++;
        swipeRight(rows, rows.findViewHolderForAdapterPosition(mine).itemView);
        while (shadowOf(report).getNextStartedActivity() != null) continue;
        report.findViewById(R.id.share_button).performClick();
        waitFor("the e-mail", () -> shadowOf(report).peekNextStartedActivity() != null);
        // The share opens a chooser, and the e-mail intent rides inside it as `EXTRA_INTENT`.
        Intent email = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("activity history", email.getStringExtra(Intent.EXTRA_SUBJECT));
        report.findViewById(R.id.close).performClick();
        handBack(tracker, started[0], report);
        // Deletion is checked only after the report is closed and its result handed back.
        waitFor("the manual activity deleted", () -> user.records("activity").size() == 2);
        assertFalse(user.records("activity").stream().anyMatch(e -> "axial_patient".equals(e.get("source").getAsString())));

        card.findViewById(R.id.empty_text_link).performClick(); // the challenge link, as a browser opens it
        Uri challenge = shadowOf(tracker).getNextStartedActivity().getData();
        // Spaces in the link are escaped by hand, because `URL` does not encode them.
        HttpURLConnection page = (HttpURLConnection) new URL(challenge.toString().replace(" ", "%20")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes()).contains("Test User, join"));
    }

    @Test public void sleepCardShowsTheLastNight() {
        user = SignedInUser.signIn(store, "sam@example.com");
        // Two nights; the card uses the newer one below.
        seed("sleep", 2, 7, "{\"total_sleep\":25200,\"times_woken\":1,\"deepSleep\":5400,\"totalRem\":5400,\"lightSleep\":14400,\"awake\":600,\"source\":\"fitbit\",\"source_name\":\"Fitbit\"}");
        seed("sleep", 1, 7, "{\"total_sleep\":27900,\"times_woken\":3,\"deepSleep\":6000,\"totalRem\":6000,\"lightSleep\":15900,\"awake\":1200,\"source\":\"fitbit\",\"source_name\":\"Fitbit\"}");
        TrackerActivity tracker = openTracker(8);
        View card = card(tracker, SleepCardFragment.class);
        // 27900 s is 7.75 h, shown as "7 hours", so the figure is whole hours. The woken count
        // comes from the same night.
        waitFor("the last night", () -> text(card, R.id.sleep).equals("7 hours"));
        assertEquals("Woken 3 times", text(card, R.id.sub_sleep));
        assertEquals(View.VISIBLE, card.findViewById(R.id.graph_frame).getVisibility());

        card.findViewById(R.id.history).performClick();
        Intent history = shadowOf(tracker).getNextStartedActivity();
        // Sleep's history opens with tracker type 4.
        assertEquals(4, history.getIntExtra(TrackerReportActivity.TRACKER_TYPE, -1));
        Activity report = Robolectric.buildActivity(TrackerReportActivity.class, history).setup().get();
        RecyclerView rows = report.findViewById(R.id.historyRecycler);
        waitFor("the nights", () -> rows.getAdapter().getItemCount() == 2);
    }

    /** Cards whose histories arrive, or fail, after the carousel was left draw and say nothing. */
    @Test public void leavingTheCarouselBeforeTheHistoriesArriveOrFail() {
        user = SignedInUser.signIn(store, "lea@example.com");
        // One record for each of three cards, so every card has a history to fetch.
        seed("weight", 1, 8, "{\"weight_kg\":80}");
        seed("glucose", 1, 8, "{\"glucose\":110}");
        seed("sleep", 1, 7, "{\"total_sleep\":27900,\"times_woken\":3,\"deepSleep\":6000,\"totalRem\":6000,\"lightSleep\":15900,\"awake\":1200}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Pages 2 and 7 with their neighbours hold every card; the last time the server goes away meanwhile.
        int[] pages = {2, 7, 7};
        for (int i = 0; i < pages.length; i++) {
            synchronized (store) { // the stand-in holds the histories until the carousel is gone
                Robolectric.buildActivity(TrackerActivity.class, TrackerActivity.newIntent(RuntimeEnvironment.getApplication(), pages[i]))
                        .setup().pause().stop().destroy();
                if (i == pages.length - 1) stopBackend();
            }
            // Runs the delayed answers and callbacks; the test passes if none of them crashes.
            idleUntilQuiet();
        }
    }

    @Test public void historyDeletesASwipedEntryAndSharesCsvAndPdf() throws Exception {
        user = SignedInUser.signIn(store, "hal@example.com");
        // Weights 80 kg (9 days ago), 78.5 kg (2 days ago) and 79 kg from Withings (5 days ago).
        seed("weight", 9, 8, "{\"weight_kg\":80,\"tags\":[\"Morning\"]}");
        JsonObject last = seed("weight", 2, 8, "{\"weight_kg\":78.5}");
        seed("weight", 5, 8, "{\"weight_kg\":79,\"source\":\"withings\",\"source_name\":\"Withings\"}");
        TrackerActivity tracker = openTracker(3);
        View card = card(tracker, WeightCardFragment.class);
        waitFor("the weight card", () -> text(card, R.id.weight).equals("173.1lbs"));
        IntentForResult[] started = new IntentForResult[1];
        card.findViewById(R.id.more).performClick();
        org.robolectric.android.controller.ActivityController<TrackerReportActivity> controller =
                Robolectric.buildActivity(TrackerReportActivity.class, (started[0] = shadowOf(tracker).getNextStartedActivityForResult()).intent).setup();
        TrackerReportActivity report = controller.get();
        RecyclerView rows = report.findViewById(R.id.historyRecycler);
        waitFor("the rows", () -> rows.getAdapter().getItemCount() == 3);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        // Rows are newest first: 78.5 kg shows as 173 lbs. The Withings entry, five days old, is
        // second.
        assertEquals("173 lbs", text(newest, R.id.item_text));
        assertEquals("Withings", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.source_text));

        swipeRight(rows, newest);
        // Pause and resume happen between the swipe and the share.
        controller.pause().resume();
        while (shadowOf(report).getNextStartedActivity() != null) continue;
        report.findViewById(R.id.share_button).performClick();
        waitFor("the e-mail", () -> shadowOf(report).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(report).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("weight history", email.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The first attached file is the CSV: a header and three data lines.
        List<String> csv = Files.readAllLines(new File(files.get(0).getPath()).toPath());
        assertEquals(4, csv.size());
        assertEquals("date,weight_kg,tags", csv.get(0));
        // The second attached file is a PDF, checked by its "%PDF" start.
        assertTrue(new String(Files.readAllBytes(new File(files.get(1).getPath()).toPath())).startsWith("%PDF"));

        report.findViewById(R.id.close).performClick();
        handBack(tracker, started[0], report);
        waitFor("the delete", () -> user.records("weight").size() == 2);
        assertFalse(user.records("weight").contains(last));
        // After the delete, the newest remaining weight is 79 kg: 79 / 0.453592 ≈ 174.2lbs.
        waitFor("the card after the delete", () -> text(card, R.id.weight).equals("174.2lbs"));
    }

    /** Drags the row to the right past the swipe threshold, as a finger would, and lets the swipe settle. */
    static void swipeRight(RecyclerView list, View row) {
        // All events share one down time. Moves are 60 px apart from x = 30 to 870, with event
        // times t + x/10 ms, ending in an up at x = 900 at t + 100.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 30; x <= 900; x += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 900, y, 0));
        // Two seconds of idle time let the swipe animation and its callbacks finish.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Linear search of the first data set for the entry whose x matches; an `AssertionError` means
     * no bar for that day.
     */
    static BarEntry bar(BarChart chart, int x) {
        for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
            BarEntry entry = chart.getData().getDataSets().get(0).getEntryForIndex(i);
            if (entry.getX() == x) return entry;
        }
        throw new AssertionError("no bar at " + x);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root) {
        if (root instanceof com.belvarel.common.TimePickerWithSeconds.TimePicker) return (V) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
