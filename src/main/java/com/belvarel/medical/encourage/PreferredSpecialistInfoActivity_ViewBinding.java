/*
 * Connects the specialist detail screen: sixteen views go into the activity's fields, and four tap
 * targets go to its handlers. The add-to-care-team button is both a field and a click source, and
 * its handler receives the tapped view. The other three handlers take no argument. Unbind sets
 * every field to null and removes all four listeners, and it may be called once per binding. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 */
package com.belvarel.medical.encourage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;

public class PreferredSpecialistInfoActivity_ViewBinding implements Unbinder {
  private PreferredSpecialistInfoActivity target;

  /**
   * One field per tap target, each kept so unbind can remove that target's listener.
   */
  private View addCareTeamView;
  private View addContactView;
  private View backView;
  private View directionsView;

  @UiThread
  public PreferredSpecialistInfoActivity_ViewBinding(PreferredSpecialistInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferredSpecialistInfoActivity_ViewBinding(final PreferredSpecialistInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException naming the field if its id is missing or
    // the view has another type, so the layout must contain every id used here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.practiceName = Utils.findRequiredViewAsType(source, R.id.practiceName, "field 'practiceName'", TextView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
    target.specialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'specialty'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.faxLayout = Utils.findRequiredViewAsType(source, R.id.faxLayout, "field 'faxLayout'", LinearLayout.class);
    target.fax = Utils.findRequiredViewAsType(source, R.id.fax, "field 'fax'", TextView.class);
    target.hoursLayout = Utils.findRequiredViewAsType(source, R.id.hoursLayout, "field 'hoursLayout'", LinearLayout.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    target.websiteLayout = Utils.findRequiredViewAsType(source, R.id.websiteLayout, "field 'websiteLayout'", LinearLayout.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.add_careteam, "field 'mAddCareTeam' and method 'onClick'");
    // castView checks that the found view is the Button class imported from
    // com.belvarel.common.ui.widget, not android.widget.Button, and throws if it is another type.
    target.mAddCareTeam = Utils.castView(view, R.id.add_careteam, "field 'mAddCareTeam'", Button.class);
    addCareTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and here it is always the care-team button.
        target.onClick(p0);
      }
    });
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_contact_layout, "method 'onAddContactClick'");
    addContactView = view;
    // The whole add_contact_layout view is the tap target, not a single child, and it has no
    // matching field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Taps on the directions button go to onAddressClick.
    view = Utils.findRequiredView(source, R.id.directions_button, "method 'onAddressClick'");
    directionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferredSpecialistInfoActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.practiceName = null;
    target.doctorName = null;
    target.specialty = null;
    target.addressLayout = null;
    target.address = null;
    target.phoneLayout = null;
    target.phone = null;
    target.faxLayout = null;
    target.fax = null;
    target.hoursLayout = null;
    target.hours = null;
    target.websiteLayout = null;
    target.website = null;
    target.progressBar = null;
    // The button field is cleared here along with the others, and its listener is removed below
    // through addCareTeamView.
    target.mAddCareTeam = null;
    target.parentView = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    addCareTeamView.setOnClickListener(null);
    addCareTeamView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
    backView.setOnClickListener(null);
    backView = null;
    directionsView.setOnClickListener(null);
    directionsView = null;
  }
}
