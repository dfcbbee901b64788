/*
 * Robolectric tests that drive the mood, headache, cholesterol, pregnancy, today-snapshot and
 * quick-add screens from Home, checking both the views and the records the stub backend store
 * holds. Each test signs a user into the store and may seed records. It then builds Home and
 * reaches a screen through the tracker strip, the side drawer, the snapshot list or the add
 * overlay. Robolectric only records the activities a screen starts, so each next screen is built
 * by hand from the recorded intent, and results go back through helpers shared with
 * TrackerJobsTest. Helpers here lay views out at fixed sizes so recycler holders and drawer rows
 * exist, and they idle the main looper after each tap so posted work and dialog callbacks finish
 * before assertions run.
 */
package com.belvarel.medical.tracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.tracker.cardio.AddCardioActivity;
import com.belvarel.medical.tracker.deprecated.trackerutils.MigraineInfoActivity;
import com.belvarel.medical.tracker.glucose.AddGlucoseActivity;
import com.belvarel.medical.tracker.headache.AddHeadacheActivity;
import com.belvarel.medical.tracker.headache.HeadView;
import com.belvarel.medical.tracker.headache.HeadacheAnalysisActivity;
import com.belvarel.medical.tracker.headache.HeadacheCardFragment;
import com.belvarel.medical.tracker.headache.HeadacheHistoryActivity;
import com.belvarel.medical.tracker.health_journal.AddHealthEventActivity;
import com.belvarel.medical.tracker.medication.MedicationSuggestionActivity;
import com.belvarel.medical.tracker.mood.AddMoodActivity;
import com.belvarel.medical.tracker.mood.MoodCardFragment;
import com.belvarel.medical.tracker.mood.MoodHistoryActivity;
import com.belvarel.medical.tracker.myBaby.NotificationService;
import com.belvarel.medical.tracker.mycholesterol.graph.GraphStatsActivity;
import com.belvarel.medical.tracker.mycholesterol.home.EntryScreenActivity;
import com.belvarel.medical.tracker.weight.AddWeightActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

