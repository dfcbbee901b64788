/*
 * Butter Knife binding for AddHeadacheActivity. The constructor looks up each required view by id,
 * stores the typed views in the activity's fields, and routes clicks on the date field, close and
 * save buttons to their handlers. The three clickable views are kept so unbind can remove their
 * listeners. unbind clears everything and can run only once.
 */
package com.belvarel.medical.tracker.headache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.ui.widget.ExclusiveRadioButton;
import com.belvarel.common.ui.widget.WrappedSeekBar;
import com.belvarel.medical.R;

public class AddHeadacheActivity_ViewBinding implements Unbinder {
  private AddHeadacheActivity target;

  private View dateTimeView;

  private View closeView;

  private View saveView;

  @UiThread
  public AddHeadacheActivity_ViewBinding(AddHeadacheActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHeadacheActivity_ViewBinding(final AddHeadacheActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The date field is both a bound field and a click target, so it is found once and then cast
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.datetime, "field 'mTimeStampTextView' and method 'onDateTimeClickListener'");
    target.mTimeStampTextView = Utils.castView(view, R.id.datetime, "field 'mTimeStampTextView'", AutoCompleteTextView.class);
    dateTimeView = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so a double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClickListener();
      }
    });
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocationText'", TextView.class);
    target.mStressBar = Utils.findRequiredViewAsType(source, R.id.stress_bar, "field 'mStressBar'", WrappedSeekBar.class);
    target.mSeverityBar = Utils.findRequiredViewAsType(source, R.id.severity_bar, "field 'mSeverityBar'", WrappedSeekBar.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHeadView'", HeadView.class);
    target.mDurationButtons = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationButtons'", ExclusiveRadioButton.class);
    target.mTagPicker = Utils.findRequiredViewAsType(source, R.id.tag_picker, "field 'mTagPicker'", TagPickerView.class);
    // Close and save have no field, only a click handler, and are kept in closeView and saveView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHeadacheActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTimeStampTextView = null;
    target.mLocationText = null;
    target.mStressBar = null;
    target.mSeverityBar = null;
    target.mHeadView = null;
    target.mDurationButtons = null;
    target.mTagPicker = null;

    // The listeners are removed because each one holds a reference to the activity through the
    // final target.
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
