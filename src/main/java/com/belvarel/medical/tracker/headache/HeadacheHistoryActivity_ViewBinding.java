/*
 * Connects HeadacheHistoryActivity's headacheRecyclerView field to the historyRecycler view, and
 * disconnects it on unbind. The one-argument constructor searches the window's decor view. unbind
 * clears the field and the stored target, so a second call throws IllegalStateException.
 */
package com.belvarel.medical.tracker.headache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class HeadacheHistoryActivity_ViewBinding implements Unbinder {
  private HeadacheHistoryActivity target;

  @UiThread
  public HeadacheHistoryActivity_ViewBinding(HeadacheHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadacheHistoryActivity_ViewBinding(HeadacheHistoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.headacheRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecycler, "field 'headacheRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadacheHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headacheRecyclerView = null;
  }
}
