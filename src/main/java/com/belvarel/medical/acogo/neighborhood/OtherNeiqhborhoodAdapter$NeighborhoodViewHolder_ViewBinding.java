/*
 * Binds one row of the other-neighborhood list. The constructor finds the holder's four TextViews
 * and its Button inside the row view, and routes debounced clicks on the item frame to the
 * holder's onContactClick. unbind reverses this once by nulling the holder's fields and removing
 * the frame's listener; calling it again throws IllegalStateException.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class OtherNeiqhborhoodAdapter$NeighborhoodViewHolder_ViewBinding implements Unbinder {

  private OtherNeiqhborhoodAdapter.NeighborhoodViewHolder target;

  /**
   * Kept only so unbind can clear the click listener set on the item frame.
   */
  private View itemFrameView;

  @UiThread
  public OtherNeiqhborhoodAdapter$NeighborhoodViewHolder_ViewBinding(
      final OtherNeiqhborhoodAdapter.NeighborhoodViewHolder target, View source) {
    this.target = target;

    View view;
    target.providerName = Utils.findRequiredViewAsType(source, R.id.provider_name, "field 'providerName'", TextView.class);
    target.providerACO = Utils.findRequiredViewAsType(source, R.id.aco_textview, "field 'providerACO'", TextView.class);
    target.providerSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty_textview, "field 'providerSpecialty'", TextView.class);
    target.snfName = Utils.findRequiredViewAsType(source, R.id.snf_name, "field 'snfName'", TextView.class);
    target.addToFav = Utils.findRequiredViewAsType(source, R.id.add_to_fav_button, "field 'addToFav'", Button.class);
    // The item frame has no holder field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onContactClick'");
    itemFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherNeiqhborhoodAdapter.NeighborhoodViewHolder target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerName = null;
    target.providerACO = null;
    target.providerSpecialty = null;
    target.snfName = null;
    target.addToFav = null;

    itemFrameView.setOnClickListener(null);
    itemFrameView = null;
  }
}
