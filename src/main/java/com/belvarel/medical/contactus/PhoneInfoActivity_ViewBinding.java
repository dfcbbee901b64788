/*
 * Binds the three views of PhoneInfoActivity and wires their clicks. The constructor finds each
 * view by id, assigns it to the activity field and attaches a debounced listener that forwards to
 * callService or addCareTeamMember. unbind reverses this: it clears the fields and listeners and
 * refuses a second call.
 */
package com.belvarel.medical.contactus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;

public class PhoneInfoActivity_ViewBinding implements Unbinder {
  private PhoneInfoActivity target;

  /**
   * The bound views are kept here so unbind can detach their listeners.
   */
  private View view2131558647;

  private View view2131558645;

  @UiThread
  public PhoneInfoActivity_ViewBinding(PhoneInfoActivity target) {
    // With no view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneInfoActivity_ViewBinding(final PhoneInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent or the view has the wrong type, with
    // the description naming the field.
    target.mServiceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_number, "field 'mServiceNumber' and method 'callService'");
    target.mServiceNumber = Utils.castView(view, R.id.service_number, "field 'mServiceNumber'", TextView.class);
    view2131558647 = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a fast
    // double tap starts only one dial or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_careteam, "field 'mAddCareTeamButton' and method 'addCareTeamMember'");
    target.mAddCareTeamButton = Utils.castView(view, R.id.add_careteam, "field 'mAddCareTeamButton'", Button.class);
    view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCareTeamMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneInfoActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceName = null;
    target.mServiceNumber = null;
    target.mAddCareTeamButton = null;

    // Removing the listeners stops clicks from calling into the activity after unbind.
    view2131558647.setOnClickListener(null);
    view2131558647 = null;
    view2131558645.setOnClickListener(null);
    view2131558645 = null;
  }
}
