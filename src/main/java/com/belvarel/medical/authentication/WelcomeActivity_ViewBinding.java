/*
 * Finds WelcomeActivity's views by id, assigns them to its fields and routes create-button clicks
 * to createClick; unbind reverses this and may run only once.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Keeps the create-button view so unbind can detach its listener.
   */
  private View view2131558706;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'mSkip'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'mEmail'", EditText.class);
    target.mSignIn = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignIn'", Button.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_button, "method 'createClick'");
    view2131558706 = view;
    // Drops rapid repeat clicks before calling createClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkip = null;
    target.mEmail = null;
    target.mSignIn = null;
    target.mError = null;

    view2131558706.setOnClickListener(null);
    view2131558706 = null;
  }
}
