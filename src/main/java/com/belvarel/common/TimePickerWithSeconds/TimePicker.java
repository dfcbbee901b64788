/*
 * Builds three NumberPickers in one horizontal row, hour, minute and second. setTime and the three
 * getters write and read the picker values directly.
 */
package com.belvarel.common.TimePickerWithSeconds;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hours (0-23), minutes and seconds (0-59) side by side.
 */
public class TimePicker extends LinearLayout {

    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final NumberPicker mSecond;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHour = addPicker(context, 23);
        mMinute = addPicker(context, 59);
        mSecond = addPicker(context, 59);
    }

    /**
     * Each picker runs from 0 to max and shows two digits, so 5 is shown as 05. The order of the
     * addView calls sets the order on screen.
     */
    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    /**
     * Does no range check of its own; each value goes straight to its NumberPicker.
     */
    public void setTime(int hour, int minute, int second) {
        mHour.setValue(hour);
        mMinute.setValue(minute);
        mSecond.setValue(second);
    }

    public int getCurrentHour() {
        return mHour.getValue();
    }

    public int getCurrentMinute() {
        return mMinute.getValue();
    }

    public int getCurrentSeconds() {
        return mSecond.getValue();
    }
}
