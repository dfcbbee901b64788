/*
 * Shows a panel of tracker shortcuts, each opening an entry screen or the tracker list, and closes
 * on its close button. onCreate loads the user profile before any tap, because the weight, cardio
 * and glucose entries pass on its metric setting. It blocks screenshots unless the show_log
 * resource is true. When launched with from set to FROM_ENROLL, it jumps straight to the activity
 * tracker and carries that marker along. Health-journal categories share a single entry screen,
 * chosen by the action extra.
 */
package com.belvarel.medical.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.cardio.AddCardioActivity;
import com.belvarel.medical.tracker.glucose.AddGlucoseActivity;
import com.belvarel.medical.tracker.headache.AddHeadacheActivity;
import com.belvarel.medical.tracker.health_journal.AddHealthEventActivity;
import com.belvarel.medical.tracker.medication.MedicationSuggestionActivity;
import com.belvarel.medical.tracker.mood.AddMoodActivity;
import com.belvarel.medical.tracker.weight.AddWeightActivity;

import javax.inject.Inject;

public class TrackerOverlayActivity extends BaseActivity {

    /**
     * Extra key for the launch source; only the value FROM_ENROLL is checked.
     */
    private static final String FROM = "from";

    /**
     * Request code for every startActivityForResult call here; this class defines no
     * onActivityResult of its own.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Extra key read by AddHealthEventActivity; its value is one of the category strings below.
     */
    public static final String EXTRA_HEALTH_JOURNAL = "action";
    public static final String ILLNESS = "illness";
    public static final String TRAVEL = "travel";
    public static final String IMMUNIZATION = "immunization";
    public static final String INJURY = "injury";
    public static final String LIFESTYLE = "lifestyle";
    public static final String CHOLESTEROL = "cholesterol";

    /**
     * Extras given only to the weight, cardio and glucose screens: the user's unit setting and a
     * flag marking launch from this overlay.
     */
    public static final String IS_METRIC = "is_metric";
    public static final String FROM_EASY_ADD = "from_easy_add";

    @Inject
    UserDataDbHelper userDataDbHelper;

    private UserInfo userProfile;
    /**
     * True when launched with from set to FROM_ENROLL; onActivityClick copies it into the tracker
     * intent.
     */
    private boolean fromEnroll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_overlay);
        ButterKnife.bind(this);

        // Loaded once here; every tap uses this snapshot of the unit setting.
        userProfile = userDataDbHelper.getUserInfo(this);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is skipped
        // when show_log is true.
        if (!getResources().getBoolean(R.bool.show_log)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        fromEnroll = "FROM_ENROLL".equals(getIntent().getStringExtra(FROM));
        // Calls the click handler directly, so the tracker opens on top and this overlay is not
        // finished.
        if (fromEnroll) onActivityClick();
    }

    @OnClick(R.id.tracker_close)
    public void close() {
        finish();
    }

    @OnClick(R.id.llMedications)
    public void onMedicationClick() {
        Intent intent = new Intent(this, MedicationSuggestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.llActivity)
    public void onActivityClick() {
        // Opens TrackerActivity with the value 2, as onSleepClick does with 8; when fromEnroll is
        // set, the marker is passed on so the tracker sees the same source.
        Intent intent = TrackerActivity.newIntent(this, 2);
        if (fromEnroll) intent.putExtra(FROM, "FROM_ENROLL");
        startActivity(intent);
    }

    @OnClick(R.id.llWeight)
    public void onWeightClick() {
        Intent intent = new Intent(this, AddWeightActivity.class);
        intent.putExtra(IS_METRIC, userProfile.isMetric());
        intent.putExtra(FROM_EASY_ADD, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llCardio)
    public void onCardioClick() {
        Intent intent = new Intent(this, AddCardioActivity.class);
        intent.putExtra(IS_METRIC, userProfile.isMetric());
        intent.putExtra(FROM_EASY_ADD, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llGlucose)
    public void onGlucoseClick() {
        Intent intent = new Intent(this, AddGlucoseActivity.class);
        intent.putExtra(IS_METRIC, userProfile.isMetric());
        intent.putExtra(FROM_EASY_ADD, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llCholesterol)
    public void onCholesterolClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        // Cholesterol uses the shared health-journal screen, with CHOLESTEROL as its category.
        intent.putExtra(EXTRA_HEALTH_JOURNAL, CHOLESTEROL);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llHeadache)
    public void onHeadacheClick() {
        Intent intent = new Intent(this, AddHeadacheActivity.class);
        // The headache and mood screens receive no unit or easy-add extras.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llMood)
    public void onMoodClick() {
        Intent intent = new Intent(this, AddMoodActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llSleep)
    public void onSleepClick() {
        // Uses startActivity, so unlike most shortcuts here no result is requested.
        startActivity(TrackerActivity.newIntent(this, 8));
    }

    @OnClick(R.id.llIllness)
    public void onIllnessClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        // Illness, injury, vaccines, travel and lifestyle differ only in the category string
        // passed to AddHealthEventActivity.
        intent.putExtra(EXTRA_HEALTH_JOURNAL, ILLNESS);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llInjury)
    public void onInjuryClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        intent.putExtra(EXTRA_HEALTH_JOURNAL, INJURY);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llVaccines)
    public void onVaccinesClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        intent.putExtra(EXTRA_HEALTH_JOURNAL, IMMUNIZATION);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llTravel)
    public void onTravelClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        intent.putExtra(EXTRA_HEALTH_JOURNAL, TRAVEL);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llLifestyle)
    public void onLifestyleClick() {
        Intent intent = new Intent(this, AddHealthEventActivity.class);
        intent.putExtra(EXTRA_HEALTH_JOURNAL, LIFESTYLE);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
