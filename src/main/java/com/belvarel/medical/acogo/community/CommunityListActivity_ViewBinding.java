/*
 * Binds CommunityListActivity's progress bar and recycler view fields to their views. It wires the
 * back button to onBackClick through a click listener that ignores rapid repeat clicks. The
 * one-argument constructor looks the views up in the activity window's decor view. unbind clears
 * the fields and the listener and works only once; a second call throws IllegalStateException.
 */
package com.belvarel.medical.acogo.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class CommunityListActivity_ViewBinding implements Unbinder {
  private CommunityListActivity target;

  private View view2131558549;

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(final CommunityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and it
    // names the field in the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.menu_progress, "field 'mProgressBar'", ProgressBar.class);
    target.communityRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'communityRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.communityRecyclerView = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
