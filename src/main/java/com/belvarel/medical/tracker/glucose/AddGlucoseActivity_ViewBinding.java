/*
 * Binds AddGlucoseActivity's annotated fields to views found in a given root and wires three click
 * handlers to its methods. Views that carry listeners are kept in fields so unbind can detach
 * them. unbind may be called once: it clears the activity's fields and listeners, and any second
 * call throws.
 */
package com.belvarel.medical.tracker.glucose;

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

public class AddGlucoseActivity_ViewBinding implements Unbinder {
  private AddGlucoseActivity target;

  /**
   * References to the clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131558558;

  private View view2131558754;

  private View view2131558768;

  @UiThread
  public AddGlucoseActivity_ViewBinding(AddGlucoseActivity target) {
    // When no root is given, the activity's decor view is searched, which covers its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGlucoseActivity_ViewBinding(final AddGlucoseActivity target, View source) {
    this.target = target;

    View view;
    target.mGlucoseTextView = Utils.findRequiredViewAsType(source, R.id.glucose, "field 'mGlucoseTextView'", AutoCompleteTextView.class);
    // The datetime view is both a field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.datetime, "field 'mTimeStampTextView' and method 'onDateTimeClickListener'");
    target.mTimeStampTextView = Utils.castView(view, R.id.datetime, "field 'mTimeStampTextView'", AutoCompleteTextView.class);
    view2131558768 = view;
    // DebouncingOnClickListener ignores clicks that come in right after one it has handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClickListener();
      }
    });
    target.mTagPickerView = Utils.findRequiredViewAsType(source, R.id.tag_picker, "field 'mTagPickerView'", TagPickerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view2131558754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view2131558558 = view;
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
    AddGlucoseActivity target = this.target;
    // Once target is null the bindings are already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlucoseTextView = null;
    target.mTimeStampTextView = null;
    target.mTagPickerView = null;
    target.mTitle = null;

    // Removing the listeners drops their references to the activity, which lets it be collected.
    view2131558768.setOnClickListener(null);
    view2131558768 = null;
    view2131558754.setOnClickListener(null);
    view2131558754 = null;
    view2131558558.setOnClickListener(null);
    view2131558558 = null;
  }
}
