/*
 * Connects the profile screen: text views, gender and unit radio buttons, layouts, a progress bar
 * and a photo image go into fields. Five buttons all route to the single onButtonClick, which
 * receives the tapped view. Two of those buttons are also stored as fields. Unbind sets every
 * field to null and removes the five listeners, and it may run only once per binding. The
 * one-argument constructor searches the decor view, so the layout must already be set.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;
  /**
   * One field per click source, each held so unbind can remove its listener.
   */
  private View updateConditionsView;
  private View updateGoalsView;
  private View changePhoneView;
  private View changePasscodeView;
  private View updatePidView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if its id is missing or
    // the view has another type, so the layout must contain all of these ids.
    target.mDobText = Utils.findRequiredViewAsType(source, R.id.dobText, "field 'mDobText'", TextView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'mEmailText'", TextView.class);
    target.mFirstNameText = Utils.findRequiredViewAsType(source, R.id.firstNameText, "field 'mFirstNameText'", TextView.class);
    target.mLastNameText = Utils.findRequiredViewAsType(source, R.id.lastNameText, "field 'mLastNameText'", TextView.class);
    target.mMaleButton = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'mMaleButton'", RadioButton.class);
    target.mFemaleButton = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'mFemaleButton'", RadioButton.class);
    target.mImperialButton = Utils.findRequiredViewAsType(source, R.id.radio_imperial, "field 'mImperialButton'", RadioButton.class);
    target.mMetricButton = Utils.findRequiredViewAsType(source, R.id.radio_metric, "field 'mMetricButton'", RadioButton.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses of this button.
    view = Utils.findRequiredView(source, R.id.change_phone_button, "field 'mChangePhoneButton' and method 'onButtonClick'");
    // castView checks that the found view is an android.widget.Button and throws
    // IllegalStateException naming the field otherwise.
    target.mChangePhoneButton = Utils.castView(view, R.id.change_phone_button, "field 'mChangePhoneButton'", Button.class);
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers call the same method with the tapped view, so onButtonClick can tell
        // the buttons apart only through that view, for example by its id.
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pid, "field 'mUpdatePIDButton' and method 'onButtonClick'");
    target.mUpdatePIDButton = Utils.castView(view, R.id.update_pid, "field 'mUpdatePIDButton'", Button.class);
    updatePidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The email title is found under the id textView3, so renaming that id in the layout makes
    // this lookup fail at bind time.
    target.emailTitle = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'emailTitle'", TextView.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.genderLayout, "field 'genderLayout'", LinearLayout.class);
    target.patientIdLayout = Utils.findRequiredViewAsType(source, R.id.patient_id_layout, "field 'patientIdLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.redactPhoto = Utils.findRequiredViewAsType(source, R.id.redact_photo_image, "field 'redactPhoto'", ImageView.class);
    // update_conditions, update_goals and change_passcode_button are click sources only, with no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.update_conditions, "method 'onButtonClick'");
    updateConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_goals, "method 'onButtonClick'");
    updateGoalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_passcode_button, "method 'onButtonClick'");
    changePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDobText = null;
    target.mEmailText = null;
    target.mFirstNameText = null;
    target.mLastNameText = null;
    target.mMaleButton = null;
    target.mFemaleButton = null;
    target.mImperialButton = null;
    target.mMetricButton = null;
    target.mChangePhoneButton = null;
    target.mUpdatePIDButton = null;
    target.emailTitle = null;
    target.genderLayout = null;
    target.patientIdLayout = null;
    target.progressBar = null;
    target.redactPhoto = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // stop referring to it after unbind.
    updateConditionsView.setOnClickListener(null);
    updateConditionsView = null;
    updateGoalsView.setOnClickListener(null);
    updateGoalsView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changePasscodeView.setOnClickListener(null);
    changePasscodeView = null;
    updatePidView.setOnClickListener(null);
    updatePidView = null;
  }
}
