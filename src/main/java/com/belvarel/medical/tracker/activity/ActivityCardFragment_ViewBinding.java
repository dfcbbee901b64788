/*
 * Looks up each view of the activity card layout under the given root, stores it in the matching
 * ActivityCardFragment field, and attaches click handlers that forward to the fragment's
 * on...Click methods. The views that carry handlers are also kept in this object's own fields, so
 * unbind can detach their listeners after the fragment's references are cleared. unbind must
 * follow the constructor and may run only once; a second call throws because target is already
 * null.
 */
package com.belvarel.medical.tracker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the fragment only between construction and unbind; a null target marks that the bindings
 * were released.
 */
public class ActivityCardFragment_ViewBinding implements Unbinder {
  private ActivityCardFragment target;

  /**
   * Views with click listeners are kept here because the fragment's field for each view is nulled
   * before its listener is removed, so unbind still needs a handle to each one.
   */
  private View radioMinutesView;
  private View radioStepsView;
  private View emptyTextLinkView;
  private View manuallyButtonView;
  private View connectButtonView;
  private View historyView;
  private View connectSmallView;
  private View prevMonthView;
  private View nextMonthView;

  /**
   * Every lookup is required. A missing id makes the Utils lookup throw with the quoted field
   * description in its message, and a view of the wrong class fails the cast the same way, so the
   * layout must hold all seventeen ids with matching types.
   */
  @UiThread
  public ActivityCardFragment_ViewBinding(final ActivityCardFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_content_layout, "field 'mContentLayout'", LinearLayout.class);
    // A view that is both a field and a click target is fetched once, cast for the field, then
    // reused as the listener host, so the field and the listener refer to the same instance.
    View view = Utils.findRequiredView(source, R.id.radio_minutes, "field 'mMinutesRadioButton' and method 'onMinutesClick'");
    target.mMinutesRadioButton = Utils.castView(view, R.id.radio_minutes, "field 'mMinutesRadioButton'", RadioButton.class);
    radioMinutesView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by the
    // previous click has run, so a quick double tap calls onMinutesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinutesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_steps, "field 'mStepsRadioButton' and method 'onStepsClick'");
    target.mStepsRadioButton = Utils.castView(view, R.id.radio_steps, "field 'mStepsRadioButton'", RadioButton.class);
    radioStepsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepsClick();
      }
    });
    target.mDurationsBarChart = Utils.findRequiredViewAsType(source, R.id.chart_durations, "field 'mDurationsBarChart'", BarChart.class);
    target.mStepsBarChart = Utils.findRequiredViewAsType(source, R.id.chart_steps, "field 'mStepsBarChart'", BarChart.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'mEmptyView'", ImageView.class);
    target.mEmptyLabel = Utils.findRequiredViewAsType(source, R.id.empty_text_label, "field 'mEmptyLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_text_link, "field 'mEmptyLink' and method 'onTapHereClick'");
    target.mEmptyLink = Utils.castView(view, R.id.empty_text_link, "field 'mEmptyLink'", TextView.class);
    emptyTextLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapHereClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.manually_button, "field 'mManuallyButton' and method 'onManuallAddClick'");
    target.mManuallyButton = Utils.castView(view, R.id.manually_button, "field 'mManuallyButton'", Button.class);
    manuallyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManuallAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'mConnectButton' and method 'onConnectClick'");
    target.mConnectButton = Utils.castView(view, R.id.connect_button, "field 'mConnectButton'", Button.class);
    connectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    // The history and connect container is bound as a plain field with no listener; only the
    // buttons bound below get click handlers.
    target.mHistoryConnectLayout = Utils.findRequiredViewAsType(source, R.id.history_connect_layout, "field 'mHistoryConnectLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.history, "field 'mHistoryButton' and method 'onHistoryClick'");
    target.mHistoryButton = Utils.castView(view, R.id.history, "field 'mHistoryButton'", Button.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_small, "field 'mSmallConnectButton' and method 'onSmallConnectClick'");
    target.mSmallConnectButton = Utils.castView(view, R.id.connect_small, "field 'mSmallConnectButton'", Button.class);
    connectSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmallConnectClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mMonthTextView = Utils.findRequiredViewAsType(source, R.id.month_text, "field 'mMonthTextView'", TextView.class);
    // The month navigation buttons forward to onPrevMonthClick and onNextMonthClick; the month
    // label bound above is a plain field.
    view = Utils.findRequiredView(source, R.id.prev_month, "field 'mPrevMonth' and method 'onPrevMonthClick'");
    target.mPrevMonth = Utils.castView(view, R.id.prev_month, "field 'mPrevMonth'", ImageButton.class);
    prevMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "field 'mNextMonth' and method 'onNextMonthClick'");
    target.mNextMonth = Utils.castView(view, R.id.next_month, "field 'mNextMonth'", ImageButton.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonthClick();
      }
    });
  }

  /**
   * Reads target into a local first so the fragment's fields can still be cleared after
   * this.target is set to null, which makes any later unbind call fail fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment references are cleared before the listeners, so from this point the fragment holds
    // no views from the released layout.
    target.mContentLayout = null;
    target.mMinutesRadioButton = null;
    target.mStepsRadioButton = null;
    target.mDurationsBarChart = null;
    target.mStepsBarChart = null;
    target.mEmptyView = null;
    target.mEmptyLabel = null;
    target.mEmptyLink = null;
    target.mManuallyButton = null;
    target.mConnectButton = null;
    target.mHistoryConnectLayout = null;
    target.mHistoryButton = null;
    target.mSmallConnectButton = null;
    target.mProgressBar = null;
    target.mMonthTextView = null;
    target.mPrevMonth = null;
    target.mNextMonth = null;

    // Removing each listener drops the anonymous handler that captured target, so the view no
    // longer keeps the fragment reachable; the view field is nulled afterward.
    radioMinutesView.setOnClickListener(null);
    radioMinutesView = null;
    radioStepsView.setOnClickListener(null);
    radioStepsView = null;
    emptyTextLinkView.setOnClickListener(null);
    emptyTextLinkView = null;
    manuallyButtonView.setOnClickListener(null);
    manuallyButtonView = null;
    connectButtonView.setOnClickListener(null);
    connectButtonView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    connectSmallView.setOnClickListener(null);
    connectSmallView = null;
    prevMonthView.setOnClickListener(null);
    prevMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
