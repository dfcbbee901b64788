/*
 * Wires a HospitalMenuAdapter.MenuItemViewHolder to its inflated row. The constructor looks up the
 * icon, title and count views by id and stores them in the holder's fields. It also attaches a
 * click listener to the row container that calls the holder's onMenuItemClickListener. unbind
 * reverses both steps and may run once per binding; a second call throws.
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

public class HospitalMenuAdapter$MenuItemViewHolder_ViewBinding implements Unbinder {
  private HospitalMenuAdapter.MenuItemViewHolder target;

  private View menuDrawerLayoutView;

  @UiThread
  public HospitalMenuAdapter$MenuItemViewHolder_ViewBinding(
      final HospitalMenuAdapter.MenuItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mItemIcon'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.titles, "field 'mItemName'", TextView.class);
    target.mNotifCount = Utils.findRequiredViewAsType(source, R.id.notif_count, "field 'mNotifCount'", TextView.class);
    // The description string names this binding in the error Utils raises when the id is missing.
    // The view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.menu_drawer_layout, "method 'onMenuItemClickListener'");
    menuDrawerLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not fire the
    // menu action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalMenuAdapter.MenuItemViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon = null;
    target.mItemName = null;
    target.mNotifCount = null;

    // Detaching the listener drops the anonymous listener's reference to target.
    menuDrawerLayoutView.setOnClickListener(null);
    menuDrawerLayoutView = null;
  }
}
