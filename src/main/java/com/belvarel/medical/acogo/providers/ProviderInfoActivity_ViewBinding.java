/*
 * Connects ProviderInfoActivity's annotated fields and click handlers to views in its layout,
 * after the base binding has done the same for BaseAcoGoInfoActivity. Each required lookup throws
 * if the view is missing or has the wrong type, naming the field in the message. Views that
 * receive listeners are kept in fields so unbind can detach them. unbind then nulls the activity's
 * view fields and calls the base unbind, and calling unbind a second time throws.
 */
package com.belvarel.medical.acogo.providers;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAcoGoInfoActivity_ViewBinding;

public class ProviderInfoActivity_ViewBinding extends BaseAcoGoInfoActivity_ViewBinding {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private ProviderInfoActivity target;
  /**
   * Each of these fields holds one view that received a click listener here, so unbind can remove
   * that listener.
   */
  private View view2131559492;
  private View view2131559493;
  private View view2131559495;
  private View view2131559496;
  private View view2131559498;
  private View view2131559500;
  private View view2131558549;

  @UiThread
  public ProviderInfoActivity_ViewBinding(ProviderInfoActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProviderInfoActivity_ViewBinding(final ProviderInfoActivity target, View source) {
    // The base binding runs first, so base-class views are bound before this class's views.
    super(target, source);
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_surname_textview, "field 'nameTextView'", TextView.class);
    target.practiceNameTextView = Utils.findRequiredViewAsType(source, R.id.practice_textview, "field 'practiceNameTextView'", TextView.class);
    target.aco = Utils.findRequiredViewAsType(source, R.id.aco, "field 'aco'", TextView.class);
    target.degreeTextView = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degreeTextView'", TextView.class);
    target.specialtyTextView = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'specialtyTextView'", TextView.class);
    // Each contact row and the number text inside it get separate listeners: the row routes to
    // onContactWorkPhoneClick, and the text routes to onPhoneClick.
    view = Utils.findRequiredView(source, R.id.office_phone_layout, "field 'officePhoneLayout' and method 'onContactWorkPhoneClick'");
    target.officePhoneLayout = Utils.castView(view, R.id.office_phone_layout, "field 'officePhoneLayout'", LinearLayout.class);
    view2131559492 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactWorkPhoneClick(p0);
      }
    });
    // Divider views are bound as plain View, so no cast step is needed.
    target.officePhoneDeviderView = Utils.findRequiredView(source, R.id.office_phone_devider_view, "field 'officePhoneDeviderView'");
    view = Utils.findRequiredView(source, R.id.office_phone, "field 'officePhoneTextView' and method 'onPhoneClick'");
    target.officePhoneTextView = Utils.castView(view, R.id.office_phone, "field 'officePhoneTextView'", TextView.class);
    view2131559493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.office_fax_layout, "field 'officeFaxLayout' and method 'onContactWorkPhoneClick'");
    target.officeFaxLayout = Utils.castView(view, R.id.office_fax_layout, "field 'officeFaxLayout'", LinearLayout.class);
    view2131559495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactWorkPhoneClick(p0);
      }
    });
    target.officeFaxDeviderView = Utils.findRequiredView(source, R.id.office_fax_devider_view, "field 'officeFaxDeviderView'");
    view = Utils.findRequiredView(source, R.id.office_fax, "field 'officeFaxTextView' and method 'onPhoneClick'");
    target.officeFaxTextView = Utils.castView(view, R.id.office_fax, "field 'officeFaxTextView'", TextView.class);
    view2131559496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.office_manager_layout, "field 'officeManagerLayout' and method 'onContactWorkPhoneClick'");
    target.officeManagerLayout = Utils.castView(view, R.id.office_manager_layout, "field 'officeManagerLayout'", LinearLayout.class);
    view2131559498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactWorkPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.office_manager_phone, "field 'officeManagerPhoneTextView' and method 'onPhoneClick'");
    target.officeManagerPhoneTextView = Utils.castView(view, R.id.office_manager_phone, "field 'officeManagerPhoneTextView'", TextView.class);
    view2131559500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    // The manager name has a field but no listener, unlike the manager phone text above it.
    target.officeManagerNameTextView = Utils.findRequiredViewAsType(source, R.id.office_manager_name, "field 'officeManagerNameTextView'", TextView.class);
    // The back button has a listener but no field, so it is looked up without a cast.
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
    ProviderInfoActivity target = this.target;
    // Blocks a second unbind, which would otherwise call methods on listener views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.title = null;
    target.nameTextView = null;
    target.practiceNameTextView = null;
    target.aco = null;
    target.degreeTextView = null;
    target.specialtyTextView = null;
    target.officePhoneLayout = null;
    target.officePhoneDeviderView = null;
    target.officePhoneTextView = null;
    target.officeFaxLayout = null;
    target.officeFaxDeviderView = null;
    target.officeFaxTextView = null;
    target.officeManagerLayout = null;
    target.officeManagerPhoneTextView = null;
    target.officeManagerNameTextView = null;

    // Each listener captures target, so removing the listeners ends the views' references to the
    // activity.
    view2131559492.setOnClickListener(null);
    view2131559492 = null;
    view2131559493.setOnClickListener(null);
    view2131559493 = null;
    view2131559495.setOnClickListener(null);
    view2131559495 = null;
    view2131559496.setOnClickListener(null);
    view2131559496 = null;
    view2131559498.setOnClickListener(null);
    view2131559498 = null;
    view2131559500.setOnClickListener(null);
    view2131559500 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;

    // Called last, after this class's own references are cleared, to release the base-class
    // bindings.
    super.unbind();
  }
}
