/*
 * Wires a ContactsAdapter.ContactsViewHolder to its row view through ButterKnife. The constructor
 * finds the title text view and the clickable frame, and sends frame clicks to the holder's
 * onContactClick. unbind undoes both. It may be called only once.
 */
package com.belvarel.medical.acogo.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ContactsAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ContactsViewHolder target;

  /**
   * Holds the clickable frame so that unbind can take its click listener off again.
   */
  private View view2131558547;

  @UiThread
  public ContactsAdapter$ContactsViewHolder_ViewBinding(final ContactsAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.payerName = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'payerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onContactClick'");
    view2131558547 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before it calls the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.ContactsViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payerName = null;

    view2131558547.setOnClickListener(null);
    view2131558547 = null;
  }
}
