/*
 * Wires a HospitalMenuAdapter.TitleViewHolder to the drawer header row. The constructor assigns
 * the icon, name text and profile button text views to the holder's fields. It also routes clicks
 * on the menu_title container to onMenuTitleClickListener. unbind clears the fields and the
 * listener, and throws if called again.
 */
package com.belvarel.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class HospitalMenuAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private HospitalMenuAdapter.TitleViewHolder target;

  private View menuTitleView;

  @UiThread
  public HospitalMenuAdapter$TitleViewHolder_ViewBinding(
      final HospitalMenuAdapter.TitleViewHolder target, View source) {
    this.target = target;

    View view;
    target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.login_profile_drawer_icon, "field 'mItemIcon'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.login_profile_drawer_text, "field 'mItemName'", TextView.class);
    target.mProfileTextButton = Utils.findRequiredViewAsType(source, R.id.login_profile_drawer_button, "field 'mProfileTextButton'", TextView.class);
    // The view is kept in a field because unbind must later remove this listener from it.
    view = Utils.findRequiredView(source, R.id.menu_title, "method 'onMenuTitleClickListener'");
    menuTitleView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap opens the profile or
    // login flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuTitleClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalMenuAdapter.TitleViewHolder target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon = null;
    target.mItemName = null;
    target.mProfileTextButton = null;

    // Removing the listener releases the anonymous listener's hold on target.
    menuTitleView.setOnClickListener(null);
    menuTitleView = null;
  }
}
