/*
 * Binds a CommunityViewHolder's name, type and contact text views from its row view. unbind nulls
 * the three fields and throws if called a second time.
 */
package com.belvarel.medical.acogo.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class CommunityAdapter$CommunityViewHolder_ViewBinding implements Unbinder {
  private CommunityAdapter.CommunityViewHolder target;

  @UiThread
  public CommunityAdapter$CommunityViewHolder_ViewBinding(CommunityAdapter.CommunityViewHolder target, View source) {
    this.target = target;

    // All three lookups are required. A row layout that lacks any of these ids, or holds a
    // non-TextView there, makes construction throw.
    target.communityName = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'communityName'", TextView.class);
    target.communityType = Utils.findRequiredViewAsType(source, R.id.community_type, "field 'communityType'", TextView.class);
    target.communityContact = Utils.findRequiredViewAsType(source, R.id.community_contact, "field 'communityContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAdapter.CommunityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityName = null;
    target.communityType = null;
    target.communityContact = null;
  }
}
