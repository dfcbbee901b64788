/*
 * Finds each of the fourteen views of a history row by resource id and stores it in the matching
 * field of a HistoryAdapter.HealthEventHistoryViewHolder. unbind later sets those fields back to
 * null. ButterKnife.bind(holder, view) in the holder's constructor creates this object. unbind may
 * run only once, because it clears the target and a second call throws.
 */
package com.belvarel.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HistoryAdapter$HealthEventHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, and that null is how a
   * second unbind is detected.
   */
  private HistoryAdapter.HealthEventHistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HealthEventHistoryViewHolder_ViewBinding(HistoryAdapter.HealthEventHistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source has no view with that id
    // or the view is not of the given class. The row layout must therefore contain every one of
    // these ids with the matching widget types.
    target.eventIconWrapper = Utils.findRequiredViewAsType(source, R.id.event_icon_wrapper, "field 'eventIconWrapper'", FrameLayout.class);
    // timeLine and bottomBar are looked up without a type check because their fields are declared
    // as plain View.
    target.timeLine = Utils.findRequiredView(source, R.id.timeline, "field 'timeLine'");
    // The view with id photo must be a SimpleDraweeView, even though the adapter loads it through
    // Glide or sets its drawable and bitmap directly.
    target.photoTracker = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoTracker'", SimpleDraweeView.class);
    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'item'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags_text, "field 'tags'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'source'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head, "field 'headLayout'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.backHead = Utils.findRequiredViewAsType(source, R.id.headache_backhead, "field 'backHead'", ImageView.class);
    target.foreHead = Utils.findRequiredViewAsType(source, R.id.headache_forehead, "field 'foreHead'", ImageView.class);
    target.neck = Utils.findRequiredViewAsType(source, R.id.headache_neck, "field 'neck'", ImageView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.headache_face, "field 'face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the field can be nulled before the holder's fields
    // are cleared.
    HistoryAdapter.HealthEventHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer keeps the row's views reachable.
    target.eventIconWrapper = null;
    target.timeLine = null;
    target.photoTracker = null;
    target.eventIcon = null;
    target.date = null;
    target.item = null;
    target.tags = null;
    target.source = null;
    target.headLayout = null;
    target.bottomBar = null;
    target.backHead = null;
    target.foreHead = null;
    target.neck = null;
    target.face = null;
  }
}
