/*
 * Lets the dependency injector create and fill AddCardioActivity. attach looks up a ServiceManager
 * binding and the member binding of AddTrackerBaseActivity, and injectMembers sets serviceManager,
 * then hands the same object to the parent's binding. attach must run before get or injectMembers,
 * since both read the bindings it stores.
 */
package com.belvarel.medical.tracker.cardio;

import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddCardioActivity$$InjectAdapter extends Binding<AddCardioActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AddTrackerBaseActivity> supertype;

  public AddCardioActivity$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get builds a new activity.
    super("com.belvarel.medical.tracker.cardio.AddCardioActivity", "members/com.belvarel.medical.tracker.cardio.AddCardioActivity", false, AddCardioActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AddCardioActivity.class, getClass().getClassLoader());
    supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", AddCardioActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because the activity is built with its no-argument constructor
    // and only takes dependencies through field injection.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddCardioActivity get() {
    AddCardioActivity result = new AddCardioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddCardioActivity object) {
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