import static com.belvarel.medical.tracker.TrackerJobsTest.card;
import static com.belvarel.medical.tracker.TrackerJobsTest.handBack;
import static com.belvarel.medical.tracker.TrackerJobsTest.open;
import static com.belvarel.medical.tracker.TrackerJobsTest.seed;
import static com.belvarel.medical.tracker.TrackerJobsTest.swipeRight;
import static com.belvarel.medical.tracker.TrackerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mood, headache, cholesterol, pregnancy, Home's today snapshot and quick add, each from the app's start: Home's
 * tracker strip, its side menu, its snapshot and its add button.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExtrasJobsTest extends BackendTestSupport {
    /**
     * The pattern letters xx write the zone offset without a colon, such as +0000 for UTC; the
     * snapshot test builds its entry timestamps with it.
     */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    /**
     * The signed-in user whose stored records the tests read back through records(name); it is set
     * at the start of each test that checks the store.
     */
    private Store.User user;
    /**
     * Controller of the Home most recently built by home(); the cholesterol test keeps it so it
     * can pause and resume that same Home.
     */
    private ActivityController<HomeActivity> homeController;

    /**
     * Each call builds a fresh Home, runs it through setup (create, start, resume, visible) and
     * replaces the previous controller.
     */
    private HomeActivity home() {
        homeController = Robolectric.buildActivity(HomeActivity.class);
        return homeController.setup().get();
    }

    /**
     * Taps the strip item at position on a fresh Home and returns the tracker screen built from
     * the intent Home started.
     */
    private TrackerActivity openTracker(int position) {
        HomeActivity home = home();
        RecyclerView strip = home.findViewById(R.id.trackers);
        // measure(0, 0) passes UNSPECIFIED specs, and the wide layout that follows lets the strip
        // bind holders, so findViewHolderForAdapterPosition returns a view instead of null for the
        // positions these tests use.
        strip.measure(0, 0);
        strip.layout(0, 0, 5000, 200);
        click(strip.findViewHolderForAdapterPosition(position).itemView);
        return Robolectric.buildActivity(TrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the side-menu row with this title. */
    private static void tapDrawer(HomeActivity home, String title) {
        // The decor view is measured and laid out at a tall fixed size so the drawer's rows are
        // bound and can be searched and clicked.
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        // find returns the TextView itself, and the loop climbs from it to the ancestor with a row
        // id, which is the view that takes the click. The title must be present in the drawer,
        // because find yields null otherwise.
        View row = find(root.findViewById(R.id.left_drawer), title);
        while (row.getId() != R.id.menu_drawer_layout && row.getId() != R.id.menu_title) row = (View) row.getParent();
        click(row);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose trimmed text equals
     * text, or null if nothing in the subtree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap, then the main looper idles (ButterKnife takes one click per frame; dialogs answer through it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Expects a ViewGroup whose first child is the SeekBar. value is the raw progress, which the
     * mood tests expect to be saved as value / 100, so 90 becomes 0.9.
     */
    private static void progress(View wrappedSeekBar, int value) {
        ((SeekBar) ((ViewGroup) wrappedSeekBar).getChildAt(0)).setProgress(value);
    }

    /**
     * Every child of the group must be a RadioButton for the cast to work. Each button whose label
     * equals text exactly is clicked, so a label that is not there clicks nothing.
     */
    private static void choose(Activity screen, int group, String text) {
        RadioGroup buttons = screen.findViewById(group);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((RadioButton) buttons.getChildAt(i)).getText().toString().equals(text)) click(buttons.getChildAt(i));
        }
    }

    /**
     * Waits until the history adapter holds exactly count items, then lays the list out at 1000 x
     * 2000 so holders exist for lookups by position.
     */
    private static RecyclerView rows(Activity history, int count) {
        RecyclerView rows = history.findViewById(R.id.historyRecycler);
        waitFor(count + " rows", () -> rows.getAdapter().getItemCount() == count);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** Shares the history and returns the e-mail the chooser offers. */
    private static Intent share(Activity history) {
        while (shadowOf(history).getNextStartedActivity() != null) continue; // the screens started so far
        // Because the queue was drained just before, the chooser is the only started intent after
        // this tap.
        click(history.findViewById(R.id.share_button));
        // peek leaves the intent queued so the next line can take it.
        waitFor("the e-mail", () -> shadowOf(history).peekNextStartedActivity() != null);
        // The started intent is the chooser, and the e-mail it offers travels as its EXTRA_INTENT
        // parcelable.
        return shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test public void moodCardAddsAMoodAndHistoryDeletesAndShares() {
        user = SignedInUser.signIn(store, "mona@example.com");
        // Of the two seeded moods, only the first carries a tag (Work), and the second comes from
        // a connected source rather than from the app.
        seed(store, user, "mood", 3, 9, "{\"happiness_level\":0.3,\"anxiety_level\":0.7,\"energy\":0.2,\"tags\":[\"Work\"]}");
        seed(store, user, "mood", 2, 9, "{\"happiness_level\":0.65,\"anxiety_level\":0.5,\"source\":\"fitbit\"}");
        // Strip position 7 opens the tracker holding the mood card; the snapshot test expects the
        // same pager index for a mood row.
        TrackerActivity tracker = openTracker(7);
        View card = card(tracker, MoodCardFragment.class);
        FrameLayout graph = card.findViewById(R.id.graph_frame);
        // The graph arrives later as a GraphicalView child of the frame, so the test waits for it
        // before checking that the empty text is gone.
        waitFor("the happiness graph", () -> graph.getChildAt(0) instanceof GraphicalView);
        assertEquals(View.VISIBLE, graph.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.empty_text).getVisibility());

        IntentForResult[] started = new IntentForResult[1];
        click(card.findViewById(R.id.add_mood));
        AddMoodActivity add = open(tracker, AddMoodActivity.class, started);
        // The add screen is expected to receive the seeded tags as a String array extra, and only
        // Work exists.
        assertEquals("[Work]", java.util.Arrays.toString(started[0].intent.getStringArrayExtra("tags")));
        // Saving with the happiness bar untouched is refused with a toast, and the screen stays
        // open.
        click(add.findViewById(R.id.save));
        assertEquals("Please set how happy you feel", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The three bar values 90, 10 and 60 are expected in the record as 0.9, 0.1 and 0.6.
        progress(add.findViewById(R.id.mood_bar), 90);
        progress(add.findViewById(R.id.anxiety_bar), 10);
        progress(add.findViewById(R.id.energy_bar), 60);
        choose(add, R.id.sleep, "6-8 hours");
        choose(add, R.id.exercise, "30-60");
        ((TextView) add.findViewById(R.id.notes)).setText("Long walk");
        ((TextView) add.findViewById(R.id.tag_picker)).setText("Family");
        click(add.findViewById(R.id.save));
        // Saving finishes the screen; the test waits for that before it reads the store.
        waitFor("the mood saved", add::isFinishing);
        // Index 2, because the two seeded moods come first and the new record is the third.
        JsonObject mood = user.records("mood").get(2);
        assertEquals(0.9, mood.get("happiness_level").getAsDouble(), 1e-9);
        assertEquals(0.1, mood.get("anxiety_level").getAsDouble(), 1e-9);
        assertEquals(0.6, mood.get("energy").getAsDouble(), 1e-9);
        assertEquals("6-8 hours", mood.get("sleep").getAsString());
        assertEquals("30-60", mood.get("exercise").getAsString());
        assertEquals("Long walk", mood.get("notes").getAsString());
        // The tag typed into the picker is stored as a one-element JSON array.
        assertEquals("[\"Family\"]", mood.get("tags").toString());
        handBack(tracker, started[0], add);

        // The history is started for result from the card, and started[0] is replaced so that
        // handBack later returns the history's result rather than the add screen's.
        click(card.findViewById(R.id.history));
        MoodHistoryActivity history = Robolectric.buildActivity(MoodHistoryActivity.class,
                (started[0] = shadowOf(tracker).getNextStartedActivityForResult()).intent).setup().get();
        // Three rows: the two seeded moods plus the new one.
        RecyclerView rows = rows(history, 3);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        // Rows run newest first. The new 0.9/0.1 entry reads "supremely great, Low anxiety", and
        // the connected-source entry at 0.65/0.5 follows as "good, Moderate anxiety".
        assertEquals("I feel supremely great, Low anxiety", text(newest, R.id.mood_title));
        assertEquals("I feel good, Moderate anxiety", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.mood_title));
        // Swiping the new row removes it from the list. The second swipe then hits the
        // connected-source row that moved up to position 0, and that delete is refused with a
        // toast.
        swipeRight(rows, newest);
        swipeRight(rows, rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Entries from connected apps cannot be deleted here", ShadowToast.getTextOfLatestToast());
        Intent email = share(history);
        assertEquals("mood history", email.getStringExtra(Intent.EXTRA_SUBJECT));
        click(history.findViewById(R.id.close));
        handBack(tracker, started[0], history);
        // The store is checked only after the history is closed and handed back; by then it should
        // drop to two records, with the saved mood gone.
        waitFor("the delete", () -> user.records("mood").size() == 2);
        assertFalse(user.records("mood").contains(mood));
    }

    /**
     * Headache test: region shares on the card, required fields and region taps on the add screen,
     * then history, delete and the drawer's analysis screen.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void headacheCardShowsRegionSharesAddsAHeadacheAndHistoryAndAnalysisFollow() {
        user = SignedInUser.signIn(store, "hugo@example.com");
        // Among the three seeded headaches, the forehead is named "fore" once and "forehead" once.
        // The card is expected to count both, giving forehead 2/3 = 67%, with neck 1/3 and back
        // 1/3 each shown as 33%.
        seed(store, user, "headache", 5, 9, "{\"pain\":0.6,\"stress_level\":0.8,\"pain_location\":[\"fore\",\"neck\"],\"duration\":\"1-4\"}");
        seed(store, user, "headache", 3, 9, "{\"pain\":0.3,\"stress_level\":0.2,\"pain_location\":[\"forehead\"],\"duration\":\"0-1\"}");
        seed(store, user, "headache", 2, 9, "{\"pain\":0.5,\"stress_level\":0.5,\"pain_location\":[\"back\"],\"duration\":\"4-12\"}");
        TrackerActivity tracker = openTracker(6);
        View card = card(tracker, HeadacheCardFragment.class);
        waitFor("the region shares", () -> text(card, R.id.forehead_value).equals("67%"));
        assertEquals("33%", text(card, R.id.neck_value));
        assertEquals("33%", text(card, R.id.backhead_value));
        // The forehead overlay's alpha is expected to equal its share, 2/3. The face, named by no
        // entry, is expected to be fully transparent.
        assertEquals(2 / 3f, card.findViewById(R.id.head_forehead).getAlpha(), 1e-6);
        assertEquals(0f, card.findViewById(R.id.head_face).getAlpha(), 0);

        IntentForResult[] started = new IntentForResult[1];
        click(card.findViewById(R.id.add_headache));
        AddHeadacheActivity add = open(tracker, AddHeadacheActivity.class, started);
        // Save is refused first for severity and then, once severity is set, for the location; the
        // store still holds only the three seeded entries.
        click(add.findViewById(R.id.save));
        assertEquals("Please set the severity", ShadowToast.getTextOfLatestToast());
        progress(add.findViewById(R.id.severity_bar), 70);
        click(add.findViewById(R.id.save));
        assertEquals("Please select where it hurts", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user.records("headache").size());
        HeadView head = add.findViewById(R.id.head);
        // Tap coordinates are in the head view's own pixels.
        tap(head, 5, 195); // beside the neck: no region
        tap(head, 60, 85); // the back of the head
        tap(head, 100, 185); // the neck
        tap(head, 140, 110); // the face
        // The TreeSet sorts the selected regions so the check does not depend on tap order.
        assertEquals("[back, face, neck]", new java.util.TreeSet<>(head.getSelectedRegions()).toString());
        tap(head, 60, 85);
        tap(head, 100, 185);
        tap(head, 140, 110); // each tapped again: off
        tap(head, 130, 45); // the forehead
        assertEquals("[fore]", head.getSelectedRegions().toString());
        choose(add, R.id.duration, "12+"); // stress left untouched: only severity is required
        ((TextView) add.findViewById(R.id.tag_picker)).setText("Weather");
        click(add.findViewById(R.id.save));
        waitFor("the headache saved", add::isFinishing);
        // Index 3, after the three seeded entries.
        JsonObject headache = user.records("headache").get(3);
        assertEquals(0.7, headache.get("pain").getAsDouble(), 1e-9);
        // The untouched stress bar is expected to be stored as -0.01 rather than 0.
        assertEquals(-0.01, headache.get("stress_level").getAsDouble(), 1e-9);
        assertEquals("[\"fore\"]", headache.get("pain_location").toString());
        assertEquals("12+", headache.get("duration").getAsString());
        assertEquals("[\"Weather\"]", headache.get("tags").toString());
        handBack(tracker, started[0], add);
        // With four entries, three now name the forehead, so the share becomes 3/4 = 75%.
        waitFor("the new shares", () -> text(card, R.id.forehead_value).equals("75%"));

        click(card.findViewById(R.id.history));
        HeadacheHistoryActivity history = Robolectric.buildActivity(HeadacheHistoryActivity.class,
                (started[0] = shadowOf(tracker).getNextStartedActivityForResult()).intent).setup().get();
        // Four rows: three seeded plus the new one, newest first.
        RecyclerView rows = rows(history, 4);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        // A stress value of -0.01 is labelled "low stress", and the location appears as stored.
        assertEquals("fore, low stress", text(newest, R.id.headache_title));
        assertEquals("12+ hours", text(newest, R.id.headache_description));
        // Only the markers for the entry's regions show; the others are INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.headache_forehead).getVisibility());
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.headache_neck).getVisibility());
        // Swiping deletes the new entry, and sharing still works afterwards.
        swipeRight(rows, newest);
        assertEquals("headache history", share(history).getStringExtra(Intent.EXTRA_SUBJECT));
        click(history.findViewById(R.id.close));
        handBack(tracker, started[0], history);
        waitFor("the delete", () -> user.records("headache").size() == 3);
        // With the new entry deleted, the card returns to 2 of 3 entries, which is 67%.
        waitFor("the shares after the delete", () -> text(card, R.id.forehead_value).equals("67%"));

        // A fresh Home opens the analysis screen from the drawer for result; the screen shows the
        // same shares as the card for the three remaining entries.
        HomeActivity home = home();
        tapDrawer(home, "Headache Analysis");
        Activity analysis = Robolectric.buildActivity(HeadacheAnalysisActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        View screen = analysis.getWindow().getDecorView();
        waitFor("the analysis table", () -> text(screen, R.id.forehead_value).equals("67%"));
        assertEquals("33%", text(screen, R.id.backhead_value));
    }

    /** A finger lifted at (x, y) on the head. */
    private static void tap(View head, float x, float y) {
        // Both events share the down time t. The up event comes 50 ms later at the same point, so
        // the view sees a tap with no movement.
        long t = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Cholesterol test: the card's empty state and add flow, then the stats screen's figures,
     * month pages, share and info.
     */
    @Test public void cholesterolCardAddsReadingsAndStatsShowFiguresMonthsShareAndInfo() {
        SignedInUser.signIn(store, "cora@example.com");
        HomeActivity home = home();
        // The drawer row swaps the cholesterol card into Home's container, which is where the
        // assertions look.
        tapDrawer(home, "My Cholesterol");
        View card = home.findViewById(R.id.container);
        assertEquals("No cholesterol readings yet.", text(card, R.id.cholesterol_latest));

        click(card.findViewById(R.id.add_cholesterol));
        IntentForResult[] started = new IntentForResult[1];
        EntryScreenActivity entry = open(home, EntryScreenActivity.class, started);
        ((TextView) entry.findViewById(R.id.cholesterol_total)).setText("190");
        click(entry.findViewById(R.id.save));
        assertEquals("Please enter all four values", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
        // The first reading is dated the first of this month.
        enter(entry, 0, "190", "110", "50", "150");
        handBack(home, started[0], entry);
        // Pausing and resuming Home makes the card show the handed-back reading before its latest
        // line is checked.
        homeController.pause().resume();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // The expected line has a zero-padded month, day 01 and a two-digit year, followed by the
        // four values in mg/dL.
        assertEquals(String.format("%02d/01/%02d: total 190, LDL 110, HDL 50, triglycerides 150 mg/dL",
                first.getMonthValue(), first.getYear() % 100), text(card, R.id.cholesterol_latest));

        click(card.findViewById(R.id.cholesterol_stats));
        // The stats screen is built from the intent the card started, and its add menu item opens
        // a second entry screen.
        ActivityController<GraphStatsActivity> stats = Robolectric.buildActivity(GraphStatsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(stats.get()).clickMenuItem(R.id.menu_item_add);
        EntryScreenActivity second = open(stats.get(), EntryScreenActivity.class, started);
        // The second reading is dated the first of the previous month.
        enter(second, 1, "210", "130", "40", "170");
        handBack(stats.get(), started[0], second);
        // Idling lets the stats screen process the handed-back result before its figures are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GraphStatsActivity screen = stats.get();
        View figures = screen.getWindow().getDecorView();
        // Averages of the two readings, column by column: (190+210)/2 = 200, (110+130)/2 = 120,
        // (50+40)/2 = 45 and (150+170)/2 = 160.
        assertEquals("200 120 45 160", text(figures, R.id.avgTotal) + " " + text(figures, R.id.avgLDL) + " " + text(figures, R.id.avgHDL) + " " + text(figures, R.id.avgTRI));
        // Minimum and maximum are taken per column, not per reading: the HDL minimum of 40 comes
        // from the second reading, while the other minimums come from the first.
        assertEquals("190 110 40 150", text(figures, R.id.minTotal) + " " + text(figures, R.id.minLDL) + " " + text(figures, R.id.minHDL) + " " + text(figures, R.id.minTRI));
        assertEquals("210 130 50 170", text(figures, R.id.maxTotal) + " " + text(figures, R.id.maxLDL) + " " + text(figures, R.id.maxHDL) + " " + text(figures, R.id.maxTRI));

        // The pages go back as far as the month of the first reading, and forward to this month.
        FrameLayout frame = screen.findViewById(R.id.frameLayout);
        // The flipper is added to the frame later, so the test waits for it.
        waitFor("the month pages", () -> frame.getChildCount() == 1);
        ViewFlipper flipper = (ViewFlipper) frame.getChildAt(0);
        // A drag from x 100 to 600 moves to page 1. Repeating it keeps page 1 because the two
        // readings span only two months, and the reverse drag returns to page 0.
        swipe(flipper, 100, 600);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(flipper, 100, 600);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(flipper, 600, 100);
        assertEquals(0, flipper.getDisplayedChild());

        shadowOf(screen).clickMenuItem(R.id.menu_item_share);
        // The share menu starts a chooser whose EXTRA_INTENT is expected to be an ACTION_SEND
        // e-mail.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // Each reading is expected on its own line, as total / LDL / HDL / triglycerides after a
        // colon.
        assertTrue(body, body.contains(": 210 / 130 / 40 / 170\n") && body.contains(": 190 / 110 / 50 / 150\n"));
        shadowOf(screen).clickMenuItem(R.id.menu_item_info);
        Intent info = shadowOf(screen).getNextStartedActivity();
        // The info menu passes the raw resource id under BUNDLE_SELECTION_ID; the default of 0
        // makes a missing extra fail the check.
        assertEquals(R.raw.cholesterol, info.getIntExtra(Constants.BUNDLE_SELECTION_ID, 0));
        Activity page = Robolectric.buildActivity(MigraineInfoActivity.class, info).setup().get();
        // The info screen's WebView is expected to load its HTML through loadDataWithBaseURL, and
        // the shadow keeps the data of the last such call.
        String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.infoWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<html"));
    }

    /** Enters a reading on the entry screen, months back from today, and saves it. */
    private static void enter(EntryScreenActivity entry, int monthsBack, String total, String ldl, String hdl, String tri) {
        Calendar date = Calendar.getInstance();
        // Adding negative months rolls the year back when needed; for example, one month back from
        // January gives December of the year before. The day is then forced to 1, which every
        // month has. Calendar.MONTH and DatePicker both count months from 0, so the month passes
        // straight through.
        date.add(Calendar.MONTH, -monthsBack);
        ((DatePicker) entry.findViewById(R.id.date_picker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
        ((TextView) entry.findViewById(R.id.cholesterol_total)).setText(total);
        ((TextView) entry.findViewById(R.id.cholesterol_ldl)).setText(ldl);
        ((TextView) entry.findViewById(R.id.cholesterol_hdl)).setText(hdl);
        ((TextView) entry.findViewById(R.id.cholesterol_tri)).setText(tri);
        click(entry.findViewById(R.id.save));
        // The screen is expected to be finishing right after the tap and idle, so this helper does
        // not wait.
        assertTrue(entry.isFinishing());
    }

    /**
     * Sends a down at fromX and an up at toX 100 ms later on the same y = 50, with no move events
     * between them.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    /**
     * Pregnancy test: the due-date picker, the week shown on the card, the scheduled alarms and
     * the notification an alarm produces.
     */
    @Test public void pregnancyCardSetsTheDueDateAndSchedulesReminders() {
        SignedInUser.signIn(store, "pia@example.com");
        HomeActivity home = home();
        tapDrawer(home, "Pregnancy");
        View card = home.findViewById(R.id.container);
        assertEquals("Choose your due date to follow your pregnancy week by week.", text(card, R.id.pregnancy_week));
        // Save without a due date is refused with a toast.
        click(card.findViewById(R.id.save));
        assertEquals("Please choose your due date", ShadowToast.getTextOfLatestToast());

        // With the due date 70 days ahead and 40 weeks being 280 days, 210 days (30 full weeks)
        // have passed, so the card is expected to read week 31.
        LocalDate due = LocalDate.now().plusDays(70);
        click(card.findViewById(R.id.due_date));
        // Tapping the due-date field shows a DatePickerDialog, which is taken as the latest
        // dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1.
        picker.updateDate(due.getYear(), due.getMonthValue() - 1, due.getDayOfMonth());
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // The field shows the date in ISO form, yyyy-MM-dd.
        assertEquals(due.toString(), text(card, R.id.due_date));
        click(card.findViewById(R.id.new_week_reminder));
        click(card.findViewById(R.id.daily_vitamin_reminder));
        click(card.findViewById(R.id.save));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Week 31 of 40", text(card, R.id.pregnancy_week));

        // A reminder a week from today for each of weeks 2 to 10, and one each morning at 9 until the due date.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        // Holds every alarm set on the shadow alarm manager, weekly and daily together.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Builds the expected trigger of the first new-week reminder: a week from now at 9:00:01.
        Calendar firstWeek = Calendar.getInstance();
        firstWeek.add(Calendar.DAY_OF_MONTH, 7);
        firstWeek.set(Calendar.HOUR_OF_DAY, 9);
        firstWeek.set(Calendar.MINUTE, 0);
        firstWeek.set(Calendar.SECOND, 1);
        firstWeek.set(Calendar.MILLISECOND, 0);
        // Over 70 days to the due date, daily alarms at 9 give 70 alarms while today's 9 o'clock
        // is still ahead, and 69 once it has passed.
        int vitamins = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9 ? 70 : 69;
        // The total adds the 9 weekly reminders.
        assertEquals(9 + vitamins, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // The earliest alarm falls today if it is before 9 and tomorrow otherwise, compared as
        // local dates.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9 ? 0 : 1,
                java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), java.time.Instant.ofEpochMilli(next.triggerAtTime).atZone(java.time.ZoneId.systemDefault()).toLocalDate()));
        boolean weekly = false;
        // Dividing by 1000 compares the times to the second, ignoring milliseconds.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) weekly |= alarm.triggerAtTime / 1000 == firstWeek.getTimeInMillis() / 1000;
        assertTrue("the first new-week reminder", weekly);

        // The alarm starts the reminder service, which shows the reminder.
        Intent fired = shadowOf(next.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
        // create() followed by handleIntent() runs the service's work for the fired intent on the
        // test thread.
        Robolectric.buildIntentService(NotificationService.class, fired).create().handleIntent();
        // The earliest alarm is a vitamin reminder, so the first notification shown is expected to
        // carry that title.
        android.app.Notification shown = shadowOf((android.app.NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Vitamin Reminder", shadowOf(shown).getContentTitle().toString());
    }

    /**
     * Snapshot test: today's entries on Home, their order, and a tap that opens the matching
     * tracker page.
     */
    @Test public void todaySnapshotListsTodaysEntriesSortedAndOpensTheirPages() {
        user = SignedInUser.signIn(store, "tess@example.com");
        // One minute before now in UTC, so the stamped entries lie in the past.
        String now = STAMP.format(ZonedDateTime.now(ZoneOffset.UTC).minusMinutes(1));
        // Added straight to the store with an explicit id, source and timestamp, instead of
        // through seed.
        user.records("mood").add(entry("{\"_id\":\"1\",\"happiness_level\":0.75,\"source\":\"axial_patient\",\"timestamp\":\"" + now + "\"}"));
        user.records("headache").add(entry("{\"_id\":\"2\",\"pain\":0.5,\"stress_level\":0.5,\"pain_location\":[\"neck\"],\"source\":\"axial_patient\",\"timestamp\":\"" + now + "\"}"));
        // The seeded weight is not among the four rows the snapshot is expected to list.
        seed(store, user, "weight", 2, 9, "{\"weight_kg\":80}");
        // A medication whose schedule started three days ago, with doses at 00:00 and 23:59; each
        // dose is expected as its own snapshot row.
        user.records("medications").add(entry("{\"oakz_id\":7,\"user_id\":" + user.id + ",\"medication_id\":5101,\"name\":\"Acetaminophen\","
                + "\"dosage_form\":\"Pill\",\"shape\":\"OVAL\",\"color\":\"WHITE\",\"score\":1,\"medication_schedules\":[{\"oakz_id\":8,"
                + "\"weekly_schedule\":127,\"weeks_pattern\":0,\"starts_on\":\"" + LocalDate.now().minusDays(3) + "\",\"daily_schedule\":"
                + "[{\"time\":\"00:00\",\"dose\":1},{\"time\":\"23:59\",\"dose\":2}]}]}"));
        HomeActivity home = home();
        android.widget.ListView list = home.getFragmentManager().findFragmentById(R.id.snapshot_container).getView().findViewById(android.R.id.list);
        // Four rows are expected: two doses, the mood and the headache.
        waitFor("today's entries", () -> list.getAdapter().getCount() == 4);
        ListAdapter adapter = list.getAdapter();
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) titles[i] = text(adapter.getView(i, null, list), R.id.title);
        // Rows are expected latest time first: the 23:59 dose, then the mood and headache from a
        // minute ago, then the 00:00 dose.
        assertEquals("[MEDICATIONS, MOOD, HEADACHE, MEDICATIONS]", java.util.Arrays.toString(titles));
        assertTrue(text(adapter.getView(0, null, list), R.id.data).contains("11:59 PM"));
        assertTrue(text(adapter.getView(3, null, list), R.id.data).contains("12:00 AM"));
        assertEquals("I feel very good", text(adapter.getView(1, null, list), R.id.data));

        // Tapping the mood row's item opens the tracker on pager index 7, the same position the
        // strip uses for mood.
        click(adapter.getView(1, null, list).findViewById(R.id.item));
        TrackerActivity tracker = Robolectric.buildActivity(TrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(7, ((ViewPager) tracker.findViewById(R.id.pager)).getCurrentItem());
    }

    private static JsonObject entry(String json) {
        // Parses a JSON literal into a JsonObject so it can be added straight to a store list.
        return new Gson().fromJson(json, JsonObject.class);
    }

    /**
     * Quick-add test: each overlay tile opens its screen, and entries saved from the overlay reach
     * the store.
     */
    @Test public void quickAddTilesOpenTheirScreensAndAddsPostDirectly() {
        user = SignedInUser.signIn(store, "quinn@example.com");
        HomeActivity home = home();
        click(home.findViewById(R.id.btnAdded));
        TrackerOverlayActivity overlay = Robolectric.buildActivity(TrackerOverlayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Each row holds the tile id, the screen its tap must start for result, and the expected
        // health-journal extra, which is null for screens that get none.
        Object[][] tiles = {
                {R.id.llWeight, AddWeightActivity.class, null}, {R.id.llCardio, AddCardioActivity.class, null},
                {R.id.llGlucose, AddGlucoseActivity.class, null}, {R.id.llMood, AddMoodActivity.class, null},
                {R.id.llHeadache, AddHeadacheActivity.class, null}, {R.id.llIllness, AddHealthEventActivity.class, "illness"},
                {R.id.llInjury, AddHealthEventActivity.class, "injury"}, {R.id.llVaccines, AddHealthEventActivity.class, "immunization"},
                {R.id.llTravel, AddHealthEventActivity.class, "travel"}, {R.id.llLifestyle, AddHealthEventActivity.class, "lifestyle"},
                {R.id.llCholesterol, AddHealthEventActivity.class, "cholesterol"}};
        for (Object[] tile : tiles) {
            click(overlay.findViewById((Integer) tile[0]));
            // Taking each intent off the queue means the next tile's check sees only its own.
            Intent intent = shadowOf(overlay).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            assertEquals(tile[2], intent.getStringExtra(TrackerOverlayActivity.EXTRA_HEALTH_JOURNAL));
        }
        click(overlay.findViewById(R.id.llMedications));
        // Medications starts the suggestion screen, and not for result.
        assertEquals(MedicationSuggestionActivity.class.getName(), shadowOf(overlay).getNextStartedActivity().getComponent().getClassName());
        click(overlay.findViewById(R.id.llSleep));
        // Sleep is expected to pass ITEM_POSITION_EXTRA 8; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(8, shadowOf(overlay).getNextStartedActivity().getIntExtra("ITEM_POSITION_EXTRA", -1));

        IntentForResult[] started = new IntentForResult[1];
        click(overlay.findViewById(R.id.llCardio));
        AddCardioActivity cardio = open(overlay, AddCardioActivity.class, started);
        ((TextView) cardio.findViewById(R.id.cardio_systolic)).setText("122");
        ((TextView) cardio.findViewById(R.id.cardio_diastolic)).setText("78");
        ((TextView) cardio.findViewById(R.id.cardio_resting_hr)).setText("61");
        click(cardio.findViewById(R.id.save));
        // The cardio reading saved from the overlay is posted to the store, and the test waits for
        // that single record.
        waitFor("the reading posted", () -> user.records("cardio").size() == 1);
        assertEquals(122, user.records("cardio").get(0).get("systolic").getAsInt());

        click(overlay.findViewById(R.id.llGlucose));
        AddGlucoseActivity glucose = open(overlay, AddGlucoseActivity.class, started);
        ((TextView) glucose.findViewById(R.id.glucose)).setText("104");
        click(glucose.findViewById(R.id.save));
        waitFor("the glucose posted", () -> user.records("glucose").size() == 1);
        // The glucose value is stored as the number 104.
        assertEquals(104, user.records("glucose").get(0).get("glucose").getAsDouble(), 0);

        click(overlay.findViewById(R.id.llMood));
        AddMoodActivity mood = open(overlay, AddMoodActivity.class, started);
        progress(mood.findViewById(R.id.mood_bar), 55);
        click(mood.findViewById(R.id.save));
        // A mood bar value of 55 is saved as 0.55, and the mood screen closes after the post.
        waitFor("the mood posted and its screen closed", () -> user.records("mood").size() == 1 && mood.isFinishing());
        assertEquals(0.55, user.records("mood").get(0).get("happiness_level").getAsDouble(), 1e-9);
    }
}
