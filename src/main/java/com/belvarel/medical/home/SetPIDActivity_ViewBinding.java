/*
 * Binds SetPIDActivity's two EditTexts and its WebView from the layout. Clicks on the save button
 * are routed to onSaveClick through a debouncing listener. unbind reverses this by nulling the
 * fields, removing the listener and dropping the target, and it throws if called a second time.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class SetPIDActivity_ViewBinding implements Unbinder {
  private SetPIDActivity target;

  /**
   * Held so unbind can detach the save button's listener.
   */
  private View view2131559441;

  @UiThread
  public SetPIDActivity_ViewBinding(SetPIDActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPIDActivity_ViewBinding(final SetPIDActivity target, View source) {
    this.target = target;

    View view;
    target.mPID = Utils.findRequiredViewAsType(source, R.id.pidText, "field 'mPID'", EditText.class);
    target.mPIDConfirm = Utils.findRequiredViewAsType(source, R.id.pidConfirmText, "field 'mPIDConfirm'", EditText.class);
    target.mHtml = Utils.findRequiredViewAsType(source, R.id.pid_html, "field 'mHtml'", WebView.class);
    // Fails with an exception naming onSaveClick if the save button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.save_pid, "method 'onSaveClick'");
    view2131559441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPIDActivity target = this.target;
    // A repeated unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPID = null;
    target.mPIDConfirm = null;
    target.mHtml = null;

    view2131559441.setOnClickListener(null);
    view2131559441 = null;
  }
}
