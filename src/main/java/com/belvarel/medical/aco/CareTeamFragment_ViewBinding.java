/*
 * Connects a CareTeamFragment to its inflated view by finding the required list and storing it in
 * the fragment's field. It also wires the add button to addCareTeamClick through a debouncing
 * click listener. unbind clears both references, and a second call throws.
 */
package com.belvarel.medical.aco;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class CareTeamFragment_ViewBinding implements Unbinder {
  private CareTeamFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view2131558645;

  @UiThread
  public CareTeamFragment_ViewBinding(final CareTeamFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the layout, so a layout without
    // careteam_list or add_careteam fails at bind time.
    target.careTeamRecyclerView = Utils.findRequiredViewAsType(source, R.id.careteam_list, "field 'careTeamRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_careteam, "method 'addCareTeamClick'");
    view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCareTeamClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CareTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.careTeamRecyclerView = null;

    view2131558645.setOnClickListener(null);
    view2131558645 = null;
  }
}
