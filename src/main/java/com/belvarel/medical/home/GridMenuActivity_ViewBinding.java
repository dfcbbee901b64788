/*
 * Connects GridMenuActivity's grid view to mGridView and clears it on unbind. It binds no click
 * handlers. The one-argument constructor searches the window's decor view, so the layout must
 * already be set.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.common.ExpandableHeightGridView;
import com.belvarel.medical.R;

public class GridMenuActivity_ViewBinding implements Unbinder {
  private GridMenuActivity target;

  @UiThread
  public GridMenuActivity_ViewBinding(GridMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridMenuActivity_ViewBinding(GridMenuActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the gridview id is missing or is not an
    // ExpandableHeightGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", ExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridMenuActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
