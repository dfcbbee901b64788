/*
 * Connects EnrollmentActivity's annotated view fields and its enroll and cancel buttons to the
 * inflated layout, and undoes that on unbind. The constructor fills all ten view fields first,
 * then installs debouncing click listeners on the two buttons. It keeps those buttons in fields so
 * unbind can remove the listeners. unbind nulls the view fields as well, so the activity must not
 * touch its views afterwards.
 */
package com.belvarel.medical.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.SelectAgainSpinner;
import com.belvarel.medical.R;

public class EnrollmentActivity_ViewBinding implements Unbinder {
  private EnrollmentActivity target;

  private View view2131558589;

  private View view2131558590;

  @UiThread
  public EnrollmentActivity_ViewBinding(EnrollmentActivity target) {
    // The decor view is the lookup root, so setContentView must run before binding;
    // EnrollmentActivity calls bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollmentActivity_ViewBinding(final EnrollmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mSelectTypeSpinner = Utils.findRequiredViewAsType(source, R.id.selectType, "field 'mSelectTypeSpinner'", SelectAgainSpinner.class);
    target.mSelectNameSpinner = Utils.findRequiredViewAsType(source, R.id.selectName, "field 'mSelectNameSpinner'", SelectAgainSpinner.class);
    target.mOtherItem = Utils.findRequiredViewAsType(source, R.id.otherItem, "field 'mOtherItem'", LinearLayout.class);
    target.mNameItem = Utils.findRequiredViewAsType(source, R.id.nameItem, "field 'mNameItem'", LinearLayout.class);
    target.mOtherOrganizationsName = Utils.findRequiredViewAsType(source, R.id.otherName, "field 'mOtherOrganizationsName'", EditText.class);
    target.mParticipantWaiver = Utils.findRequiredViewAsType(source, R.id.participantWaiver, "field 'mParticipantWaiver'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorSelectType = Utils.findRequiredViewAsType(source, R.id.errorSelectType, "field 'mErrorSelectType'", TextView.class);
    target.mErrorSelectName = Utils.findRequiredViewAsType(source, R.id.errorSelectName, "field 'mErrorSelectName'", TextView.class);
    target.mErrorOtherName = Utils.findRequiredViewAsType(source, R.id.errorOtherName, "field 'mErrorOtherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enrollBtn, "method 'onEnrollClick'");
    view2131558589 = view;
    // Taps that arrive before the main thread re-enables the debounce flag after an earlier click
    // are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnrollClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClick'");
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so its fields can still be cleared after this.target is nulled; a second
    // unbind throws.
    EnrollmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectTypeSpinner = null;
    target.mSelectNameSpinner = null;
    target.mOtherItem = null;
    target.mNameItem = null;
    target.mOtherOrganizationsName = null;
    target.mParticipantWaiver = null;
    target.mProgressBar = null;
    target.mErrorSelectType = null;
    target.mErrorSelectName = null;
    target.mErrorOtherName = null;

    // Removing the listeners stops the buttons from calling back into a released activity.
    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
  }
}
