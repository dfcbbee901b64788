/*
 * Connects HealthJournalCardFragment's layout to its fields and click handlers. The constructor
 * finds the empty-state image and the entry list, then wires the add and history buttons to
 * debouncing listeners that call the fragment's handlers. unbind reverses all of it and may be
 * called only once.
 */
package com.belvarel.medical.tracker.health_journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class HealthJournalCardFragment_ViewBinding implements Unbinder {
  private HealthJournalCardFragment target;

  private View addHealthEventView;
  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View historyView;

  @UiThread
  public HealthJournalCardFragment_ViewBinding(final HealthJournalCardFragment target, View source) {
    this.target = target;

    target.mEmptyImage = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyImage'", ImageView.class);
    target.mEventList = Utils.findRequiredViewAsType(source, R.id.entry_list, "field 'mEventList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_health_event, "method 'onAddHealthEventListener'");
    addHealthEventView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a quick double
    // tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddHealthEventListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onHistoryClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthJournalCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyImage = null;
    target.mEventList = null;

    addHealthEventView.setOnClickListener(null);
    addHealthEventView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
