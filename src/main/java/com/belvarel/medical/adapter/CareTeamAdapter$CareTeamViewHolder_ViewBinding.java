/*
 * Fills CareTeamViewHolder's photo, name and type fields from a row view, and clears them again on
 * unbind. Each lookup throws when its id is missing from the row or has another view type. Unbind
 * throws if called a second time.
 */
package com.belvarel.medical.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CareTeamAdapter$CareTeamViewHolder_ViewBinding implements Unbinder {
  private CareTeamAdapter.CareTeamViewHolder target;

  @UiThread
  public CareTeamAdapter$CareTeamViewHolder_ViewBinding(CareTeamAdapter.CareTeamViewHolder target, View source) {
    this.target = target;

    // The row layout must hold these three ids, matching the @BindView fields of
    // CareTeamViewHolder.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.member_type, "field 'mType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareTeamAdapter.CareTeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mType = null;
  }
}
