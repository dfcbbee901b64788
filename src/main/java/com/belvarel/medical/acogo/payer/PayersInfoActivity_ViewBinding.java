/*
 * Binds the progress bar, list and title views of PayersInfoActivity to its fields and routes
 * clicks on the back button to onBackClick. unbind reverses this once: it clears the fields,
 * detaches the listener from the view kept in view2131558549, and throws if called again.
 */
package com.belvarel.medical.acogo.payer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class PayersInfoActivity_ViewBinding implements Unbinder {
  private PayersInfoActivity target;

  private View view2131558549;

  @UiThread
  public PayersInfoActivity_ViewBinding(PayersInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayersInfoActivity_ViewBinding(final PayersInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here with the field named in the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.payerInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.payer_info, "field 'payerInfoRecyclerView'", RecyclerView.class);
    target.payerNameTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'payerNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    view2131558549 = view;
    // The debouncing listener ignores repeat clicks that come right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayersInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later call hits the check above and fails.
    this.target = null;

    target.mProgressBar = null;
    target.payerInfoRecyclerView = null;
    target.payerNameTextView = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
