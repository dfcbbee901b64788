/*
 * Shows and edits the pregnancy settings held in MyBaby_SharedPersistence. onCreateView loads the
 * stored due date, converting it from the stored date-time form to the yyyy-MM-dd shown in the
 * field, plus both checkboxes and the week. The date field opens a picker; the save button writes
 * the field and checkboxes back, calls cancelNotifications and then createNotification, so
 * scheduling reads only values already stored. showWeek always reads the due date from
 * preferences, not from the field, so an unsaved pick changes nothing until save.
 */
package com.belvarel.medical.tracker.myBaby;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.myBaby.notification.MyBabyNotificationCreater;
import com.belvarel.medical.tracker.myBaby.sharedpreferences.MyBaby_SharedPersistence;
import com.belvarel.medical.utils.DateConversion;

import java.util.Calendar;

/**
 * Card for the pregnancy tracker: the due date, the current week and the two reminders (a new
 * pregnancy week, the daily prenatal vitamin). Saving stores the settings and schedules the
 * reminders again from them.
 */
public class PregnancyCardFragment extends AxialBaseFragment {

    /**
     * Format of the field text and of the picker's result.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Format of dates in preferences; save turns a field value into it by appending a midnight
     * time.
     */
    private static final String STORED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Full term; showWeek caps the week at this and counts back 280 days from the due date.
     */
    private static final int PREGNANCY_WEEKS = 40;

    private MyBaby_SharedPersistence mPreference;
    private EditText mDueDate;
    private TextView mWeekText;
    private CheckBox mNewWeek;
    private CheckBox mDailyVitamin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pregnancy_card, container, false);
        mPreference = new MyBaby_SharedPersistence(getActivity());
        mDueDate = (EditText) rootView.findViewById(R.id.due_date);
        mWeekText = (TextView) rootView.findViewById(R.id.pregnancy_week);
        mNewWeek = (CheckBox) rootView.findViewById(R.id.new_week_reminder);
        mDailyVitamin = (CheckBox) rootView.findViewById(R.id.daily_vitamin_reminder);

        // An empty stored value means no due date was saved; the field then stays empty.
        if (!mPreference.getDueDate().isEmpty()) {
            mDueDate.setText(DateConversion.convertStringToString(mPreference.getDueDate(), STORED_DATE_FORMAT, DATE_FORMAT));
        }
        mNewWeek.setChecked(mPreference.isNewPregnancyWeek());
        mDailyVitamin.setChecked(mPreference.isDailyVitamin());
        showWeek();

        mDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDueDatePicker();
            }
        });
        rootView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return rootView;
    }

    private void showDueDatePicker() {
        // The picker opens on the date in the field, or on today when the field is empty.
        Calendar date = mDueDate.getText().length() > 0
                ? DateConversion.convertStringToCalendar(mDueDate.getText().toString(), DATE_FORMAT) : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // set keeps the current time of day, but only the date part reaches the field
                // through DATE_FORMAT.
                picked.set(year, month, dayOfMonth);
                mDueDate.setText(DateConversion.convertCalendarToString(picked, DATE_FORMAT));
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Only today and later days can be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    private void save() {
        // With no due date nothing is stored or rescheduled.
        if (mDueDate.getText().length() == 0) {
            Toast.makeText(getActivity(), R.string.pregnancy_due_date_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The field text plus " 00:00:00" matches STORED_DATE_FORMAT, which showWeek and
        // onCreateView parse.
        mPreference.setDueDate(mDueDate.getText() + " 00:00:00");
        // The start date is kept from the first save, since the weekly reminders count from it.
        if (mPreference.getUserSelectDate().isEmpty()) {
            mPreference.setUserSelectDate(DateConversion.convertCalendarToString(Calendar.getInstance(), STORED_DATE_FORMAT));
        }
        mPreference.setNewPregnancyWeek(mNewWeek.isChecked());
        mPreference.setDailyVitamin(mDailyVitamin.isChecked());

        // Runs only after all four settings are written, so the new schedule is built from the
        // values just saved.
        MyBabyNotificationCreater.cancelNotifications(getActivity());
        new MyBabyNotificationCreater(getActivity()).createNotification();

        // Called after setDueDate because showWeek reads the due date from preferences.
        showWeek();
        Toast.makeText(getActivity(), R.string.saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * The week of pregnancy: week 1 starts 40 weeks before the due date, so 70 days before it is
     * the first day of week 31, and the last 7 days are week 40.
     */
    private void showWeek() {
        if (mPreference.getDueDate().isEmpty()) {
            mWeekText.setText(R.string.pregnancy_no_due_date);
        } else {
            // Whole days: both dates at midnight, since the difference is cut to whole days.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.MILLISECOND, 0);
            long daysToDue = DateConversion.getDateDifference(today,
                    DateConversion.convertStringToCalendar(mPreference.getDueDate(), STORED_DATE_FORMAT));
            // Clamped to 1..40, e.g. daysToDue 8 gives 272/7+1 = 39; 0 gives 41, capped to 40; 300
            // gives -20/7+1 = -1, since Java division truncates toward zero, raised to 1; a past
            // due date also caps at 40.
            long week = Math.max(1, Math.min(PREGNANCY_WEEKS, (PREGNANCY_WEEKS * 7 - daysToDue) / 7 + 1));
            mWeekText.setText(getString(R.string.pregnancy_week, week, PREGNANCY_WEEKS));
        }
    }
}
