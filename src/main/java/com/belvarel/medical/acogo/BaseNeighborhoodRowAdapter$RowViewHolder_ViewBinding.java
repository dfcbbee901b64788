/*
 * Wires a RowViewHolder to its row layout. Four text views and the heart button are looked up from
 * source and stored on the holder, and clicks on the heart and on the item frame are forwarded to
 * onAddToFavClick and onItemClick. The two clickable views are kept in this object so unbind can
 * detach their listeners. unbind also nulls the holder's fields and throws if called a second
 * time.
 */
package com.belvarel.medical.acogo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class BaseNeighborhoodRowAdapter$RowViewHolder_ViewBinding implements Unbinder {
  private BaseNeighborhoodRowAdapter.RowViewHolder target;

  /**
   * Held only so unbind can remove the listener; the holder's own addToFav field is cleared
   * separately.
   */
  private View addToFavView;
  private View itemFrameView;

  @UiThread
  public BaseNeighborhoodRowAdapter$RowViewHolder_ViewBinding(final BaseNeighborhoodRowAdapter.RowViewHolder target, View source) {
    this.target = target;

    View view;
    target.providerName = Utils.findRequiredViewAsType(source, R.id.provider_name, "field 'providerName'", TextView.class);
    target.providerACO = Utils.findRequiredViewAsType(source, R.id.aco_textview, "field 'providerACO'", TextView.class);
    target.providerSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty_textview, "field 'providerSpecialty'", TextView.class);
    target.snfName = Utils.findRequiredViewAsType(source, R.id.snf_name, "field 'snfName'", TextView.class);
    // The heart is both a field and a click target, so it is found once as a plain View, cast to
    // Button for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.add_to_fav_button, "field 'addToFav' and method 'onAddToFavClick'");
    target.addToFav = Utils.castView(view, R.id.add_to_fav_button, "field 'addToFav'", Button.class);
    addToFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToFavClick();
      }
    });
    // item_frame gets no holder field; only its click is bound, and a missing id still makes
    // construction throw.
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onItemClick'");
    itemFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNeighborhoodRowAdapter.RowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerName = null;
    target.providerACO = null;
    target.providerSpecialty = null;
    target.snfName = null;
    target.addToFav = null;

    addToFavView.setOnClickListener(null);
    addToFavView = null;
    itemFrameView.setOnClickListener(null);
    itemFrameView = null;
  }
}
