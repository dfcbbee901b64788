/*
 * Fills ContactViewHolder's photo, name and care-team icon fields from a row view, and clears them
 * on unbind. Each lookup throws when its id is missing from the row or has another view type. A
 * second unbind also throws.
 */
package com.belvarel.medical.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactViewHolder target;

  @UiThread
  public ContactAdapter$ContactViewHolder_ViewBinding(ContactAdapter.ContactViewHolder target, View source) {
    this.target = target;

    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // The icon is an ImageView whose visibility ContactAdapter switches for each row.
    target.mCareTeamIcon = Utils.findRequiredViewAsType(source, R.id.care_team_icon, "field 'mCareTeamIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mCareTeamIcon = null;
  }
}
