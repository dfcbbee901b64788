/*
 * ButterKnife binding for NotificationActivity: it finds the WebView under the activity's decor
 * view, assigns it to the activity's notificationWebView field and sets that field back to null on
 * unbind, which may run only once per binding.
 */
package com.belvarel.notification.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The window's decor view is the root for the lookup, so the WebView must already be in the
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is not a WebView, this throws, and the message names the
    // field.
    target.notificationWebView = Utils.findRequiredViewAsType(source, R.id.notification_content_webview, "field 'notificationWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws rather than clearing an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationWebView = null;
  }
}
