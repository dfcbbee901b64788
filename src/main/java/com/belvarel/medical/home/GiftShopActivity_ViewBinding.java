/*
 * Binds GiftShopActivity's WebView field to the view with the matching id and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may be called only
 * once; a second call throws because target is already null.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class GiftShopActivity_ViewBinding implements Unbinder {
    private GiftShopActivity target;

    @UiThread
    public GiftShopActivity_ViewBinding(GiftShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftShopActivity_ViewBinding(GiftShopActivity target, View source) {
        this.target = target;

        target.notificationWebView = Utils.findRequiredViewAsType(source, R.id.notification_content_webview, "field 'notificationWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationWebView = null;
    }
}
