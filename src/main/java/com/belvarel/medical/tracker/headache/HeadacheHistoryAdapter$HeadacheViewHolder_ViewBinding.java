/*
 * Finds the seven views of a headache list row and stores them in the matching HeadacheViewHolder
 * fields, then sets them back to null on unbind. unbind drops the stored target before clearing
 * the fields, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.belvarel.medical.tracker.headache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class HeadacheHistoryAdapter$HeadacheViewHolder_ViewBinding implements Unbinder {
  private HeadacheHistoryAdapter.HeadacheViewHolder target;

  /**
   * There is no window-based constructor here; the holder's constructor passes in its inflated row
   * view as the source.
   */
  @UiThread
  public HeadacheHistoryAdapter$HeadacheViewHolder_ViewBinding(HeadacheHistoryAdapter.HeadacheViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type; the quoted string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.headache_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.headache_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date'", TextView.class);
    target.backhead = Utils.findRequiredViewAsType(source, R.id.headache_backhead, "field 'backhead'", ImageView.class);
    target.forehead = Utils.findRequiredViewAsType(source, R.id.headache_forehead, "field 'forehead'", ImageView.class);
    target.neck = Utils.findRequiredViewAsType(source, R.id.headache_neck, "field 'neck'", ImageView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.headache_face, "field 'face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadacheHistoryAdapter.HeadacheViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
    target.backhead = null;
    target.forehead = null;
    target.neck = null;
    target.face = null;
  }
}
