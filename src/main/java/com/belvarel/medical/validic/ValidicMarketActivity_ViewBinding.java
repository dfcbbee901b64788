/*
 * Looks up the progress bar view and stores it in ValidicMarketActivity.progressBar. unbind clears
 * that field, and a second unbind throws.
 */
package com.belvarel.medical.validic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ValidicMarketActivity_ViewBinding implements Unbinder {
  private ValidicMarketActivity target;

  @UiThread
  public ValidicMarketActivity_ViewBinding(ValidicMarketActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidicMarketActivity_ViewBinding(ValidicMarketActivity target, View source) {
    this.target = target;

    // A missing view makes this throw, with the field named in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidicMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
