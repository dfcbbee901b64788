/*
 * Binds a TextView to a date picker dialog and keeps the chosen date as a Calendar. show creates
 * the picker fragment from the current calendar on first use and reuses it after that. When the
 * user picks a date, the fragment writes the new calendar back into this manager, shows it in the
 * text view as month-day-year and calls the optional listener.
 */
package com.belvarel.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvarel.medical.utils.DateConversion;

import java.util.Calendar;

public class DatePickerManager {

  public static final String DATEPICKER = "DATEPICKER";
  public static final String parseFormat1 = "yyyy-MM-dd";
  public static final String parseFormat2 = "MM-dd-yyyy";
  private DatePickerFragment mDatePickerFragment;
  private OnDateSetListener onDateSetListener;
  private TextView textView;
  private Calendar calendar = Calendar.getInstance();

  public DatePickerManager(TextView tv) {
    textView = tv;
  }

  public Calendar getCalendar() {
    return calendar;
  }

  public void setCalendar(Calendar cal) {
    calendar = cal;
  }

  /**
   * The fragment is built once, from the calendar held at the first call, so a later setCalendar
   * does not reach it.
   */
  public void show(Activity context) {
    if (mDatePickerFragment == null) {
      ManagerDatePickerFragment fragment = ManagerDatePickerFragment.newInstance(calendar);
      fragment.manager = this;
      mDatePickerFragment = fragment;
    }
    mDatePickerFragment.show(context.getFragmentManager(), DATEPICKER);
  }

  public DatePickerManager setOnDateSetListener(OnDateSetListener listener) {
    onDateSetListener = listener;
    return this;
  }

  public static class ManagerDatePickerFragment extends DatePickerFragment {

    private DatePickerManager manager;

    public static ManagerDatePickerFragment newInstance(Calendar calendar) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("calendar", calendar);

      ManagerDatePickerFragment fragment = new ManagerDatePickerFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Calendar calendar = (Calendar) getArguments().getSerializable("calendar");
      if (calendar == null) {
        calendar = Calendar.getInstance();
      }
      mCalendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      super.onDateSet(view, year, month, day);
      // A fragment recreated by the framework has no manager set, so a date picked in it is not
      // passed on.
      if (manager == null) {
        return;
      }
      // The picker's month is zero-based, so month 11 becomes 12 in the string parsed with
      // yyyy-MM-dd; the text view then shows the date as MM-dd-yyyy.
      manager.calendar = DateConversion.convertStringToCalendar(year + "-" + (month + 1) + "-" + day, parseFormat1);
      manager.textView.setText(DateConversion.convertCalendarToString(manager.calendar, parseFormat2));
      manager.textView.clearFocus();
      if (manager.onDateSetListener != null) {
        manager.onDateSetListener.onDateSet(manager.calendar);
      }
    }
  }
}
