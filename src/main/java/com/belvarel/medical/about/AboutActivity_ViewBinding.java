/*
 * Binds AboutActivity's version text and review button from its view tree, and clears them again.
 * The one-argument constructor searches under the window's decor view. findRequiredViewAsType
 * resolves each id and casts the view to the stated class. unbind nulls the stored target first,
 * so a second call throws.
 */
package com.belvarel.medical.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what the second-call check tests.
   */
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mReviewButton = Utils.findRequiredViewAsType(source, R.id.reviewButton, "field 'mReviewButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mReviewButton = null;
  }
}
