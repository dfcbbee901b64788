/*
 * Binds HomeActivity's views and click handlers by id and later releases them. The constructor
 * looks up each required view under source, which is the window's decor view by default. It stores
 * the views in the target's fields and attaches listeners that forward to target methods. The four
 * views that get listeners are also kept here so unbind can detach them. unbind clears the fields
 * and listeners and may be called only once.
 */
package com.belvarel.medical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ExpandableHeightGridView;
import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.medical.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View newsListView;
  private View newsRecycleView;
  private View driverLogoView;
  private View addMenuView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name in the message shows which binding failed.
    target.mProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.progress_bar2, "field 'mProgressBarTwo'", ProgressBar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_top, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", ExpandableHeightGridView.class);
    target.mProgressBarOne = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'mProgressBarOne'", ProgressBar.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerList'", RecyclerView.class);
    // Both news lists forward to onNewsItemClick with the list and the tapped position; the row
    // view and row id are dropped.
    view = Utils.findRequiredView(source, R.id.news_list, "field 'mNewsList' and method 'onNewsItemClick'");
    target.mNewsList = Utils.castView(view, R.id.news_list, "field 'mNewsList'", ExpandableHeightListView.class);
    newsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        target.onNewsItemClick(p0, p2);
      }
    });
    target.mFbList = Utils.findRequiredViewAsType(source, R.id.fb_list, "field 'mFbList'", ExpandableHeightListView.class);
    target.mTrackerList = Utils.findRequiredViewAsType(source, R.id.trackers, "field 'mTrackerList'", RecyclerView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'mBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.news_recycle, "field 'newsRecycle' and method 'onNewsItemClick'");
    target.newsRecycle = Utils.castView(view, R.id.news_recycle, "field 'newsRecycle'", ExpandableHeightListView.class);
    newsRecycleView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        target.onNewsItemClick(p0, p2);
      }
    });
    target.headerNews = Utils.findRequiredViewAsType(source, R.id.headerNews, "field 'headerNews'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.drawer_image_container, "method 'onDriverLogoClick'");
    driverLogoView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps run onDriverLogoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0
      ) {
        target.onDriverLogoClick();
      }
    });
    // The add button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btnAdded, "method 'onAddedClick'");
    addMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0
      ) {
        target.onAddedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // The target is cleared first, so a second unbind fails with this exception instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding its views. The listeners are then
    // detached from the saved views before those references are dropped too.
    target.mProgressBarTwo = null;
    target.mDrawerLayout = null;
    target.mGridView = null;
    target.mProgressBarOne = null;
    target.mDrawerList = null;
    target.mNewsList = null;
    target.mFbList = null;
    target.mTrackerList = null;
    target.mBadge = null;
    target.newsRecycle = null;
    target.headerNews = null;

    ((AdapterView<?>) newsListView).setOnItemClickListener(null);
    newsListView = null;
    ((AdapterView<?>) newsRecycleView).setOnItemClickListener(null);
    newsRecycleView = null;
    driverLogoView.setOnClickListener(null);
    driverLogoView = null;
    addMenuView.setOnClickListener(null);
    addMenuView = null;
  }
}
