/*
 * Binds the passcode screen's views and clicks for ButterKnife. The constructor looks up each
 * required view by id in the given root and stores it in the activity's fields. It wires the next
 * and back buttons to nextClick and backClick. unbind later nulls those fields and detaches the
 * listeners, and it can run only once.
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

public class PasscodeBaseActivity_ViewBinding implements Unbinder {
  private PasscodeBaseActivity target;

  /**
   * Keeps the next button so unbind can remove its listener; the field below does the same for the
   * back button.
   */
  private View view2131558566;

  private View view2131558549;

  @UiThread
  public PasscodeBaseActivity_ViewBinding(PasscodeBaseActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasscodeBaseActivity_ViewBinding(final PasscodeBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing or the view has another type, so
    // a layout mismatch shows up at bind time.
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_edittext, "field 'pinEditText'", EditText.class);
    target.thankTextView = Utils.findRequiredViewAsType(source, R.id.thank_text, "field 'thankTextView'", TextView.class);
    target.errorPinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'errorPinTextView'", TextView.class);
    target.createPassTextView = Utils.findRequiredViewAsType(source, R.id.create_pass_textview, "field 'createPassTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The next button is looked up once and serves both as the mNextButton field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'nextClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
    view2131558566 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers nextClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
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
    PasscodeBaseActivity target = this.target;
    // A second unbind is rejected, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinEditText = null;
    target.thankTextView = null;
    target.errorPinTextView = null;
    target.createPassTextView = null;
    target.mProgressBar = null;
    target.mNextButton = null;

    // Removing the listeners stops them from calling into an activity whose view fields are now
    // null.
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
