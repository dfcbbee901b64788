/*
 * Connects ProviderProfileActivity's name and email TextViews and its two buttons to views found
 * in the activity's layout, and undoes that on unbind. The constructor fills the target's fields.
 * It installs debouncing click listeners that call startChangePasscodeFlow and
 * startChangePhoneFlow. unbind nulls the fields, removes the listeners and drops the target, so a
 * second call fails.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ProviderProfileActivity_ViewBinding implements Unbinder {
  private ProviderProfileActivity target;

  /**
   * Kept so unbind can remove the listener from the change-passcode button.
   */
  private View view2131559476;

  /**
   * Kept so unbind can remove the listener from the change-phone button.
   */
  private View view2131559477;

  @UiThread
  public ProviderProfileActivity_ViewBinding(ProviderProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviderProfileActivity_ViewBinding(final ProviderProfileActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or is not a
    // TextView.
    target.mFirstNameText = Utils.findRequiredViewAsType(source, R.id.firstNameText, "field 'mFirstNameText'", TextView.class);
    target.mLastNameText = Utils.findRequiredViewAsType(source, R.id.lastNameText, "field 'mLastNameText'", TextView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'mEmailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_passcode_button, "method 'startChangePasscodeFlow'");
    view2131559476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChangePasscodeFlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_button, "method 'startChangePhoneFlow'");
    view2131559477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChangePhoneFlow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviderProfileActivity target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstNameText = null;
    target.mLastNameText = null;
    target.mEmailText = null;

    // Removing the listeners drops their references to the target, so the buttons no longer reach
    // the activity.
    view2131559476.setOnClickListener(null);
    view2131559476 = null;
    view2131559477.setOnClickListener(null);
    view2131559477 = null;
  }
}
