/*
 * Binds CreatePasscodeActivity's progressBar on top of PasscodeBaseActivity_ViewBinding's
 * bindings, and clears it on unbind. The lookup throws if progress_bar is missing or not a
 * ProgressBar. A second unbind throws before touching the parent's bindings.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class CreatePasscodeActivity_ViewBinding extends PasscodeBaseActivity_ViewBinding {
  private CreatePasscodeActivity target;

  @UiThread
  public CreatePasscodeActivity_ViewBinding(CreatePasscodeActivity target) {
    // The decor view is the root, so the id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePasscodeActivity_ViewBinding(CreatePasscodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreatePasscodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    super.unbind();
  }
}
