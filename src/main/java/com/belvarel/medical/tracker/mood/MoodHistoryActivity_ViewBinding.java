/*
 * Assigns the history RecyclerView from the activity window's decor view, throwing if it is
 * missing or of another type; unbind clears it and throws on a second call.
 */
package com.belvarel.medical.tracker.mood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class MoodHistoryActivity_ViewBinding implements Unbinder {
  private MoodHistoryActivity target;

  @UiThread
  public MoodHistoryActivity_ViewBinding(MoodHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoodHistoryActivity_ViewBinding(MoodHistoryActivity target, View source) {
    this.target = target;

    target.moodRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecycler, "field 'moodRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moodRecyclerView = null;
  }
}
