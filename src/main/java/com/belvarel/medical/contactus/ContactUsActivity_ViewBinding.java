/*
 * Connects ContactUsActivity's title, contact list and description views to its fields, connects
 * three tap targets to its handlers, and undoes both on unbind. The one-argument constructor
 * searches the activity window's decor view, so it needs the content view to be set first. The
 * two-argument constructor searches whatever root it is given.
 */
package com.belvarel.medical.contactus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  /**
   * These three views are held only so unbind can remove the click listener each one received.
   */
  private View viewBackButton;

  private View viewLikeTheApp;

  private View viewFollowUs;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout without one of these ids fails at bind time rather
    // than at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mContactnList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mContactnList'", RecyclerView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    viewBackButton = view;
    // The debouncing listener ignores a tap that arrives while an earlier debounced click is still
    // being handled, so a double tap on back calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The likeTheApp view is routed to onSendUsClick, and the followUs view below is routed to
    // onLikeUsClick.
    view = Utils.findRequiredView(source, R.id.likeTheApp, "method 'onSendUsClick'");
    viewLikeTheApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.followUs, "method 'onLikeUsClick'");
    viewFollowUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeUsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mContactnList = null;
    target.mDescription = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referring to it after unbind.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewLikeTheApp.setOnClickListener(null);
    viewLikeTheApp = null;
    viewFollowUs.setOnClickListener(null);
    viewFollowUs = null;
  }
}
