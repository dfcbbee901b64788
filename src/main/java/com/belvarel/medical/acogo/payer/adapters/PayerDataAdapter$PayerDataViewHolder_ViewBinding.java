/*
 * Wires a payer-data row's views into its holder and later releases them. The constructor finds
 * the phone list, the email list and the description view inside the row's root view and stores
 * them in the holder's package-visible fields. unbind clears those fields and the stored target,
 * so each binding can be undone only once.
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

public class PayerDataAdapter$PayerDataViewHolder_ViewBinding implements Unbinder {
  private PayerDataAdapter.PayerDataViewHolder target;

  @UiThread
  public PayerDataAdapter$PayerDataViewHolder_ViewBinding(PayerDataAdapter.PayerDataViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is missing from the row layout, so each
    // of these three ids must exist in payer_data_list_item.
    target.phoneListRecyclerView = Utils.findRequiredViewAsType(source, R.id.phoneList, "field 'phoneListRecyclerView'", RecyclerView.class);
    target.emailListRecyclerView = Utils.findRequiredViewAsType(source, R.id.emailList, "field 'emailListRecyclerView'", RecyclerView.class);
    target.contactDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.contactDescription, "field 'contactDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayerDataAdapter.PayerDataViewHolder target = this.target;
    // target is already null after a first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneListRecyclerView = null;
    target.emailListRecyclerView = null;
    target.contactDescriptionTextView = null;
  }
}
