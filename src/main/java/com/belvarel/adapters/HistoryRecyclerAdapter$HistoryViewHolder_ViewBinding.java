/*
 * Finds each of the fourteen views of a history row by resource id and stores it in the matching
 * field of a HistoryRecyclerAdapter.HistoryViewHolder. unbind clears those fields again.
 * ButterKnife.bind(this, itemView) in the holder's constructor creates this object. unbind may run
 * only once, because it clears the target and a second call throws.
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

public class HistoryRecyclerAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is what makes a repeated
   * unbind throw.
   */
  private HistoryRecyclerAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryRecyclerAdapter$HistoryViewHolder_ViewBinding(HistoryRecyclerAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has another class. The row layout must therefore hold all these ids with the stated
    // widget types.
    target.eventIconWrapper = Utils.findRequiredViewAsType(source, R.id.event_icon_wrapper, "field 'eventIconWrapper'", FrameLayout.class);
    // timeLine and bottomBar are fetched without a type because their fields are plain View.
    target.timeLine = Utils.findRequiredView(source, R.id.timeline, "field 'timeLine'");
    // The photo view must be a SimpleDraweeView because the holder gives it Fresco hierarchies and
    // controllers.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'item'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags_text, "field 'tags'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'source'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head, "field 'headLayout'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.backhead = Utils.findRequiredViewAsType(source, R.id.headache_backhead, "field 'backhead'", ImageView.class);
    target.forehead = Utils.findRequiredViewAsType(source, R.id.headache_forehead, "field 'forehead'", ImageView.class);
    target.neck = Utils.findRequiredViewAsType(source, R.id.headache_neck, "field 'neck'", ImageView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.headache_face, "field 'face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the field is cleared before the holder's views are
    // released.
    HistoryRecyclerAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps none of the row's views reachable.
    target.eventIconWrapper = null;
    target.timeLine = null;
    target.photo = null;
    target.eventIcon = null;
    target.date = null;
    target.item = null;
    target.tags = null;
    target.source = null;
    target.headLayout = null;
    target.bottomBar = null;
    target.backhead = null;
    target.forehead = null;
    target.neck = null;
    target.face = null;
  }
}
