/*
 * Connects the verification screen's views to the activity. The constructor looks up each required
 * view by id in the source view, stores it in the activity's field, and attaches debounced click
 * listeners that call nextButtonClick and backClick. unbind reverses this by nulling the fields
 * and listeners. It may run only once: a second call throws IllegalStateException because target
 * has already been cleared.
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

public class BaseVerificationsPhoneActivity_ViewBinding implements Unbinder {
  private BaseVerificationsPhoneActivity target;

  private View nextButtonView;

  private View backButtonView;

  @UiThread
  public BaseVerificationsPhoneActivity_ViewBinding(BaseVerificationsPhoneActivity target) {
    // The one-argument form searches the window's decor view, so it needs setContentView to have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVerificationsPhoneActivity_ViewBinding(final BaseVerificationsPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'mCode'", EditText.class);
    target.mCodeMessage = Utils.findRequiredViewAsType(source, R.id.verifications_code_message, "field 'mCodeMessage'", TextView.class);
    // The next button view is kept in nextButtonView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'nextButtonClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which adds
    // to the activity's own guard of making the button unclickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClick();
      }
    });
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mError'", TextView.class);
    target.mSendAgain = Utils.findRequiredViewAsType(source, R.id.send_again, "field 'mSendAgain'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The back button has no field on the activity; only its click listener is bound, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    backButtonView = view;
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
    BaseVerificationsPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of clearing the fields
    // again.
    this.target = null;

    target.mCode = null;
    target.mCodeMessage = null;
    target.mNextButton = null;
    target.mError = null;
    target.mSendAgain = null;
    target.mTitle = null;
    target.progressBar = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
