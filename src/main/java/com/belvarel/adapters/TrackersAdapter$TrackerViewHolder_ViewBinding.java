/*
 * Connects a TrackersAdapter.TrackerViewHolder to its row by looking up the trackerIcon view and
 * assigning it to the holder's icon field. unbind clears that field.
 */
package com.belvarel.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class TrackersAdapter$TrackerViewHolder_ViewBinding implements Unbinder {
  private TrackersAdapter.TrackerViewHolder target;

  @UiThread
  public TrackersAdapter$TrackerViewHolder_ViewBinding(TrackersAdapter.TrackerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row has no trackerIcon view of the expected
    // type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.trackerIcon, "field 'icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackersAdapter.TrackerViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
