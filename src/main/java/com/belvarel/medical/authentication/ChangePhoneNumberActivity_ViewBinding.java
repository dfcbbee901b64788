/*
 * Binds and clears the one view that ChangePhoneNumberActivity adds on top of the views bound for
 * AddPhoneNumberActivity.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ChangePhoneNumberActivity_ViewBinding extends AddPhoneNumberActivity_ViewBinding {
  private ChangePhoneNumberActivity target;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no sign_in_title TextView, naming the field in the message.
    target.signInTitle = Utils.findRequiredViewAsType(source, R.id.sign_in_title, "field 'signInTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneNumberActivity target = this.target;
    // A second unbind fails instead of clearing again; the own field is cleared before
    // super.unbind releases the inherited ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInTitle = null;

    super.unbind();
  }
}
