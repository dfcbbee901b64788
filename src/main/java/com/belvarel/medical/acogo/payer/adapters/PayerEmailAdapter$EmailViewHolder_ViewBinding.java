/*
 * Connects an email row's single text view to its holder and releases it again. The constructor
 * looks the view up by the phoneEmail id, which the phone rows' layout also uses. unbind nulls
 * that field and the stored target, and throws if it is called a second time.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PayerEmailAdapter$EmailViewHolder_ViewBinding implements Unbinder {
  private PayerEmailAdapter.EmailViewHolder target;

  @UiThread
  public PayerEmailAdapter$EmailViewHolder_ViewBinding(PayerEmailAdapter.EmailViewHolder target,
      View source) {
    this.target = target;

    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.phoneEmail, "field 'emailTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayerEmailAdapter.EmailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextView = null;
  }
}
