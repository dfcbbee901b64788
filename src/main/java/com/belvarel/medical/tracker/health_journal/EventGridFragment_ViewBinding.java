/*
 * Binds EventGridFragment's title and category list fields under a source view and routes clicks
 * on the close button to its close method. The button view is kept here so unbind can detach its
 * listener.
 */
package com.belvarel.medical.tracker.health_journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class EventGridFragment_ViewBinding implements Unbinder {
  private EventGridFragment target;

  /**
   * Not a field of the target; held only so unbind can remove the listener.
   */
  private View closeView;

  @UiThread
  public EventGridFragment_ViewBinding(final EventGridFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mCategoryGrid = Utils.findRequiredViewAsType(source, R.id.category_grid, "field 'mCategoryGrid'", ListView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    closeView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCategoryGrid = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
