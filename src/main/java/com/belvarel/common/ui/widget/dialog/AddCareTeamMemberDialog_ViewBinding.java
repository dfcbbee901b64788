/*
 * Connects the five button fields of AddCareTeamMemberDialog to views in the dialog's window and
 * wires each view to its click handler, keeping each bound view so unbind can detach it. It must
 * be built after the dialog's content is set, because each lookup requires its view to exist.
 * unbind then clears the dialog's fields and listeners and leaves this object unusable.
 */
package com.belvarel.common.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarel.medical.R;

public class AddCareTeamMemberDialog_ViewBinding implements Unbinder {
  private AddCareTeamMemberDialog target;

  /**
   * These are kept only so that unbind can remove the click listeners.
   */
  private View physView;
  private View serviceView;
  private View locationView;
  private View contactView;
  private View specialistsView;

  @UiThread
  public AddCareTeamMemberDialog_ViewBinding(AddCareTeamMemberDialog target) {
    // The window's decor view is the root, so all five ids are searched across the whole dialog
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCareTeamMemberDialog_ViewBinding(final AddCareTeamMemberDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // Button. The description strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.add_phys, "field 'mAddPhysician' and method 'openPhysList'");
    target.mAddPhysician = Utils.castView(view, R.id.add_phys, "field 'mAddPhysician'", Button.class);
    physView = view;
    // After one click, the debouncing listener drops further clicks on any debounced view until a
    // re-enable task posted to the main thread runs, so a fast double tap calls openPhysList only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhysList();
      }
    });

    view = Utils.findRequiredView(source, R.id.add_service, "field 'mAddService' and method 'openServiceList'");
    target.mAddService = Utils.castView(view, R.id.add_service, "field 'mAddService'", Button.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openServiceList();
      }
    });

    view = Utils.findRequiredView(source, R.id.add_loc, "field 'mAddLocation' and method 'openLocations'");
    target.mAddLocation = Utils.castView(view, R.id.add_loc, "field 'mAddLocation'", Button.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocations();
      }
    });

    view = Utils.findRequiredView(source, R.id.add_contact, "field 'mAddContact' and method 'openContact'");
    target.mAddContact = Utils.castView(view, R.id.add_contact, "field 'mAddContact'", Button.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContact();
      }
    });

    view = Utils.findRequiredView(source, R.id.add_specialists, "field 'addSpecialists' and method 'openSpecialists'");
    target.addSpecialists = Utils.castView(view, R.id.add_specialists, "field 'addSpecialists'", Button.class);
    specialistsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSpecialists();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCareTeamMemberDialog target = this.target;
    // A second call to unbind throws, because target is nulled just below, before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddPhysician = null;
    target.mAddService = null;
    target.mAddLocation = null;
    target.mAddContact = null;
    target.addSpecialists = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    physView.setOnClickListener(null);
    physView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    specialistsView.setOnClickListener(null);
    specialistsView = null;
  }
}
