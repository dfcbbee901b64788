/*
 * ButterKnife binding that finds the `ListView` with id `entry_grid` in a fragment's view and
 * stores it in `mEntryGrid`. `unbind` nulls that field and its own target reference, so it can run
 * only once.
 */
package com.belvarel.medical.tracker;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public final class TrackerEntryGridFragment_ViewBinding implements Unbinder {
  private TrackerEntryGridFragment target;

  @UiThread
  public TrackerEntryGridFragment_ViewBinding(TrackerEntryGridFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the view is missing or not a `ListView`; the quoted field
    // name is used in that failure message.
    target.mEntryGrid = Utils.findRequiredViewAsType(source, R.id.entry_grid, "field 'mEntryGrid'", ListView.class);
  }

  @Override
  public void unbind() {
    TrackerEntryGridFragment target = this.target;
    // A second `unbind` throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEntryGrid = null;
  }
}
