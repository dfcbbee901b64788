/*
 * Butter Knife binding for HeadacheCardFragment, run against the fragment's inflated root view.
 * The constructor stores the typed views in the fragment's fields and routes clicks on the history
 * and add buttons to their handlers. Both views are kept so unbind can remove the listeners.
 * unbind nulls every field and throws when called a second time.
 */
package com.belvarel.medical.tracker.headache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class HeadacheCardFragment_ViewBinding implements Unbinder {
  private HeadacheCardFragment target;

  private View historyView;

  private View addView;

  @UiThread
  public HeadacheCardFragment_ViewBinding(final HeadacheCardFragment target, View source) {
    this.target = target;

    View view;
    // The history button is both the mMoreButton field and the onHistoryClick target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.history, "field 'mMoreButton' and method 'onHistoryClick'");
    target.mMoreButton = Utils.castView(view, R.id.history, "field 'mMoreButton'", Button.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    target.mHeadContainer = Utils.findRequiredViewAsType(source, R.id.head_container, "field 'mHeadContainer'", LinearLayout.class);
    target.mHeadTableView = Utils.findRequiredViewAsType(source, R.id.head_table, "field 'mHeadTableView'", HeadTableView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHeadView'", HeadView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mIntro'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    // The add button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.add_headache, "method 'onAddClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadacheCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail with the exception above.
    this.target = null;

    target.mMoreButton = null;
    target.mHeadContainer = null;
    target.mHeadTableView = null;
    target.mHeadView = null;
    target.mIntro = null;
    target.mEmptyText = null;

    // Removing the listeners drops their references to the fragment.
    historyView.setOnClickListener(null);
    historyView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
