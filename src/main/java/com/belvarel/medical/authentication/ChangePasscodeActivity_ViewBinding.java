/*
 * Binds ChangePasscodeActivity's progressBar on top of PasscodeBaseActivity_ViewBinding's
 * bindings, and clears it on unbind. The lookup throws if the layout lacks progress_bar. Unbind
 * throws on a second call and otherwise releases the parent's bindings afterwards.
 */
package com.belvarel.medical.authentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ChangePasscodeActivity_ViewBinding extends PasscodeBaseActivity_ViewBinding {
  private ChangePasscodeActivity target;

  @UiThread
  public ChangePasscodeActivity_ViewBinding(ChangePasscodeActivity target) {
    // The decor view is the root, so the id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasscodeActivity_ViewBinding(ChangePasscodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChangePasscodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    super.unbind();
  }
}
