package com.belvarel.common.ui;

import java.util.Calendar;

/**
 * Told the date picked in a DatePickerManager dialog.
 */
public interface OnDateSetListener {
    void onDateSet(Calendar calendar);
}
