/*
 * Supplies AddWeightActivity instances and fills their injected fields for the Dagger 1 object
 * graph. The linker must call attach first, which looks up the ServiceManager binding and the
 * members binding of AddTrackerBaseActivity. get and injectMembers then read those stored
 * bindings, so calling them earlier would dereference null fields.
 */
package com.belvarel.medical.tracker.weight;

import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link AddWeightActivity}.
 */
public final class AddWeightActivity$$InjectAdapter extends Binding<AddWeightActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AddTrackerBaseActivity> supertype;

  public AddWeightActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new activity.
    super("com.belvarel.medical.tracker.weight.AddWeightActivity", "members/com.belvarel.medical.tracker.weight.AddWeightActivity", false, AddWeightActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AddWeightActivity.class, getClass().getClassLoader());
    supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", AddWeightActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddWeightActivity get() {
    AddWeightActivity result = new AddWeightActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddWeightActivity object) {
    object.serviceManager = serviceManager.get();
    // Inherited fields are filled by the parent class's members binding after this class's own
    // field is set.
    supertype.injectMembers(object);
  }

}
