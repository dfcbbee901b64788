/*
 * Binds SNFInfoActivity's views for ButterKnife. The constructor finds each required view under
 * the source view, stores it in the activity's field, and attaches debounced click listeners to
 * the phone view and the back button. It keeps both clicked views so unbind can detach their
 * listeners. unbind then clears the fields and delegates to the superclass binding.
 */
package com.belvarel.medical.acogo.snf;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAcoGoInfoActivity_ViewBinding;

public class SNFInfoActivity_ViewBinding extends BaseAcoGoInfoActivity_ViewBinding {
  private SNFInfoActivity target;

  /**
   * Phone view, kept only so unbind can remove its click listener.
   */
  private View view2131559555;

  /**
   * Back button, kept for the same reason.
   */
  private View view2131558549;

  @UiThread
  public SNFInfoActivity_ViewBinding(SNFInfoActivity target) {
    // Searches from the window's decor view, so binding must happen after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SNFInfoActivity_ViewBinding(final SNFInfoActivity target, View source) {
    // The superclass binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'mName'", TextView.class);
    target.mCounty = Utils.findRequiredViewAsType(source, R.id.county, "field 'mCounty'", TextView.class);
    target.mFacilityAddress = Utils.findRequiredViewAsType(source, R.id.facility_address, "field 'mFacilityAddress'", TextView.class);
    // The phone view is both a field and a click target, so it is looked up once, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.facility_phone, "field 'mFacilityPhone' and method 'onPhoneClick'");
    target.mFacilityPhone = Utils.castView(view, R.id.facility_phone, "field 'mFacilityPhone'", TextView.class);
    view2131559555 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the dialer only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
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
  public void unbind() {
    SNFInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCounty = null;
    target.mFacilityAddress = null;
    target.mFacilityPhone = null;
    target.mPhoneLayout = null;

    view2131559555.setOnClickListener(null);
    view2131559555 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;

    super.unbind();
  }
}
