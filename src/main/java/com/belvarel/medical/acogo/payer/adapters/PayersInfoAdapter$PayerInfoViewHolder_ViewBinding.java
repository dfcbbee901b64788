/*
 * Connects a payer-contact row's title text view and nested data list to its holder and later
 * releases them. The constructor finds contactTitle and dataRecyclerView in the row and stores
 * them in the holder's fields. unbind nulls those fields and the target, so a second unbind meets
 * a null target and throws IllegalStateException.
 */
package com.belvarel.medical.acogo.payer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PayersInfoAdapter$PayerInfoViewHolder_ViewBinding implements Unbinder {
  private PayersInfoAdapter.PayerInfoViewHolder target;

  @UiThread
  public PayersInfoAdapter$PayerInfoViewHolder_ViewBinding(
      PayersInfoAdapter.PayerInfoViewHolder target, View source) {
    this.target = target;

    // Both ids must be present in payers_info_list_item, since findRequiredViewAsType fails when a
    // view is missing.
    target.contactTitleTextView = Utils.findRequiredViewAsType(source, R.id.contactTitle, "field 'contactTitleTextView'", TextView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataRecyclerView, "field 'dataRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayersInfoAdapter.PayerInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactTitleTextView = null;
    target.dataRecyclerView = null;
  }
}
