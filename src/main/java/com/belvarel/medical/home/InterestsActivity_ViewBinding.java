/*
 * Connects an InterestsActivity to views in its layout. The constructor finds the interest grid
 * and the done control under a root view, assigns the grid to the activity, and attaches listeners
 * that forward item and button clicks to activity methods. The two view references are kept only
 * so unbind can detach those listeners.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class InterestsActivity_ViewBinding implements Unbinder {
  private InterestsActivity target;

  private View view2131558621;

  private View view2131558601;

  @UiThread
  public InterestsActivity_ViewBinding(InterestsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestsActivity_ViewBinding(final InterestsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.interest_grid, "field 'mInterestsView' and method 'onInterestsItemClickListener'");
    target.mInterestsView = Utils.castView(view, R.id.interest_grid, "field 'mInterestsView'", GridView.class);
    view2131558621 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded; the view and row id are dropped.
        target.onInterestsItemClickListener(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_withdrawing, "method 'onDoneClickListener'");
    view2131558601 = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so one double
    // tap does not run onDoneClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInterestsView = null;

    ((AdapterView<?>) view2131558621).setOnItemClickListener(null);
    view2131558621 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
  }
}
