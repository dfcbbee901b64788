/*
 * Connects ContactUsHolder's three text fields to their views and routes taps on the address and
 * phone views to the holder's email and phone handlers. The constructor looks up each view in the
 * row, failing if it is missing or has the wrong type. It keeps the two clickable views so unbind
 * can remove their listeners. unbind clears the fields and listeners once; a second call throws
 * because target is already null.
 */
package com.belvarel.medical.encourage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class EncourageContactUsAdapter$ContactUsHolder_ViewBinding implements Unbinder {
  private EncourageContactUsAdapter.ContactUsHolder target;

  /**
   * Kept only so unbind can detach the address view's click listener.
   */
  private View view2131558820;

  private View view2131558819;

  @UiThread
  public EncourageContactUsAdapter$ContactUsHolder_ViewBinding(final EncourageContactUsAdapter.ContactUsHolder target,
      View source) {
    this.target = target;

    View view;
    target.officeText = Utils.findRequiredViewAsType(source, R.id.officeText, "field 'officeText'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.addressText, "field 'addressText' and method 'onContactEmailClick'");
    target.addressText = Utils.castView(view, R.id.addressText, "field 'addressText'", TextView.class);
    view2131558820 = view;
    // A debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneText, "field 'phoneText' and method 'onContactPhoneClick'");
    target.phoneText = Utils.castView(view, R.id.phoneText, "field 'phoneText'", TextView.class);
    view2131558819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncourageContactUsAdapter.ContactUsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.officeText = null;
    target.addressText = null;
    target.phoneText = null;

    view2131558820.setOnClickListener(null);
    view2131558820 = null;
    view2131558819.setOnClickListener(null);
    view2131558819 = null;
  }
}
