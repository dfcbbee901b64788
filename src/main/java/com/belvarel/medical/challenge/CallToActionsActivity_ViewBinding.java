/*
 * Wires the join and skip buttons of CallToActionsActivity to its click methods and detaches them
 * again. The constructor looks up each button in the given root view and installs a listener.
 * unbind clears those listeners and the target, so the views no longer reach the activity.
 */
package com.belvarel.medical.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class CallToActionsActivity_ViewBinding implements Unbinder {
  private CallToActionsActivity target;

  private View view2131558568;

  private View view2131558569;

  @UiThread
  public CallToActionsActivity_ViewBinding(CallToActionsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallToActionsActivity_ViewBinding(final CallToActionsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent; the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.joinBtn, "method 'onJoinClick'");
    view2131558568 = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipBtn, "method 'onSkipClick'");
    view2131558569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131558568.setOnClickListener(null);
    view2131558568 = null;
    view2131558569.setOnClickListener(null);
    view2131558569 = null;
  }
}
