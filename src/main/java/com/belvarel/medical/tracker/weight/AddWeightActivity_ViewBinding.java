/*
 * Connects AddWeightActivity's annotated fields and click handlers to the views of its layout
 * through Butter Knife. The two-argument constructor looks up each id under the given root and
 * fails at once when a required view is missing or has the wrong type. It then assigns the fields
 * and installs click listeners that forward to the activity's methods. The one-argument form uses
 * the window's decor view as root. The four clickable views are kept so unbind can detach their
 * listeners and clear every field.
 */
package com.belvarel.medical.tracker.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.medical.R;

public class AddWeightActivity_ViewBinding implements Unbinder {
  private AddWeightActivity target;

  private View dateTimeView;
  private View deleteWeightGoalView;
  private View closeView;
  private View saveView;

  @UiThread
  public AddWeightActivity_ViewBinding(AddWeightActivity target) {
    // This must run after setContentView, since the ids are looked up in the window's current view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWeightActivity_ViewBinding(final AddWeightActivity target, View source) {
    this.target = target;

    View view;
    target.mWeightTextView = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeightTextView'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.datetime, "field 'mTimeStampTextView' and method 'onDateTimeClickListener'");
    target.mTimeStampTextView = Utils.castView(view, R.id.datetime, "field 'mTimeStampTextView'", EditText.class);
    dateTimeView = view;
    // The debouncing listener ignores further clicks until a message posted to the view re-enables
    // it, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_weightgoal, "field 'mDeleteWeightGoalButton' and method 'onDeleteWeightGoalClick'");
    target.mDeleteWeightGoalButton = Utils.castView(view, R.id.delete_weightgoal, "field 'mDeleteWeightGoalButton'", Button.class);
    deleteWeightGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteWeightGoalClick();
      }
    });
    target.mTagPickerView = Utils.findRequiredViewAsType(source, R.id.tag_picker, "field 'mTagPickerView'", TagPickerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'saveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWeightActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeightTextView = null;
    target.mTimeStampTextView = null;
    target.mDeleteWeightGoalButton = null;
    target.mTagPickerView = null;
    target.title = null;

    // Listeners are removed so the views no longer refer back to the activity.
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    deleteWeightGoalView.setOnClickListener(null);
    deleteWeightGoalView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
