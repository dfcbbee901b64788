/*
 * Binds the views of UserNeighborhoodActivity to its fields and wires its back button, then undoes
 * both on request. The constructor looks up each required view under the source view, stores it in
 * the target's field, and attaches a click listener that calls onBackClick. unbind later nulls
 * those fields, detaches that listener and clears the target. The two steps run in that order,
 * once each: a second unbind throws instead of clearing again.
 */
package com.belvarel.medical.acogo.neighborhood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class UserNeighborhoodActivity_ViewBinding implements Unbinder {
  private UserNeighborhoodActivity target;

  private View view2131558549;

  @UiThread
  public UserNeighborhoodActivity_ViewBinding(UserNeighborhoodActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNeighborhoodActivity_ViewBinding(final UserNeighborhoodActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is absent or of another type, so a layout
    // lacking any of these ids cannot be bound.
    target.emptyListLayout = Utils.findRequiredViewAsType(source, R.id.empty_provider_list_layout, "field 'emptyListLayout'", LinearLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.myNeigborhoodLayout = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_list_layout, "field 'myNeigborhoodLayout'", RelativeLayout.class);
    target.myNeigborhoodRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_list, "field 'myNeigborhoodRecyclerView'", RecyclerView.class);
    target.myNeigborhoodProgressBar = Utils.findRequiredViewAsType(source, R.id.my_neighborhood_progress, "field 'myNeigborhoodProgressBar'", ProgressBar.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    // Kept so that unbind can detach the listener from this same view.
    view2131558549 = view;
    // The debouncing listener ignores repeat clicks that arrive right after one it has handled, so
    // a quick burst of taps calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNeighborhoodActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyListLayout = null;
    target.emptyTextView = null;
    target.myNeigborhoodLayout = null;
    target.myNeigborhoodRecyclerView = null;
    target.myNeigborhoodProgressBar = null;
    target.titleName = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
