/*
 * Connects AddHealthEventActivity's progressBar field to the progress_bar_add_health_event view,
 * and clears it on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set or the lookup throws. A second unbind call throws
 * IllegalStateException.
 */
package com.belvarel.medical.tracker.health_journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class AddHealthEventActivity_ViewBinding implements Unbinder {
  private AddHealthEventActivity target;

  @UiThread
  public AddHealthEventActivity_ViewBinding(AddHealthEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHealthEventActivity_ViewBinding(AddHealthEventActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ProgressBar; the quoted text names the
    // field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_add_health_event, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHealthEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
