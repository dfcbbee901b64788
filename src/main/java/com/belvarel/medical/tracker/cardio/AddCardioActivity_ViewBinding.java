/*
 * Binds the cardio entry layout to the fields of AddCardioActivity and routes clicks on the
 * timestamp, close and save views to the activity's handlers. unbind clears the fields and
 * detaches the three listeners, and it may run only once.
 */
package com.belvarel.medical.tracker.cardio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.medical.R;

public class AddCardioActivity_ViewBinding implements Unbinder {
  private AddCardioActivity target;

  private View datetimeView;
  private View closeView;
  private View saveView;

  @UiThread
  public AddCardioActivity_ViewBinding(AddCardioActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardioActivity_ViewBinding(final AddCardioActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class throws with the quoted
    // description in its message.
    target.mSystolicText = Utils.findRequiredViewAsType(source, R.id.cardio_systolic, "field 'mSystolicText'", AutoCompleteTextView.class);
    target.mDiastolicText = Utils.findRequiredViewAsType(source, R.id.cardio_diastolic, "field 'mDiastolicText'", AutoCompleteTextView.class);
    target.mRestingHRText = Utils.findRequiredViewAsType(source, R.id.cardio_resting_hr, "field 'mRestingHRText'", AutoCompleteTextView.class);
    target.mTagPickerView = Utils.findRequiredViewAsType(source, R.id.tag_picker, "field 'mTagPickerView'", TagPickerView.class);
    View view = Utils.findRequiredView(source, R.id.datetime, "field 'mTimeStampTextView' and method 'onDateTimeClickListener'");
    target.mTimeStampTextView = Utils.castView(view, R.id.datetime, "field 'mTimeStampTextView'", AutoCompleteTextView.class);
    datetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClickListener();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Close and save have no field in the activity; the view is kept only here so unbind can
    // remove its listener.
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
    // Copying target to a local lets the fields be cleared after this.target is nulled; a second
    // unbind finds null and throws.
    AddCardioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystolicText = null;
    target.mDiastolicText = null;
    target.mRestingHRText = null;
    target.mTagPickerView = null;
    target.mTimeStampTextView = null;
    target.mTitle = null;

    datetimeView.setOnClickListener(null);
    datetimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
