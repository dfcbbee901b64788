/*
 * Binds ConfirmEmailActivity's email title view and wires its back button to backClick, then
 * undoes both in unbind. Lookups throw when an id is missing or has another view type, and unbind
 * throws on a second call.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ConfirmEmailActivity_ViewBinding implements Unbinder {
  private ConfirmEmailActivity target;

  /**
   * Holds the back button only so unbind can detach its listener.
   */
  private View view2131558549;

  @UiThread
  public ConfirmEmailActivity_ViewBinding(ConfirmEmailActivity target) {
    // The decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailTitle = Utils.findRequiredViewAsType(source, R.id.email_textview, "field 'mEmailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    view2131558549 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls backClick once.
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
    ConfirmEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTitle = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
