/*
 * Connects the fragment's view fields to views found by id in the inflated layout and attaches
 * click listeners to four buttons, then undoes both in unbind. The constructor runs when the
 * fragment calls ButterKnife.bind in onCreateView; each required lookup fails if the id is missing
 * or has the wrong type, and the quoted string names the field in that error. The four saved view
 * references exist only so unbind can remove their listeners.
 */
package com.belvarel.medical.tracker.cardio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

/**
 * One instance serves one bind; it can be unbound a single time.
 */
public class CardioCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private CardioCardFragment target;

  /**
   * Kept so unbind can detach this button's click listener.
   */
  private View view2131559448;

  private View view2131558927;

  private View view2131558626;

  private View view2131558628;

  @UiThread
  public CardioCardFragment_ViewBinding(final CardioCardFragment target, View source) {
    this.target = target;

    View view;
    target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph_frame, "field 'mGraphFrame'", FrameLayout.class);
    target.mCardioText = Utils.findRequiredViewAsType(source, R.id.cardio, "field 'mCardioText'", TextView.class);
    target.mTagsText = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTagsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_cardio, "field 'mAddCardioButton' and method 'onAddCardioClick'");
    target.mAddCardioButton = Utils.castView(view, R.id.add_cardio, "field 'mAddCardioButton'", Button.class);
    view2131559448 = view;
    // The debouncing listener from ButterKnife ignores a click that follows too closely on the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardioClick();
      }
    });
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
    // The description names only the field, though a click handler is still attached below.
    view = Utils.findRequiredView(source, R.id.connect_small, "field 'mConnectButtonSmall'");
    target.mConnectButtonSmall = Utils.castView(view, R.id.connect_small, "field 'mConnectButtonSmall'", Button.class);
    view2131558628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmallConnectClick();
      }
    });
    target.mIntro = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mIntro'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardioCardFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphFrame = null;
    target.mCardioText = null;
    target.mTagsText = null;
    target.mAddCardioButton = null;
    target.mMoreButton = null;
    target.mConnectButton = null;
    target.mConnectButtonSmall = null;
    target.mIntro = null;
    target.mEmptyText = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    view2131559448.setOnClickListener(null);
    view2131559448 = null;
    view2131558927.setOnClickListener(null);
    view2131558927 = null;
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
    view2131558628.setOnClickListener(null);
    view2131558628 = null;
  }
}
