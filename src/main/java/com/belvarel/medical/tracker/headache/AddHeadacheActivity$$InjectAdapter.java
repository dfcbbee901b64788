/*
 * Dagger binding that builds AddHeadacheActivity and fills its injected field. attach must run
 * first: it asks the linker for the ServiceManager binding and for the members binding of
 * AddTrackerBaseActivity, and both fields stay null until then. getDependencies reports the two as
 * members-injection dependencies.
 */
package com.belvarel.medical.tracker.headache;

import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class file that enables getting proper injection Methods.
 */
public final class AddHeadacheActivity$$InjectAdapter extends Binding<AddHeadacheActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AddTrackerBaseActivity> supertype;

  public AddHeadacheActivity$$InjectAdapter() {
    // The first key provides instances, the "members/" key is for field injection, and false makes
    // the binding non-singleton, so each get() creates a new activity.
    super("com.belvarel.medical.tracker.headache.AddHeadacheActivity", "members/com.belvarel.medical.tracker.headache.AddHeadacheActivity", false, AddHeadacheActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AddHeadacheActivity.class, getClass().getClassLoader());
    supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", AddHeadacheActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddHeadacheActivity get() {
    AddHeadacheActivity result = new AddHeadacheActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddHeadacheActivity object) {
    object.serviceManager = serviceManager.get();
    // The superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
