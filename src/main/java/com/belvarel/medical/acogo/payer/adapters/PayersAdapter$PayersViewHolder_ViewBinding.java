/*
 * Binds a payer menu row. It assigns the item_title text view to the holder's payerName and sets a
 * click listener on the item_frame view that calls the holder's onPayerClick. unbind clears the
 * name field, removes the click listener and forgets both the frame and the target, and throws if
 * it runs twice.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PayersAdapter$PayersViewHolder_ViewBinding implements Unbinder {
  private PayersAdapter.PayersViewHolder target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View itemFrameView;

  @UiThread
  public PayersAdapter$PayersViewHolder_ViewBinding(final PayersAdapter.PayersViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.payerName = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'payerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onPayerClick'");
    itemFrameView = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks that arrive before it
    // re-enables itself, so a fast double tap reaches onPayerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayersAdapter.PayersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payerName = null;

    // Removing the listener drops the frame's reference to the anonymous listener, which holds the
    // target.
    itemFrameView.setOnClickListener(null);
    itemFrameView = null;
  }
}
