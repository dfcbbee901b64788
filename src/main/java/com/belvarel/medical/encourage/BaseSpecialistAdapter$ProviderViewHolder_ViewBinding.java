/*
 * Connects a provider row's name, details and care-team icon to the holder's fields, and routes
 * taps on the row frame to onProviderClick. Unbind undoes both. There is only the two-argument
 * constructor, so the caller always supplies the root view to search.
 */
package com.belvarel.medical.encourage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class BaseSpecialistAdapter$ProviderViewHolder_ViewBinding implements Unbinder {
  private BaseSpecialistAdapter.ProviderViewHolder target;

  /**
   * Held only so unbind can remove the listener from the frame.
   */
  private View itemFrameView;

  @UiThread
  public BaseSpecialistAdapter$ProviderViewHolder_ViewBinding(final BaseSpecialistAdapter.ProviderViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field, at
    // the moment the holder is bound.
    target.providerName = Utils.findRequiredViewAsType(source, R.id.provider_name, "field 'providerName'", TextView.class);
    target.providerDetails = Utils.findRequiredViewAsType(source, R.id.provider_details, "field 'providerDetails'", TextView.class);
    target.careTeamIcon = Utils.findRequiredViewAsType(source, R.id.care_team_icon, "field 'careTeamIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onProviderClick'");
    itemFrameView = view;
    // Repeated taps that arrive while a debounced click is still pending are ignored, so one quick
    // double tap reports the provider once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProviderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSpecialistAdapter.ProviderViewHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerName = null;
    target.providerDetails = null;
    target.careTeamIcon = null;

    itemFrameView.setOnClickListener(null);
    itemFrameView = null;
  }
}
