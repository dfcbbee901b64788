/*
 * Connects ActivityAddManuallyActivity to its layout: it looks up the date, duration, title and
 * save views, stores them in the activity's fields, and routes clicks on date, duration, save and
 * close to the activity's handler methods. The view references kept here exist only so that unbind
 * can detach the listeners later. unbind nulls the activity's fields and clears every listener,
 * and it may be called only once.
 */
package com.belvarel.medical.tracker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class ActivityAddManuallyActivity_ViewBinding implements Unbinder {
  private ActivityAddManuallyActivity target;

  private View dateActivityView;
  private View durationActivityView;
  private View saveView;
  private View closeView;

  @UiThread
  public ActivityAddManuallyActivity_ViewBinding(ActivityAddManuallyActivity target) {
    // The window's decor view serves as the root for every lookup, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddManuallyActivity_ViewBinding(final ActivityAddManuallyActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.dateActivity, "field 'mDateActivity' and method 'onDateTimeClick'");
    // castView fails with that description if the view with this id is not an EditText.
    target.mDateActivity = Utils.castView(view, R.id.dateActivity, "field 'mDateActivity'", EditText.class);
    dateActivityView = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.durationActivity, "field 'mDurationActivity' and method 'onDurationClick'");
    target.mDurationActivity = Utils.castView(view, R.id.durationActivity, "field 'mDurationActivity'", EditText.class);
    durationActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick();
      }
    });
    // The title has no click handler, so no reference to it is kept for unbinding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveButton' and method 'saveClick'");
    target.mSaveButton = Utils.castView(view, R.id.save, "field 'mSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    // Close has no field on the activity, so only the view is stored, so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddManuallyActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateActivity = null;
    target.mDurationActivity = null;
    target.title = null;
    target.mSaveButton = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    dateActivityView.setOnClickListener(null);
    dateActivityView = null;
    durationActivityView.setOnClickListener(null);
    durationActivityView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
