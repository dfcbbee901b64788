/*
 * Binds BaseAcoGoInfoActivity's neighborhood button, icon and text fields to their views, and
 * sends button clicks to onAddNeighborhoodClick. The one-argument constructor searches the
 * activity's whole decor view. unbind clears the fields and the click listener, and it throws if
 * it is called a second time.
 */
package com.belvarel.medical.acogo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class BaseAcoGoInfoActivity_ViewBinding implements Unbinder {
  private BaseAcoGoInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's field is cleared.
   */
  private View view2131559482;

  @UiThread
  public BaseAcoGoInfoActivity_ViewBinding(BaseAcoGoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAcoGoInfoActivity_ViewBinding(final BaseAcoGoInfoActivity target, View source) {
    this.target = target;

    View view;
    // The button is found as a plain View and then cast, so a missing view or a wrong type fails
    // with a message that names mAddNeighborhood and its click method.
    view = Utils.findRequiredView(source, R.id.add_to_neighborhood_button, "field 'mAddNeighborhood' and method 'onAddNeighborhoodClick'");
    target.mAddNeighborhood = Utils.castView(view, R.id.add_to_neighborhood_button, "field 'mAddNeighborhood'", LinearLayout.class);
    view2131559482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNeighborhoodClick();
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.neighborhood_icon, "field 'icon'", ImageView.class);
    target.neighborhoodText = Utils.findRequiredViewAsType(source, R.id.neighborhood_text, "field 'neighborhoodText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAcoGoInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call throws instead of running twice.
    this.target = null;

    target.mAddNeighborhood = null;
    target.icon = null;
    target.neighborhoodText = null;

    view2131559482.setOnClickListener(null);
    view2131559482 = null;
  }
}
