/*
 * Connects the view fields of SnapshotAdapter.ViewHolder to the child views of an inflated
 * snapshot row, looking each one up by resource id, and later clears them again. The constructor
 * fills every field in one pass from the given source view. unbind releases the row's views and
 * can run only once per binding.
 */
package com.belvarel.medical.tracker.snapshot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class SnapshotAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null afterwards marks the binding as
   * cleared.
   */
  private SnapshotAdapter.ViewHolder target;

  @UiThread
  public SnapshotAdapter$ViewHolder_ViewBinding(SnapshotAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class; the quoted field name is
    // used in the error raised when the view is absent or of another type.
    target.snapshotItem = Utils.findRequiredViewAsType(source, R.id.item, "field 'snapshotItem'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head, "field 'headLayout'", FrameLayout.class);
    // bottomBar is only used for visibility, so it is fetched as a plain View without a cast.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.backHead = Utils.findRequiredViewAsType(source, R.id.headache_backhead, "field 'backHead'", ImageView.class);
    target.foreHead = Utils.findRequiredViewAsType(source, R.id.headache_forehead, "field 'foreHead'", ImageView.class);
    target.neck = Utils.findRequiredViewAsType(source, R.id.headache_neck, "field 'neck'", ImageView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.headache_face, "field 'face'", ImageView.class);
    target.dosageContainer = Utils.findRequiredViewAsType(source, R.id.dosage_amount_container, "field 'dosageContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapshotAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.snapshotItem = null;
    target.icon = null;
    target.title = null;
    target.data = null;
    target.headLayout = null;
    target.bottomBar = null;
    target.backHead = null;
    target.foreHead = null;
    target.neck = null;
    target.face = null;
    target.dosageContainer = null;
  }
}
