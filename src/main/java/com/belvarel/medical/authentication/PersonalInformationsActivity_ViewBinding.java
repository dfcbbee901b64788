/*
 * Connects PersonalInformationsActivity to its layout. The constructor finds each required view by
 * id, stores it in the matching activity field, and installs debouncing click listeners that call
 * nextClick and backClick. unbind reverses this by nulling the activity's view fields and
 * detaching both listeners, and it can succeed only once.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PersonalInformationsActivity_ViewBinding implements Unbinder {
  private PersonalInformationsActivity target;

  private View view2131558566;

  private View view2131558549;

  @UiThread
  public PersonalInformationsActivity_ViewBinding(PersonalInformationsActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationsActivity_ViewBinding(final PersonalInformationsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstname_edit_text, "field 'mFirstName'", EditText.class);
    target.mFirstNameError = Utils.findRequiredViewAsType(source, R.id.firstname_error_text_view, "field 'mFirstNameError'", TextView.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.lastname_edit_text, "field 'mLastName'", EditText.class);
    target.mLastNameError = Utils.findRequiredViewAsType(source, R.id.lastname_error_text_view, "field 'mLastNameError'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_edit_text, "field 'mBirthday'", EditText.class);
    target.mBirthdayError = Utils.findRequiredViewAsType(source, R.id.birthday_error_text_view, "field 'mBirthdayError'", TextView.class);
    // The next button is looked up once and serves both as a field and as a click target. The view
    // is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'nextClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationsActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mFirstNameError = null;
    target.mLastName = null;
    target.mLastNameError = null;
    target.mBirthday = null;
    target.mBirthdayError = null;
    target.mNextButton = null;
    target.progressBar = null;

    // Clearing the listeners drops their captured references to the activity.
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
