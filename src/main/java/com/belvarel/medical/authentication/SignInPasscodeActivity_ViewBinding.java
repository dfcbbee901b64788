/*
 * Binds SignInPasscodeActivity's view fields to views in its layout and wires the forgot and back
 * views to the activity's click methods. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each view by id and fails if a view is missing or of the
 * wrong type. The two click views are kept in fields so unbind can detach their listeners. unbind
 * nulls every bound field and may run only once.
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

public class SignInPasscodeActivity_ViewBinding implements Unbinder {
  private SignInPasscodeActivity target;

  private View view2131558673;

  private View view2131558549;

  @UiThread
  public SignInPasscodeActivity_ViewBinding(SignInPasscodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInPasscodeActivity_ViewBinding(final SignInPasscodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPasscode = Utils.findRequiredViewAsType(source, R.id.enter_passcode_edit_text, "field 'mPasscode'", EditText.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the mForgotLink field and the click wiring.
    view = Utils.findRequiredView(source, R.id.forgot_textview, "field 'mForgotLink' and method 'forgotClickListener'");
    target.mForgotLink = Utils.castView(view, R.id.forgot_textview, "field 'mForgotLink'", TextView.class);
    view2131558673 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotClickListener();
      }
    });
    // The back button gets no field; only the view is kept, so its listener can be removed.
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
    SignInPasscodeActivity target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasscode = null;
    target.mNextButton = null;
    target.mError = null;
    target.progressBar = null;
    target.mForgotLink = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // click handlers.
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
