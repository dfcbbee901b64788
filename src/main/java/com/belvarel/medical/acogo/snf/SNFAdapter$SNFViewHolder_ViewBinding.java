package com.belvarel.medical.acogo.snf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class SNFAdapter$SNFViewHolder_ViewBinding implements Unbinder {
  private SNFAdapter.SNFViewHolder target;

  private View addToFavView;
  private View itemFrameView;

  @UiThread
  public SNFAdapter$SNFViewHolder_ViewBinding(final SNFAdapter.SNFViewHolder target, View source) {
    this.target = target;

    View view;
    target.providerName = Utils.findRequiredViewAsType(source, R.id.provider_name, "field 'providerName'", TextView.class);
    target.county = Utils.findRequiredViewAsType(source, R.id.aco_textview, "field 'county'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.specialty_textview, "field 'address'", TextView.class);
    target.snfName = Utils.findRequiredViewAsType(source, R.id.snf_name, "field 'snfName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_to_fav_button, "field 'addToFav' and method 'onAddToFavClick'");
    target.addToFav = Utils.castView(view, R.id.add_to_fav_button, "field 'addToFav'", Button.class);
    addToFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_frame, "method 'onSNFClick'");
    itemFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSNFClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SNFAdapter.SNFViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerName = null;
    target.county = null;
    target.address = null;
    target.snfName = null;
    target.addToFav = null;

    addToFavView.setOnClickListener(null);
    addToFavView = null;
    itemFrameView.setOnClickListener(null);
    itemFrameView = null;
  }
}
