/*
 * Binds a WebViewerActivity's progress ring and web view to their layout views, then clears both
 * fields on unbind. The one-argument constructor searches the activity's whole window decor view.
 * A binding can be cleared only once.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class WebViewerActivity_ViewBinding implements Unbinder {
  private WebViewerActivity target;

  @UiThread
  public WebViewerActivity_ViewBinding(WebViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewerActivity_ViewBinding(WebViewerActivity target, View source) {
    this.target = target;

    // Both ids must exist in the searched view with these types, or the lookup fails and names the
    // quoted field instead of leaving it null.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_ring_webview_wait, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewerActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
