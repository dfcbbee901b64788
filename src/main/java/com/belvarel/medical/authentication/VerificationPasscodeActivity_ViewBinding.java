/*
 * Looks up each view the activity needs by resource id, stores it in the matching field, and
 * attaches click listeners that call onButtonClick, forgotClickListener and backClick. The three
 * clickable views are also kept here so unbind can remove their listeners. unbind nulls the
 * activity's view fields and this object's own references, and a second call throws.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class VerificationPasscodeActivity_ViewBinding implements Unbinder {
  private VerificationPasscodeActivity target;

  private View view2131558566;

  private View view2131558673;

  private View view2131558549;

  @UiThread
  public VerificationPasscodeActivity_ViewBinding(VerificationPasscodeActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationPasscodeActivity_ViewBinding(final VerificationPasscodeActivity target,
      View source) {
    this.target = target;

    View view;
    // A findRequired call fails with an exception that includes the quoted description if the id
    // is not found, and the AsType variant also fails when the view has the wrong type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo_imageview, "field 'logo'", ImageView.class);
    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.enter_passcode_edit_text, "field 'passcodeEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title'", TextView.class);
    target.enterPasscode = Utils.findRequiredViewAsType(source, R.id.enter_pass_textview, "field 'enterPasscode'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The next button is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onButtonClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
    view2131558566 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_textview, "field 'mForgotLink' and method 'forgotClickListener'");
    target.mForgotLink = Utils.castView(view, R.id.forgot_textview, "field 'mForgotLink'", TextView.class);
    view2131558673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotClickListener();
      }
    });
    // The back button has only a click method and no field, so it is not cast.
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
    VerificationPasscodeActivity target = this.target;
    // target is cleared before the fields, so any later unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.passcodeEditText = null;
    target.errorTextView = null;
    target.title = null;
    target.enterPasscode = null;
    target.progressBar = null;
    target.mNextButton = null;
    target.mForgotLink = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558673.setOnClickListener(null);
    view2131558673 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
