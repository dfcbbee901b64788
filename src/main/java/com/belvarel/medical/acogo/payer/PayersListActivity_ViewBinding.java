/*
 * Binds a PayersListActivity's payer list, progress bar and title and forwards back_button clicks
 * to onBackClick. unbind clears them and removes that listener, and a second call throws.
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

public class PayersListActivity_ViewBinding implements Unbinder {
  private PayersListActivity target;

  private View backView;

  @UiThread
  public PayersListActivity_ViewBinding(PayersListActivity target) {
    // Binding against the decor view means every id below must exist somewhere in the window's
    // tree once the content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayersListActivity_ViewBinding(final PayersListActivity target, View source) {
    this.target = target;

    View view;
    target.payersRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'payersRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // This screen's back control has the id back_button, unlike back on the contact screens, so
    // its layout must keep that id.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    backView = view;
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
    PayersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the null check instead of touching the
    // activity again.
    this.target = null;

    target.payersRecyclerView = null;
    target.mProgressBar = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
