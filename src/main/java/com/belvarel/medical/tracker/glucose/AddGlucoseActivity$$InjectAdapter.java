/*
 * A Dagger binding that builds AddGlucoseActivity instances and fills their injected fields.
 * attach must run first: it looks up the ServiceManager binding and the member-injection binding
 * of AddTrackerBaseActivity. getDependencies reports both as member dependencies, and
 * injectMembers sets serviceManager before handing the object to the superclass binding.
 */
package com.belvarel.medical.tracker.glucose;

import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to perform field and constructor injections.
 */
public final class AddGlucoseActivity$$InjectAdapter extends Binding<AddGlucoseActivity> {
  private Binding<ServiceManager> serviceManager;

  private Binding<AddTrackerBaseActivity> supertype;

  public AddGlucoseActivity$$InjectAdapter() {
    // The first key is for providing the type and the second is for injecting its members. false
    // marks it as not a singleton.
    super("com.belvarel.medical.tracker.glucose.AddGlucoseActivity", "members/com.belvarel.medical.tracker.glucose.AddGlucoseActivity", false, AddGlucoseActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AddGlucoseActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // it.
    supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", AddGlucoseActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddGlucoseActivity get() {
    // It creates the activity with its no-argument constructor and then injects it, so get returns
    // a fully injected instance.
    AddGlucoseActivity result = new AddGlucoseActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddGlucoseActivity object) {
    object.serviceManager = serviceManager.get();
    // The superclass fields are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
