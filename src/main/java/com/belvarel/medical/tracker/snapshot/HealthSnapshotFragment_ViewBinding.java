/*
 * Binds the fragment's four view fields to views found by id in the inflated root, and clears them
 * again on request. The constructor requires each view to exist with the expected type. unbind
 * nulls the fields and the stored target, so a second call throws.
 */
package com.belvarel.medical.tracker.snapshot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.medical.R;

public class HealthSnapshotFragment_ViewBinding implements Unbinder {
  private HealthSnapshotFragment target;

  @UiThread
  public HealthSnapshotFragment_ViewBinding(HealthSnapshotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another class.
    target.mSnapshotList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mSnapshotList'", ExpandableHeightListView.class);
    target.mSnapshotContainer = Utils.findRequiredViewAsType(source, R.id.snapshot_wrapper, "field 'mSnapshotContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.snapshot_progress, "field 'progressBar'", ProgressBar.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_pills, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthSnapshotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSnapshotList = null;
    target.mSnapshotContainer = null;
    target.progressBar = null;
    target.headerTextView = null;
  }
}
