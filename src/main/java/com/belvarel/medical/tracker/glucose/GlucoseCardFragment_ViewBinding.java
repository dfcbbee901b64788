/*
 * Wires GlucoseCardFragment to its inflated layout. The constructor finds each view by id, stores
 * it in the fragment's fields and attaches debounced click listeners that call the fragment's
 * handler methods. Required views make binding fail when they are absent, while connect_small is
 * looked up leniently. It keeps each view that got a listener so unbind can detach them and clear
 * the fragment's fields. unbind works only once.
 */
package com.belvarel.medical.tracker.glucose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public class GlucoseCardFragment_ViewBinding implements Unbinder {
  private GlucoseCardFragment target;

  /**
   * These view fields hold the views that received listeners, so unbind can detach those listeners
   * later.
   */
  private View view2131558926;

  private View view2131558927;

  private View view2131558626;

  private View view2131558928;

  private View view2131558628;

  @UiThread
  public GlucoseCardFragment_ViewBinding(final GlucoseCardFragment target, View source) {
    this.target = target;

    View view;
    target.mTagsText = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTagsText'", TextView.class);
    target.mGlucoseText = Utils.findRequiredViewAsType(source, R.id.glucose, "field 'mGlucoseText'", TextView.class);
    target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph_frame, "field 'mGraphFrame'", FrameLayout.class);
    // Fetched once as a plain View because it serves both the field and the click listener;
    // castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.add_glucose, "field 'mAddGlucoseButton' and method 'onAddGlucoseClick'");
    target.mAddGlucoseButton = Utils.castView(view, R.id.add_glucose, "field 'mAddGlucoseButton'", Button.class);
    view2131558926 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGlucoseClick();
      }
    });
    target.mIntro = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mIntro'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMoreButton' and method 'onMoreClick'");
    target.mMoreButton = Utils.castView(view, R.id.more, "field 'mMoreButton'", Button.class);
    view2131558927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'mConnectButton' and method 'onConnectClick'");
    target.mConnectButton = Utils.castView(view, R.id.connect_button, "field 'mConnectButton'", Button.class);
    view2131558626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis, "field 'mAnalysisButton' and method 'onAnalysisClick'");
    target.mAnalysisButton = Utils.castView(view, R.id.analysis, "field 'mAnalysisButton'", Button.class);
    view2131558928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnalysisClick();
      }
    });
    // A plain lookup that returns null when the layout lacks connect_small, which matches the
    // @Optional handler.
    view = source.findViewById(R.id.connect_small);
    if (view != null) {
      view2131558628 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSmallConnectClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    GlucoseCardFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind sees the bindings as already cleared.
    this.target = null;

    target.mTagsText = null;
    target.mGlucoseText = null;
    target.mGraphFrame = null;
    target.mAddGlucoseButton = null;
    target.mIntro = null;
    target.mEmptyText = null;
    target.mMoreButton = null;
    target.mConnectButton = null;
    target.mAnalysisButton = null;

    view2131558926.setOnClickListener(null);
    view2131558926 = null;
    view2131558927.setOnClickListener(null);
    view2131558927 = null;
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
    view2131558928.setOnClickListener(null);
    view2131558928 = null;
    // The guard is needed because connect_small may never have been found.
    if (view2131558628 != null) {
      view2131558628.setOnClickListener(null);
      view2131558628 = null;
    }
  }
}
