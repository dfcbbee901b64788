/*
 * Activity that lets a tracker entry pick its date and time. It keeps the chosen moment as two
 * strings: a local display string and a GMT transfer string. `setUpDatePicker` shows the current
 * time in an `EditText`, posts it as a `TIME_EVENT` on the Otto bus and attaches a dialog. The
 * dialog's set button reads the date and time pickers, updates both strings, posts the transfer
 * string and shows the display string. The activity is registered on the bus only between
 * `onResume` and `onPause`.
 */
package com.belvarel.medical.tracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.ui.widget.EditText;
import com.belvarel.events.TrackerEvent;
import com.belvarel.medical.R;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class TrackerLocationActivity extends AxialBaseActivity{
    /**
     * Display pattern: weekday, month, day and year, then 12-hour time with AM/PM.
     */
    protected static final String CREATED_DATA_FORMAT = "EEE, MMM d, yyyy h:mm a";
    /**
     * Transfer pattern: date and 24-hour time, then a numeric zone offset, which reads +0000
     * whenever the formatter is set to GMT.
     */
    private static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ";
    private static final String GMT_ZONE = "GMT";
    /**
     * The deprecated `Date(int year, ...)` constructor counts years from 1900, so picker year 2000
     * becomes 100.
     */
    private static final int MIN_YEAR = 1900;

    @Inject Bus mBus;

    private EditText currentEditText;
    private String mCreatedAt;
    private String mFormatCreatedAtDate;
    private LinearLayout layout;
    private Dialog dialog;


    @Override public void onCreate(final Bundle savedInstance) {
	    super.onCreate(savedInstance);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both strings start at the current time, so the getters return values even before the
        // dialog is used.
        setCreatedAt(new Date());
        setFormatCreatedAtDate(new Date());
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) layoutInflater.inflate(R.layout.datetime_picker, null, false);
        initDatePicker();
    }

    private void initDatePicker() {
        DatePicker dateField = (DatePicker) layout.findViewById(R.id.date_picker);
        Calendar c = Calendar.getInstance();
        // The date picker allows only the last 30 days, up to now.
        dateField.setMaxDate(c.getTimeInMillis());
        c.add(Calendar.DATE, -30);
        dateField.setMinDate(c.getTimeInMillis());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registration is paired with `onPause`, so this activity is subscribed only while it is
        // in the foreground.
        mBus.register(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        mBus.unregister(this);
    }

    private void setCreatedAt(Date date) {
        mCreatedAt = getFormatDate(date, CREATED_DATA_FORMAT);
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    private void setFormatCreatedAtDate(Date date) {
        // Converts to GMT, so the transfer string does not depend on the device's zone.
        mFormatCreatedAtDate = getGmtDate(date);
    }

    public String getFormatCreatedAtDate() {
        return mFormatCreatedAtDate;
    }


    private String getFormatDate(Date date, String formatPattern) {
        SimpleDateFormat df = new SimpleDateFormat(formatPattern);
        TimeZone zone = TimeZone.getDefault();
        df.setTimeZone(zone);
        return df.format(date);
    }

    private String getFormatCurrentDate() {
        TimeZone tz = TimeZone.getTimeZone(GMT_ZONE);
        SimpleDateFormat df = new SimpleDateFormat(DATA_FORMAT);
        df.setTimeZone(tz);

        return df.format(new Date());
    }

    private String getGmtDate(final Date curDate) {
        TimeZone tz = TimeZone.getTimeZone(GMT_ZONE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATA_FORMAT);
        simpleDateFormat.setTimeZone(tz);
        return simpleDateFormat.format(curDate);
    }

    public void setUpDatePicker(final EditText editText) {
        final Date curDate = new Date();

        final SimpleDateFormat viewDateFormat = new SimpleDateFormat(CREATED_DATA_FORMAT);
        // No zone is set on this formatter, so this first event carries the device's local offset,
        // whereas values set from the dialog go through `getGmtDate` in GMT.
        final SimpleDateFormat transferDataFormat = new SimpleDateFormat(DATA_FORMAT);

        editText.setText(viewDateFormat.format(curDate));
        mBus.post(new TrackerEvent(TrackerEvent.EventType.TIME_EVENT, transferDataFormat.format(curDate)));

        // The dialog is built once per call and then reused for every tap on the field.
        initDialog(editText);


        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

    }

    private void initDialog (final EditText editText){
        final AlertDialog.Builder builder = new AlertDialog.Builder(TrackerLocationActivity.this);
        builder.setView(layout);
        // Cancel only dismisses; the stored strings and the field stay as they were.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pickers are read first, so the event posted and the text shown both carry
                // the newly picked moment.
                initDateTimePicker(layout);
                mBus.post(new TrackerEvent(TrackerEvent.EventType.TIME_EVENT, getFormatCreatedAtDate()));
                editText.setText(getCreatedAt());
            }
        });
        dialog = builder.create();
        dialog.setTitle(R.string.date_time);
    }

    protected void initDateTimePicker(LinearLayout layout) {
        DatePicker dateField = (DatePicker) layout.findViewById(R.id.date_picker);
        TimePicker timeField = (TimePicker) layout.findViewById(R.id.time_picker);


        SimpleDateFormat sdf = new SimpleDateFormat(CREATED_DATA_FORMAT);

        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);

        // The fields are read in the device's default zone and seconds are zero. For example, a
        // picked 14:05 becomes 14:05:00 local time, and both strings are then derived from it.
        Date date = new Date(dateField.getYear() - MIN_YEAR, dateField.getMonth(), dateField.getDayOfMonth(), timeField.getCurrentHour(), timeField.getCurrentMinute());

        setCreatedAt(date);
        setFormatCreatedAtDate(date);
    }

    @Override
    protected void showToast(int stringResId) {
        // `showToast` shows the message with the long duration.
        Toast.makeText(this, stringResId, Toast.LENGTH_LONG).show();
    }

}
