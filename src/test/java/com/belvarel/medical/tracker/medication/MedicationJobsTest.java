/*
 * Drives the medication screens end to end under Robolectric, reaching them from Home as a user
 * would. Each test seeds server records with addMed, then checks the user's stored records, the
 * local search cache, scheduled alarms and posted notifications. Child screens are started from
 * the intent their parent recorded via start. Their results go back through returnResult, so tests
 * follow the order open, act, finish, return. A controller for the tracker activity is kept so a
 * test can pause and resume the card to make it reload. View helpers lay out views at a fixed size
 * and synthesize touch events so rows, swipes and flings behave as on a device.
 */
package com.belvarel.medical.tracker.medication;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.db.AxialDb;
import com.belvarel.db.DaoMaster;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.medication.adapter.CurrentMedicationAdapter;
import com.belvarel.medical.tracker.medication.adapter.MedicationAdapter;
import com.belvarel.medical.tracker.medication.enums.Frequency;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medication jobs from the app's start: the tracker carousel's medication page, or quick add on Home. */
@RunWith(RobolectricTestRunner.class)
public class MedicationJobsTest extends BackendTestSupport {
    /**
     * The signed-in user whose records the app reads and writes.
     */
    private Store.User user;
    private Context app;
    /**
     * Set by openCard, so it refers to the most recently opened card.
     */
    private ActivityController<TrackerActivity> cardController;

    @Before public void signIn() {
        app = RuntimeEnvironment.getApplication();
        user = SignedInUser.signIn(store, "mia@example.com");
    }

