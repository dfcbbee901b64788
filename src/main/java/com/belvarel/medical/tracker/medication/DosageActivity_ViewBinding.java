/*
 * Wires a DosageActivity to its layout by finding listView, titleView and the two buttons. It
 * attaches debounced click listeners that forward taps on update_med_schedule,
 * pill_frequency_button and close to updateMedClicked, pillFrequencyButtonClicked and close. The
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.belvarel.medical.tracker.medication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public final class DosageActivity_ViewBinding implements Unbinder {
  private DosageActivity target;

  private View updateMedScheduleView;

  private View pillFrequencyButtonView;

  /**
   * The activity has no field for the close view, so this is the only reference unbind has for
   * removing its listener.
   */
  private View closeView;

  @UiThread
  public DosageActivity_ViewBinding(DosageActivity target) {
    // Given only an activity, the window's decor view becomes the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DosageActivity_ViewBinding(final DosageActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.update_med_schedule, "field 'updateMedSchedule' and method 'updateMedClicked'");
    // castView checks the found view against the common ui Button class and throws if the layout
    // uses another class.
    target.updateMedSchedule = Utils.castView(view, R.id.update_med_schedule, "field 'updateMedSchedule'", Button.class);
    updateMedScheduleView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // updateMedClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMedClicked();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pill_frequency_button, "field 'pillFrequencyButton' and method 'pillFrequencyButtonClicked'");
    target.pillFrequencyButton = Utils.castView(view, R.id.pill_frequency_button, "field 'pillFrequencyButton'", TextView.class);
    pillFrequencyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pillFrequencyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    DosageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.updateMedSchedule = null;
    target.titleView = null;
    target.pillFrequencyButton = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    updateMedScheduleView.setOnClickListener(null);
    updateMedScheduleView = null;
    pillFrequencyButtonView.setOnClickListener(null);
    pillFrequencyButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
