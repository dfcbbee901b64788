package com.belvarel.common.TimePickerWithSeconds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvarel.medical.R;

/**
 * Dialog for picking a duration as hours, minutes and seconds. It opens at the given "HH:mm:ss"
 * time (0:00:00 when the text is empty or malformed) and reports the choice when Set is tapped.
 */
public class MyTimePickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    public MyTimePickerDialog(Context context, final OnTimeSetListener listener, String time) {
        super(context);
        final TimePicker timePicker = new TimePicker(context);
        String[] units = time.split(":");
        try {
            timePicker.setTime(Integer.parseInt(units[0]), Integer.parseInt(units[1]), Integer.parseInt(units[2]));
        } catch (RuntimeException e) {
            timePicker.setTime(0, 0, 0);
        }
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.set), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(),
                        timePicker.getCurrentSeconds());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }
}
