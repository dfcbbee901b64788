/*
 * Connects LocationInfoActivity's view fields and its two click handlers to the inflated layout
 * and disconnects them again. The constructor looks up each id in the source view, failing when a
 * required view is missing or has the wrong type. It wires debounced click listeners for the
 * care-team button and the address row and keeps those two views so unbind can detach the
 * listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.belvarel.medical.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public class LocationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private LocationInfoActivity target;

  /**
   * The views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131558645;

  private View view2131558697;

  @UiThread
  public LocationInfoActivity_ViewBinding(LocationInfoActivity target) {
    // With no explicit source the views are searched in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationInfoActivity_ViewBinding(final LocationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mMapFrame = Utils.findRequiredViewAsType(source, R.id.map_frame, "field 'mMapFrame'", FrameLayout.class);
    target.mHospitalName = Utils.findRequiredViewAsType(source, R.id.hospitalName, "field 'mHospitalName'", TextView.class);
    target.mHospitalType = Utils.findRequiredViewAsType(source, R.id.hospitalType, "field 'mHospitalType'", TextView.class);
    // Looked up once and then cast, so one view serves as both the field and the click target; the
    // message names both uses for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.add_careteam, "field 'mAddCareTeam' and method 'onClick'");
    target.mAddCareTeam = Utils.castView(view, R.id.add_careteam, "field 'mAddCareTeam'", Button.class);
    view2131558645 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.phoneLinearLayout, "field 'mPhoneLinearLayout'", LinearLayout.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'mPhoneTextView'", TextView.class);
    target.mWebLinearLayout = Utils.findRequiredViewAsType(source, R.id.webLinearLayout, "field 'mWebLinearLayout'", LinearLayout.class);
    target.mWebTextView = Utils.findRequiredViewAsType(source, R.id.webTextView, "field 'mWebTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addressLinearLayout, "field 'mAdressLinearLayout' and method 'onAddressClick'");
    target.mAdressLinearLayout = Utils.castView(view, R.id.addressLinearLayout, "field 'mAdressLinearLayout'", LinearLayout.class);
    view2131558697 = view;
    // The view argument is not passed on, because onAddressClick takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    target.mAdressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'mAdressTextView'", TextView.class);
    target.mHoursLinearLayout = Utils.findRequiredViewAsType(source, R.id.hoursLinearLayout, "field 'mHoursLinearLayout'", LinearLayout.class);
    target.mHoursTextView = Utils.findRequiredViewAsType(source, R.id.hoursTextView, "field 'mHoursTextView'", TextView.class);
    target.faxLinearLayout = Utils.findRequiredViewAsType(source, R.id.faxLinearLayout, "field 'faxLinearLayout'", LinearLayout.class);
    target.faxTextView = Utils.findRequiredViewAsType(source, R.id.faxTextView, "field 'faxTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapFrame = null;
    target.mHospitalName = null;
    target.mHospitalType = null;
    target.mAddCareTeam = null;
    target.mPhoneLinearLayout = null;
    target.mPhoneTextView = null;
    target.mWebLinearLayout = null;
    target.mWebTextView = null;
    target.mAdressLinearLayout = null;
    target.mAdressTextView = null;
    target.mHoursLinearLayout = null;
    target.mHoursTextView = null;
    target.faxLinearLayout = null;
    target.faxTextView = null;

    // Removing the listeners drops their reference to the activity held by the anonymous classes.
    view2131558645.setOnClickListener(null);
    view2131558645 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
  }
}