    /** Runs what a click left queued (ButterKnife re-enables clicks through the looper), even after a failure. */
    @After public void settle() {
        // Without this, work posted by a click could run in the next test or never run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void cardListsTheUsersMedications() {
        // Only Lisinopril gets a dose time; the two rows should differ by button label, edit for
        // the med with a time and set reminder for the one without.
        addMed("Lisinopril", "PINK", "ROUND", "08:00");
        addMed("Warfarin", "ORANGE", "ROUND");
        ListView list = cardList(openCard());
        assertEquals("Lisinopril", ((TextView) list.getChildAt(0).findViewById(R.id.med_name)).getText().toString());
        assertEquals(app.getString(R.string.edit_med_button), ((TextView) list.getChildAt(0).findViewById(R.id.med_button)).getText().toString());
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.med_pill)).getDrawable() instanceof MedPillView);
        assertEquals("Warfarin", ((TextView) list.getChildAt(1).findViewById(R.id.med_name)).getText().toString());
        assertEquals(app.getString(R.string.med_set_reminder), ((TextView) list.getChildAt(1).findViewById(R.id.med_button)).getText().toString());
    }

    @Test public void quickAddSearchesCachesAndAddsAMedication() {
        // Path: Home's add button, then the quick-add overlay, then the medication suggestion
        // screen.
        Activity home = startHome();
        home.findViewById(R.id.btnAdded).performClick();
        Activity overlay = start(shadowOf(home).getNextStartedActivity());
        overlay.findViewById(R.id.llMedications).performClick();
        Activity suggestion = start(shadowOf(overlay).getNextStartedActivity());
        EditText search = suggestion.findViewById(R.id.edit_text);
        RecyclerView list = suggestion.findViewById(R.id.pillsRecyclerView);

        search.setText("met");
        // Typing switches the list from current meds to the MedicationAdapter of suggestions; the
        // answer is asynchronous, hence the wait.
        waitFor("suggestions", () -> list.getAdapter() instanceof MedicationAdapter && list.getAdapter().getItemCount() == 2);
        // The first search stored both "Met" names in the local meds-db.
        assertEquals(2, cachedNamesLike("Met%"));
        search.setText("metf"); // answered by the cache at once
        assertEquals(1, list.getAdapter().getItemCount());

        // Gives the RecyclerView a size so it binds rows and getChildAt returns a clickable view.
        layout(list);
        list.getChildAt(0).performClick();
        // After the add, the list switches back to current medications and shows the one just
        // added.
        waitFor("the med added", () -> list.getAdapter() instanceof CurrentMedicationAdapter && list.getAdapter().getItemCount() == 1);
        List<JsonObject> meds = user.records("medications");
        assertEquals(1, meds.size());
        assertEquals("Metformin", meds.get(0).get("name").getAsString());
        // The record keeps the catalogue id of the chosen suggestion, not a new one.
        assertEquals(5111, meds.get(0).get("medication_id").getAsInt());
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // The search box is cleared after the add.
        assertEquals("", search.getText().toString());
    }

    /** Suggestions for text since cleared, and a save answered after the screen closed, change nothing on screen. */
    @Test public void lateAnswersToAnOldSearchOrAClosedScreenAreDropped() {
        Activity home = startHome();
        home.findViewById(R.id.btnAdded).performClick();
        Activity overlay = start(shadowOf(home).getNextStartedActivity());
        overlay.findViewById(R.id.llMedications).performClick();
        // Built through a controller rather than start, so the test can destroy it later.
        ActivityController<MedicationSuggestionActivity> suggestion = Robolectric.buildActivity(
                MedicationSuggestionActivity.class, shadowOf(overlay).getNextStartedActivity()).setup();
        EditText search = suggestion.get().findViewById(R.id.edit_text);
        RecyclerView list = suggestion.get().findViewById(R.id.pillsRecyclerView);
        // Both text changes happen while this thread holds the store's lock, so the suggestion
        // answer for "met" arrives only after the text is empty.
        synchronized (store) { // the stand-in holds the suggestions until the text is cleared
            search.setText("met");
            search.setText("");
        }
        idleUntilQuiet();
        // The late answer for "met" did not replace the current-medications list.
        assertTrue(list.getAdapter() instanceof CurrentMedicationAdapter);

        search.setText("met");
        waitFor("suggestions", () -> list.getAdapter() instanceof MedicationAdapter && list.getAdapter().getItemCount() == 2);
        layout(list);
        synchronized (store) { // the save is answered once the screen is gone
            // The click sends the save, and the looper idle lets it be issued before the screen is
            // closed and destroyed, all while the lock delays the reply.
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            suggestion.get().findViewById(R.id.close).performClick();
            suggestion.pause().stop().destroy();
        }
        idleUntilQuiet();
        // The save still reached the server even though its answer arrived after the screen was
        // gone.
        assertEquals(1, user.records("medications").size());
    }

    @Test public void deleteBySwipeAndFromTheEditScreenRemovesMedsAndAlarms() {
        addMed("Lisinopril", "PINK", "ROUND", "08:00");
        addMed("Warfarin", "ORANGE", "ROUND", "20:00");
        TrackerActivity tracker = openCard();
        // Each seeded dose time gets one alarm when the card loads.
        waitFor("two alarms", () -> alarms().getScheduledAlarms().size() == 2);

        // The card's add button opens the suggestion screen, which lists current meds when the
        // search is empty.
        cardFragmentView(tracker).findViewById(R.id.add_new_med_button).performClick();
        Activity suggestion = start(shadowOf(tracker).getNextStartedActivity());
        RecyclerView current = suggestion.findViewById(R.id.pillsRecyclerView);
        layout(current);
        // Row 0 is Lisinopril; a full swipe right deletes it.
        swipeRight(current, current.getChildAt(0));
        waitFor("Lisinopril deleted", () -> user.records("medications").size() == 1);
        assertEquals("Warfarin", user.records("medications").get(0).get("name").getAsString());
        assertEquals(1, current.getAdapter().getItemCount());
        // Deleting Lisinopril also cancelled its 08:00 alarm, leaving only Warfarin's.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The swipe was on another screen, so the card is paused and resumed to reload from the
        // server before its rows are read.
        cardController.pause().resume(); // back on the card, which reloads from the server
        ListView list = cardList(tracker);
        // After the reload, row 0 is Warfarin, the only med left.
        MedEditActivity edit = openEdit(tracker, list, 0);
        edit.findViewById(R.id.delete_button).performClick();
        waitFor("edit screen closed", edit::isFinishing);
        assertTrue(user.records("medications").isEmpty());
        assertEquals(0, alarms().getScheduledAlarms().size());
        // The edit screen's result refreshes the card, which then has no rows.
        returnResult(tracker, edit);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test public void editChecksAndSavesNameStrengthNotesAndDates() {
        addMed("Lisinopril", "PINK", "ROUND", "08:00");
        TrackerActivity tracker = openCard();
        ListView list = cardList(tracker);
        MedEditActivity edit = openEdit(tracker, list, 0);

        EditText name = edit.findViewById(R.id.pill_name);
        name.setText("");
        // An empty name is refused with a toast and nothing is sent.
        edit.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.pill_name_cannnot_be_empty), ShadowToast.getTextOfLatestToast());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // January of last year is before starts_on, which addMed sets to today.
        pickDate(edit, R.id.end_date, year - 1, Calendar.JANUARY, 15);
        edit.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.end_date_before_start), ShadowToast.getTextOfLatestToast());

        name.setText("Lisinopril HCT");
        ((EditText) edit.findViewById(R.id.edit_med_sub_text)).setText("20 mg");
        ((EditText) edit.findViewById(R.id.event_notes)).setText("with breakfast");
        // January of next year is after today on any date, so this end date is accepted.
        pickDate(edit, R.id.end_date, year + 1, Calendar.JANUARY, 15);
        edit.findViewById(R.id.save_button).performClick();
        waitFor("saved", edit::isFinishing);
        JsonObject med = user.records("medications").get(0);
        assertEquals("Lisinopril HCT", med.get("name").getAsString());
        assertEquals("20 mg", med.get("strength").getAsString());
        assertEquals("with breakfast", med.getAsJsonObject("user_notes").get("notes").getAsString());
        // Calendar.JANUARY is 0, yet the saved date uses month 01 in year-month-day form.
        assertEquals((year + 1) + "-01-15", schedule(med).get("stops_on").getAsString());
        // The start date is unchanged from the seeded one.
        assertEquals(LocalDate.now().toString(), schedule(med).get("starts_on").getAsString());
        assertEquals(app.getString(R.string.toast_save_message), ShadowToast.getTextOfLatestToast());

        // Returning the result lets the card refresh the row with the new name.
        returnResult(tracker, edit);
        layout(list);
        assertEquals("Lisinopril HCT", ((TextView) list.getChildAt(0).findViewById(R.id.med_name)).getText().toString());
    }

    @Test public void doseTimesAndFrequencyAreSavedAndShownAgain() {
        addMed("Lisinopril", "PINK", "ROUND", "08:00");
        TrackerActivity tracker = openCard();
        MedEditActivity edit = openEdit(tracker, cardList(tracker), 0);

        DosageActivity dosage = (DosageActivity) child(edit, R.id.schedule_button);
        ListView rows = dosage.findViewById(R.id.list_view);
        // Dose rows are indexed by hour of day: position 8 is the 08:00 AM slot, 20 is 20:00, 21
        // is 21:00.
        ViewGroup eight = doseRow(rows, 8);
        assertEquals("08:00 AM", ((TextView) eight.findViewById(R.id.dosage_time_text)).getText().toString());
        assertEquals(1, pills(eight).getChildCount()); // the saved 24-hour time matched back to its slot
        // Tapping the pill container adds a pill, so 08:00 goes from one to two.
        pills(eight).performClick();
        // Adds a dose of one at 20:00, which had none.
        pills(doseRow(rows, 20)).performClick();
        ViewGroup nine = doseRow(rows, 21);
        for (int i = 0; i < 7; i++) pills(nine).performClick();
        assertEquals(5, pills(nine).getChildCount()); // at most five pills
        // The 21:00 row is deleted, so its five pills are not saved; that leaves the two daily
        // entries checked below.
        nine.findViewById(R.id.delete_dosage_button).performClick();
        dosage.findViewById(R.id.pill_frequency_button).performClick();
        chooseItem(Frequency.EVERY_TWO_DAYS.getFrequencyName());
        dosage.findViewById(R.id.update_med_schedule).performClick();
        // The dosage screen finished itself on update; its result updates the edit screen, not the
        // server.
        returnResult(edit, dosage);

        edit.findViewById(R.id.save_button).performClick();
        waitFor("saved", edit::isFinishing);
        JsonObject schedule = schedule(user.records("medications").get(0));
        JsonArray daily = schedule.getAsJsonArray("daily_schedule");
        assertEquals(2, daily.size());
        assertEquals("08:00", daily.get(0).getAsJsonObject().get("time").getAsString());
        assertEquals(2, daily.get(0).getAsJsonObject().get("dose").getAsInt());
        assertEquals("20:00", daily.get(1).getAsJsonObject().get("time").getAsString());
        // Expected pattern after choosing every two days: 0x55 is binary 1010101, where addMed
        // seeded 0x7F, binary 1111111.
        assertEquals(0x55, schedule.get("weekly_schedule").getAsInt());

        // A fresh edit screen loads from the server, so the frequency label and pill count prove
        // the round trip.
        MedEditActivity again = openEdit(tracker, cardList(tracker), 0);
        DosageActivity reopened = (DosageActivity) child(again, R.id.schedule_button);
        assertEquals(Frequency.EVERY_TWO_DAYS.getFrequencyName(),
                ((TextView) reopened.findViewById(R.id.pill_frequency_button)).getText().toString());
        assertEquals(2, pills(doseRow(reopened.findViewById(R.id.list_view), 8)).getChildCount());
    }

    @Test public void reasonsForTakingAreChosenFromTheTagsAndSaved() {
        JsonObject med = addMed("Lisinopril", "PINK", "ROUND", "08:00");
        JsonArray reasons = new JsonArray();
        reasons.add("Blood Pressure");
        // The seeded record is changed in place before the card opens, so the app reads it with
        // one reason.
        schedule(med).add("reasons_for_taking", reasons);
        TrackerActivity tracker = openCard();
        MedEditActivity edit = openEdit(tracker, cardList(tracker), 0);

        ReasonsForTakingActivity picker = (ReasonsForTakingActivity) child(edit, R.id.reason_for_taking_button);
        com.belvarel.common.ui.TagPickerView tags = picker.findViewById(R.id.med_tag_picker);
        // Saved reasons are shown as tags, each followed by ", ".
        assertEquals("Blood Pressure, ", tags.getText().toString());
        // Puts the cursor at the end so the typed text starts a new tag.
        tags.setSelection(tags.length());
        tags.append("He"); // typed after the last tag: the suggestions narrow to the default tags starting so
        // Filtering is asynchronous, so the test waits until one suggestion remains.
        waitFor("the suggestion", () -> tags.getAdapter().getCount() == 1);
        tags.showDropDown();
        // Picks that single suggestion from the popup list.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 0, 0);
        picker.findViewById(R.id.save_button).performClick();
        returnResult(edit, picker);
        String label = ((TextView) edit.findViewById(R.id.reason_for_taking_button)).getText().toString();
        assertTrue(label, label.contains("Blood Pressure") && label.contains("Heart"));

        edit.findViewById(R.id.save_button).performClick();
        waitFor("saved", edit::isFinishing);
        JsonArray saved = schedule(user.records("medications").get(0)).getAsJsonArray("reasons_for_taking");
        // The seeded reason and the picked one are both saved.
        assertEquals(2, saved.size());
        assertTrue(saved.toString(), saved.toString().contains("\"Heart\""));
    }

    @Test public void pillAppearanceColourAndShapeAreSaved() {
        addMed("Lisinopril", "PINK", "ROUND", "08:00");
        TrackerActivity tracker = openCard();
        MedEditActivity edit = openEdit(tracker, cardList(tracker), 0);

        MedAppearanceActivity appearance = (MedAppearanceActivity) child(edit, R.id.form_color_button);
        GridView colours = appearance.findViewById(R.id.color_grid);
        // The grid position is taken from the enum ordinal, so this relies on the grid listing
        // PillColor values in enum order.
        colours.performItemClick(null, PillColor.BLUE.ordinal(), 0);
        View pill = appearance.findViewById(R.id.pill_background_layout);
        fling(pill, 400, 100); // swipe left: the next shape after ROUND
        // Two left swipes, then one right, leave the shape one step after ROUND.
        fling(pill, 400, 100);
        fling(pill, 100, 400); // swipe right: one back
        appearance.findViewById(R.id.save_button).performClick();
        returnResult(edit, appearance);

        edit.findViewById(R.id.save_button).performClick();
        waitFor("saved", edit::isFinishing);
        List<PillShape> shapes = PillShape.getValuesWithoutSecondaryShapes();
        // The expected shape is the one after ROUND in the list without secondary shapes.
        PillShape next = shapes.get(shapes.indexOf(PillShape.ROUND) + 1);
        JsonObject med = user.records("medications").get(0);
        assertEquals("BLUE", med.get("color").getAsString());
        assertEquals(next.getDatabaseName(), med.get("shape").getAsString());
        // The dosage form follows the chosen shape.
        assertEquals(next.getDosageForm().getDatabaseName(), med.get("dosage_form").getAsString());
    }

    @Test public void remindersAreSetPerDoseTimeAndFireANotificationThatOpensHome() throws Exception {
        // Two dose times; the first is raised to a dose of two on the next line, before the card
        // reads the record.
        JsonObject med = addMed("Lisinopril", "PINK", "ROUND", "08:00", "20:00");
        med.getAsJsonArray("medication_schedules").get(0).getAsJsonObject()
                .getAsJsonArray("daily_schedule").get(0).getAsJsonObject().addProperty("dose", 2);
        openCard();
        waitFor("two alarms", () -> alarms().getScheduledAlarms().size() == 2);
        // The app also keeps one local reminder per alarm.
        assertEquals(2, new AxialDb(app).localReminderList().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 86400000 ms is 24 hours, so each alarm repeats daily.
        assertEquals(86400000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        for (ShadowAlarmManager.ScheduledAlarm each : alarms().getScheduledAlarms()) each.operation.send(); // as the alarm manager does when the time comes
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("Lisinopril", shadowOf(shown.get(0)).getContentTitle().toString());
        Set<String> texts = new HashSet<>();
        // The pattern removes the first line of the text and the newline and space after it,
        // leaving only the dose line.
        for (Notification each : shown) texts.add(shadowOf(each).getContentText().toString().replaceAll("^.*\n ", ""));
        assertEquals(new HashSet<>(Arrays.asList("2.0 Pills at 08:00 AM", "1.0 Pill at 08:00 PM")), texts); // each its own dose
        // Tapping the notification opens Home.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    // --- the app's own paths -------------------------------------------------------------------------------------

    private Activity startHome() {
        // setup runs the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home, then the medication icon of the tracker strip, as a user would: the carousel opens on the med card. */
    private TrackerActivity openCard() {
        Activity home = startHome();
        RecyclerView trackers = home.findViewById(R.id.trackers);
        // findViewHolderForAdapterPosition returns nothing until the RecyclerView has been laid
        // out.
        layout(trackers);
        trackers.findViewHolderForAdapterPosition(1).itemView.performClick();
        cardController = Robolectric.buildActivity(TrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TrackerActivity tracker = cardController.get();
        // The fragment may not be attached yet, so cardFragmentView can be null while waiting;
        // main_layout becomes visible once its data is shown.
        waitFor("the med card", () -> cardFragmentView(tracker) != null
                && cardFragmentView(tracker).findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        return tracker;
    }

    /**
     * Returns the view of the first MedCardFragment, or null while none is attached.
     */
    private static View cardFragmentView(TrackerActivity tracker) {
        for (android.app.Fragment fragment : tracker.getFragmentManager().getFragments()) {
            if (fragment instanceof MedCardFragment) return fragment.getView();
        }
        return null;
    }

    private ListView cardList(TrackerActivity tracker) {
        ListView list = cardFragmentView(tracker).findViewById(R.id.list_view);
        // The rows load asynchronously, so the wait ends only when the row count matches the
        // user's stored medications; layout then makes the rows readable by index.
        waitFor("the card rows", () -> list.getAdapter().getCount() == user.records("medications").size());
        layout(list);
        return list;
    }

    /** The row's edit button, then the edit screen it starts, loaded from the server. */
    private MedEditActivity openEdit(TrackerActivity tracker, ListView list, int row) {
        layout(list);
        list.getChildAt(row).findViewById(R.id.med_button).performClick();
        // The row starts the edit screen for a result, so returnResult can later deliver its
        // outcome to the card.
        MedEditActivity edit = (MedEditActivity) start(shadowOf(tracker).getNextStartedActivityForResult().intent);
        String name = ((TextView) list.getChildAt(row).findViewById(R.id.med_name)).getText().toString();
        waitFor("the med loaded", () -> name.equals(((EditText) edit.findViewById(R.id.pill_name)).getText().toString()));
        return edit;
    }

    /** A button of the edit screen and the child screen it starts for a result. */
    private Activity child(MedEditActivity edit, int button) {
        edit.findViewById(button).performClick();
        return start(shadowOf(edit).getNextStartedActivityForResult().intent);
    }

    /**
     * The child must already be finishing. Its result code and intent go to the parent as
     * onActivityResult would, and the looper is idled so the parent's handling runs before the
     * test reads the screen.
     */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity an intent names, the intent passed through a Parcel as between activities on a device. */
    private static Activity start(Intent started) {
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown activity class fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    // --- helpers over views --------------------------------------------------------------------------------------

    private static void layout(View view) {
        // A fixed 1080 by 1920 size gives lists room to bind several rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static ViewGroup doseRow(ListView rows, int position) {
        // A fresh row from the adapter, with no view to reuse, so any position works without
        // scrolling the list.
        return (ViewGroup) rows.getAdapter().getView(position, null, rows);
    }

    private static ViewGroup pills(ViewGroup row) {
        return row.findViewById(R.id.dosage_amount_container);
    }

    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        long t = SystemClock.uptimeMillis();
        // The date field opens its picker on a touch-down rather than a click; the cast fails if
        // no DatePickerDialog appears.
        activity.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, as the Calendar constants callers pass.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the item of the latest list dialog equal to the text; if none matches, the test fails
     * naming the text.
     */
    private static void chooseItem(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No item " + text);
    }

    /**
     * Down, move to the midpoint, and up 20 ms apart at y 50; fromX greater than toX is a leftward
     * swipe, e.g. 400 to 250 to 100.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    /**
     * Drags from x 10 to 1010 through the row's vertical centre in ten 100-pixel steps, then idles
     * two seconds so the swipe animation and the delete it starts can run.
     */
    private static void swipeRight(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 1010, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private int cachedNamesLike(String pattern) {
        // Counts cached names matching the LIKE pattern; "Met%" matches names starting with Met,
        // and SQLite's LIKE ignores ASCII case.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, "meds-db", null).getWritableDatabase())
                .newSession().getMedDao().queryRawCreate("WHERE Name LIKE ?", pattern).list().size();
    }

    // --- the stand-in's data -------------------------------------------------------------------------------------

    /** A medication of the user, as the server keeps it: one daily schedule with a dose of one at each time. */
    private JsonObject addMed(String name, String color, String shape, String... times) {
        JsonObject med = new JsonObject();
        // Ids come from the store, so every seeded record and schedule gets a distinct one.
        med.addProperty("oakz_id", store.nextId());
        med.addProperty("user_id", user.id);
        med.addProperty("medication_id", store.nextId());
        med.addProperty("name", name);
        med.addProperty("strength", "10 mg");
        med.addProperty("dosage_form", "Pill");
        med.addProperty("color", color);
        med.addProperty("shape", shape);
        med.addProperty("score", 0);
        JsonObject notes = new JsonObject();
        notes.addProperty("notes", "");
        med.add("user_notes", notes);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("oakz_id", store.nextId());
        schedule.addProperty("starts_on", LocalDate.now().toString());
        // Binary 1111111: all seven low bits set.
        schedule.addProperty("weekly_schedule", 0x7F);
        schedule.addProperty("weeks_pattern", 0);
        JsonArray daily = new JsonArray();
        for (String time : times) {
            JsonObject dose = new JsonObject();
            dose.addProperty("time", time);
            dose.addProperty("dose", 1);
            daily.add(dose);
        }
        schedule.add("daily_schedule", daily);
        JsonArray schedules = new JsonArray();
        schedules.add(schedule);
        med.add("medication_schedules", schedules);
        user.records("medications").add(med);
        return med;
    }

    /**
     * Only the first schedule is read; addMed creates exactly one.
     */
    private static JsonObject schedule(JsonObject med) {
        return med.getAsJsonArray("medication_schedules").get(0).getAsJsonObject();
    }
}
