/*
 * Attaches a phone row's text view to its holder and detaches it again. The constructor finds the
 * phoneEmail view in the row and assigns it to the holder's phoneTextView. unbind clears that
 * field and the target reference, and a repeat call throws IllegalStateException because target is
 * already null.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PayerPhoneAdapter$PayerPhoneViewHolder_ViewBinding implements Unbinder {
  private PayerPhoneAdapter.PayerPhoneViewHolder target;

  @UiThread
  public PayerPhoneAdapter$PayerPhoneViewHolder_ViewBinding(
      PayerPhoneAdapter.PayerPhoneViewHolder target, View source) {
    this.target = target;

    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneEmail, "field 'phoneTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayerPhoneAdapter.PayerPhoneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTextView = null;
  }
}
