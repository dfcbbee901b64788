/*
 * Lets the user edit or delete one medication that is fetched from the server by the id passed in
 * the launching intent. onCreate loads the user and requests the medication. Only when
 * mGetMedCallback succeeds is medication set and the form filled by initUI, so every button
 * handler returns early while it is still null. Saving copies the form into medication and sends
 * updateMedication; if any schedule exists it then sends updateMedSchedule for the first one, and
 * the screen finishes only after both succeed. Schedule, reasons and appearance are edited in
 * child activities, whose results are merged into medication and reach the server only on save.
 */
package com.belvarel.medical.tracker.medication;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.EditText;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.tracker.TrackerLocationActivity;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedEditActivity extends TrackerLocationActivity {

    /**
     * These request codes tell onActivityResult which child activity returned, and each code maps
     * to one merge branch.
     */
    private static final int SCHEDULE_REQUEST_CODE = 2;
    private static final int TAKING_REQUEST_CODE = 3;
    private static final int FOR_COLOR_REQUEST_CODE = 4;

    @Inject
    UserDataDbHelper mUserDataDbHelper;
    private UserInfo mUser;
    @Inject
    ServiceManager mServiceManager;

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.pill_name)
    EditText pillName;
    @BindView(R.id.reason_for_taking_button)
    TextView reasonForTakingButton;
    @BindView(R.id.start_date)
    EditText startDate;
    @BindView(R.id.end_date)
    EditText endDate;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.delete_button)
    Button deleteButton;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.med_edit_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.imageview_med_pill)
    ImageView medPillImage;
    @BindView(R.id.event_notes)
    EditText eventNotes;
    @BindView(R.id.edit_med_sub_text)
    EditText subText;

    private String currentMedID;
    private Med medication;
    /**
     * These hold the milliseconds behind the start and end fields. endDateLong stays null when no
     * stop date has been loaded or picked, and updateMedForSave then leaves the end date
     * untouched.
     */
    private Long startDateLong;
    private Long endDateLong;
    private String originalPillName = "";


    private Callback<Med> mGetMedCallback = new Callback<Med>() {
        @Override
        public void onResponse(Call<Med> call, Response<Med> response) {
            // medication is assigned only here. A failed fetch leaves it null, so the form stays
            // empty and the null guards in the click handlers block save, delete and the child
            // screens.
            if (response.isSuccessful()) {
                medication = response.body();
                initUI();
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<Med> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<BasicHttpsResponse>> mDeleteCallback = new Callback<ArrayList<BasicHttpsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<BasicHttpsResponse>> call, Response<ArrayList<BasicHttpsResponse>> response) {
            if (response.isSuccessful()) {
                showToast(R.string.deleted_message);
                // The reminder is removed by the medication's name. The activity then finishes
                // with the deleted flag set, so the caller can tell a deletion from an edit.
                Notifications.deleteSingleMedReminder(MedEditActivity.this, medication.getName());
                finishEditActivity(true);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<BasicHttpsResponse>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<Med> mUpdateScheduleCallback = new Callback<Med>() {
        @Override
        public void onResponse(Call<Med> call, Response<Med> response) {
            // This is the second and last step of a save; reaching it means the medication update
            // has already succeeded.
            if (response.isSuccessful()) {
                showToast(R.string.toast_save_message);
                finishEditActivity(false);
            } else {
                showToast(R.string.could_not_save_server_issue);
                // On failure the progress bar and the save button changed by saveButtonClick are
                // restored, so the user can retry.
                progressBar.setVisibility(View.GONE);
                saveButton.setEnabled(true);
            }
        }

        @Override
        public void onFailure(Call<Med> call, Throwable t) {
            showToast(R.string.could_not_save_server_issue);
            progressBar.setVisibility(View.GONE);
            saveButton.setEnabled(true);
        }
    };

    private Callback<Med> mUpdateMedCallback = new Callback<Med>() {
        @Override
        public void onResponse(Call<Med> call, Response<Med> response) {

            // A successful response with an empty body counts as a failure. When schedules are
            // present the save continues with updateShedules and finishes from that callback;
            // otherwise it finishes here.
            if (response.isSuccessful() && response.body() != null) {
                if (medication.getMedicationSchedules().size() > 0)
                    updateShedules();
                else
                    finishEditActivity(false);
            } else {
                progressBar.setVisibility(View.GONE);
                saveButton.setEnabled(true);
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<Med> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            saveButton.setEnabled(true);
            showToast(R.string.error_with_server);
        }
    };

    private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // getDate also records startDateLong as a side effect, so the text and the stored
            // value change together.
            startDate.setText(getDate(year, month, dayOfMonth, true));
        }
    };

    private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            endDate.setText(getDate(year, month, dayOfMonth, false));
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Only the finger-down event opens a picker. Returning true consumes it, so the
            // field's own touch handling, which would focus it and raise the keyboard, does not
            // run. Both pickers open at today's date, not at the field's current value.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                switch (view.getId()) {
                    case R.id.start_date:
                        new DatePickerDialog(MedEditActivity.this, onStartDateSetListener, year, month, day).show();
                        break;
                    case R.id.end_date:
                        new DatePickerDialog(MedEditActivity.this, onEndDateSetListener, year, month, day).show();
                        break;

                }
                return true;
            }
            return false;
        }
    };

    /**
     * month is zero-based, as both DatePicker and Calendar use it. The Calendar starts at the
     * current instant and only its date is replaced, so the stored milliseconds carry the current
     * time of day.
     */
    private String getDate(int year, int month, int dayOfMonth, boolean isStartDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        if (isStartDate)
            startDateLong = calendar.getTime().getTime();
        else
            endDateLong = calendar.getTime().getTime();
        return DateConversion.convertCalendarToString(calendar, Constants.DATE_FORMAT_MONTH_DATE_YEAR);
    }

    /**
     * The id is stored as a decimal string under the EXTRA_ID key, and initCurrentMedID reads it
     * back with getStringExtra.
     */
    public static Intent newIntent(Context context, Long medOakzId) {
        Intent intent = new Intent(context, MedEditActivity.class);
        intent.putExtra(NfcAdapter.EXTRA_ID, Long.toString(medOakzId));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.med_edit_layout);
        ButterKnife.bind(this);
        // Every server call needs the user's access token, so it is read before initMedications
        // sends the first call.
        mUser = mUserDataDbHelper.getUserInfo(this);
        titleView.setText(getString(R.string.card_medication));
        initMedications();
    }

    private void resetReasonsForTaking() {
        MedicationSchedule medicationSchedule = medication.getMainMedSchedule();
        String reasonForTaking = medicationSchedule.getReasonsForTakingStrinig();
        // With no reasons the button shows just the label; with reasons it shows the label, a
        // colon, a line break and the reason text.
        reasonForTaking = getString(R.string.reason_for_taking)
                + (reasonForTaking.isEmpty() ? "" : ":\n" + reasonForTaking);

        reasonForTakingButton.setText(reasonForTaking);
    }

    private void initMedications() {
        initCurrentMedID();
        mServiceManager.getOAKZService().getMedication(mUser.getAccessToken(), currentMedID)
                .enqueue(mGetMedCallback);
    }

    private void initCurrentMedID() {
        currentMedID = getIntent().getStringExtra(NfcAdapter.EXTRA_ID);
    }


    private void initUI() {
        startDate.setOnTouchListener(onTouchListener);
        endDate.setOnTouchListener(onTouchListener);
        // The name as loaded is kept in originalPillName, separate from the editable field.
        originalPillName = medication.getName();
        pillName.setText(originalPillName);

        String strength = medication.getStrength();
        // A null or empty strength leaves the field's layout text as it is.
        if (strength != null && !strength.isEmpty()) {
            subText.setText(strength);
        }

        eventNotes.setText(medication.getUserNotes().getNotes());
        medPillImage.setImageDrawable(medication.getMedPillView(this));
        initShedule();
        resetReasonsForTaking();
    }

    @OnEditorAction(R.id.pill_name)
    protected boolean passwordEditorAction(int actionId) {
        String pillNameString = pillName.getText().toString();
        if (EditorInfo.IME_ACTION_DONE == actionId && !pillNameString.isEmpty()) {
            hideKeybord();
        }
        return false;
    }

    private void initShedule() {
        MedicationSchedule medicationSchedule = medication.getMainMedSchedule();
        // Server dates use the year-month-date pattern while the fields show month-date-year, so
        // each stored date is reformatted for display and also parsed to milliseconds. A missing
        // start falls back to today; a missing stop leaves the end field and endDateLong
        // unchanged.
        String startsOn = medicationSchedule.getStartsOn();
        if (startsOn != null && !startsOn.isEmpty()) {
            startDate.setText(getFormatStringDate(startsOn));
            startDateLong = getLongDate(startsOn);
        } else {
            startDate.setText(DateConversion.TodayAsString());
            startDateLong = new Date().getTime();
        }
        String stopOn = medicationSchedule.getStopsOn();
        if (stopOn != null && !stopOn.isEmpty()) {
            endDate.setText(getFormatStringDate(stopOn));
            endDateLong = getLongDate(stopOn);
        }
    }

    private String getFormatStringDate(String date) {
        return DateConversion.getFormattedDateAsString(date, Constants.DATE_FORMAT_MONTH_DATE_YEAR);
    }

    private Long getLongDate(String date) {
        return DateConversion.convertStringToCalendar(date, Constants.DATE_FORMAT_YEAR_MONTH_DATE)
                .getTime().getTime();
    }


    private void finishEditActivity(boolean isDeleted) {
        // The launching intent itself is returned, carrying the current medication and whether it
        // was deleted.
        setResult(RESULT_OK, getIntent().putExtra(Constants.BUNDLE_MEDICATION, medication)
                .putExtra("medication_deleted", isDeleted));
        finish();
    }

    @OnClick(R.id.remove_start_date)
    public void removeStartDateClicked() {
        // Clearing the start date resets it to today instead of leaving it empty, so a start value
        // is always there to send on save.
        startDate.setText(DateConversion.TodayAsString());
        startDateLong = new Date().getTime();
    }

    @OnClick(R.id.remove_end_date)
    public void removeEndDateClicked() {
        endDate.setText("");
        endDateLong = 0L;
    }

    @OnClick(R.id.save_button)
    public void saveButtonClick() {
        // The checks run in this order: dates, then name, then connectivity. Only when all of them
        // pass is the button disabled and the save started, and the callbacks re-enable the button
        // on failure.
        if (medication == null) return;
        if (!isDateValid()) {
            showToast(R.string.end_date_before_start);
        } else if (pillName.getText().toString().isEmpty()) {
            showToast(R.string.pill_name_cannnot_be_empty);
        } else if (Utils.verifyInternetConnection(this)) {
            progressBar.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            saveChange();
        }
    }

    private void saveChange() {
        // The form values are written into medication before it is sent, so the request carries
        // the user's edits.
        updateMedForSave();
        String oakzID = Long.toString(medication.getOakzID());
        if (!oakzID.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            mServiceManager.getOAKZService().updateMedication(mUser.getAccessToken(), oakzID, medication)
                    .enqueue(mUpdateMedCallback);
        } else
            showToast(R.string.cant_find_med_id);
    }

    private void updateShedules() {
        // Only the first schedule in the list is sent, and its id is converted through long to a
        // decimal string for the request.
        MedicationSchedule medicationSchedule = medication.getMedicationSchedules().get(0);

        mServiceManager.getOAKZService()
                .updateMedSchedule(mUser.getAccessToken(),
                        String.valueOf((long) medicationSchedule.getOakzId()), medicationSchedule)
                .enqueue(mUpdateScheduleCallback);
    }

    private void updateMedForSave() {
        // Dates are converted from milliseconds to the database format. A start is always present
        // because initShedule, the picker or the reset handler sets startDateLong.
        medication.setStartDate(DateConversion.convertToDBDate(startDateLong));
        if (endDateLong != null) {
            medication.setEndDate(DateConversion.convertToDBDate(endDateLong));
        }

        medication.setStrength(subText.getText().toString());
        // The notes are replaced with a new UserNotes object built from the field text.
        medication.setUserNotes(new UserNotes(eventNotes.getText().toString()));
        medication.setName(pillName.getText().toString());
    }

    private boolean isDateValid() {
        String endStr = endDate.getText().toString();
        // An empty end date always passes. Otherwise both field texts are parsed and the start
        // must be strictly earlier than the end, so equal start and end texts fail with the
        // end-before-start message.
        if (endStr.isEmpty()) {
            return true;
        } else {
            String startStr = startDate.getText().toString();
            Date start = DateConversion.stringToDate(startStr, Constants.DATE_FORMAT_MONTH_DATE_YEAR);
            Date end = DateConversion.stringToDate(endStr, Constants.DATE_FORMAT_MONTH_DATE_YEAR);
            return start.before(end);
        }
    }

    @OnClick(R.id.delete_button)
    public void deleteButtonClick() {
        if (medication == null) return;
        // The medication is deleted by its server id. On success mDeleteCallback removes its
        // reminder and finishes the screen.
        mServiceManager.getOAKZService().deleteMedication(mUser.getAccessToken(), medication.getOakzID().toString())
                .enqueue(mDeleteCallback);
    }

    @OnClick(R.id.close)
    public void close() {
        onBackPressed();
    }

    @OnClick(R.id.schedule_button)
    public void scheduleButtonClick() {
        if (medication == null) return;
        Intent intent = new Intent(this, DosageActivity.class);
        // The child screen receives the current medication, including unsaved edits, and returns a
        // modified copy that onActivityResult reads.
        intent.putExtra(Constants.BUNDLE_MEDICATION, medication);
        startActivityForResult(intent, SCHEDULE_REQUEST_CODE);
    }

    @OnClick(R.id.reason_for_taking_button)
    public void reasonForTakingButtonClick() {
        if (medication == null) return;
        Intent intent = new Intent(this, ReasonsForTakingActivity.class);
        intent.putExtra(Constants.BUNDLE_MEDICATION, medication);
        startActivityForResult(intent, TAKING_REQUEST_CODE);
    }

    @OnClick(R.id.form_color_button)
    public void appearanceButtonClick() {
        if (medication == null) return;
        Intent intent = new Intent(this, MedAppearanceActivity.class);
        intent.putExtra(Constants.BUNDLE_MEDICATION, medication);
        startActivityForResult(intent, FOR_COLOR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored. Each branch copies into medication only the
        // fields that its child screen edits, so other unsaved form edits survive.
        if (RESULT_OK == resultCode && data != null) {
            Med med = (Med) data.getSerializableExtra(Constants.BUNDLE_MEDICATION);
            switch (requestCode) {
                case SCHEDULE_REQUEST_CODE:
                    medication.setMedicationSchedules(med.getMedicationSchedules());
                    break;
                case TAKING_REQUEST_CODE:
                    updateTakinq(med);
                    break;
                case FOR_COLOR_REQUEST_CODE:
                    updateMedPill(med);
                    break;
            }
        }
    }

    private void updateMedPill(Med med) {
        // Color, shape, score and dosage form are copied, then the picture is redrawn from the
        // returned copy.
        medication.setColor(med.getColor());
        medication.setShape(med.getShape());
        medication.setScore(med.getScore());
        medication.setDosageForm(med.getDosageForm());
        medPillImage.setImageDrawable(med.getMedPillView(this));
    }


    private void updateTakinq(Med med) {
        // Only the reasons of the main schedule are replaced, and then the button label is
        // rebuilt.
        medication.getMainMedSchedule().setReasonsForTaking(med.getMainMedSchedule().getReasonsForTaking());
        resetReasonsForTaking();
    }


}
