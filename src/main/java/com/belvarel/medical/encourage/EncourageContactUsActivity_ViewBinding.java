/*
 * Connects EncourageContactUsActivity's list, progress bar and title to its fields, and routes
 * taps on the back icon to onBackClick. Unbind clears all of them. The one-argument constructor
 * searches the activity's decor view, so the content view must be set before it runs.
 */
package com.belvarel.medical.encourage;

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

public class EncourageContactUsActivity_ViewBinding implements Unbinder {
  private EncourageContactUsActivity target;

  /**
   * Held only so unbind can remove the back handler.
   */
  private View backView;

  @UiThread
  public EncourageContactUsActivity_ViewBinding(EncourageContactUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncourageContactUsActivity_ViewBinding(final EncourageContactUsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'contactsRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    backView = view;
    // Debounced, so quick repeated taps on back reach onBackClick once.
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
    EncourageContactUsActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsRecyclerView = null;
    target.mProgressBar = null;
    target.title = null;

    // Removing the listener drops the anonymous class that captures the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
