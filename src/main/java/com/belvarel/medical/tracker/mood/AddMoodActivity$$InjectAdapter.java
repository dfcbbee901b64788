/*
 * Lets the injector create and fill an AddMoodActivity. attach looks up the ServiceManager binding
 * and the superclass members binding through the linker. getDependencies reports both bindings as
 * member-injection dependencies. injectMembers sets serviceManager and then passes the same object
 * to the superclass binding. attach must run before get or injectMembers, because both binding
 * fields stay null until then.
 */
package com.belvarel.medical.tracker.mood;

import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddMoodActivity$$InjectAdapter extends Binding<AddMoodActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AddTrackerBaseActivity> supertype;

  public AddMoodActivity$$InjectAdapter() {
    // The first key names the provided type and the second, with the "members/" prefix, names its
    // field injection; false marks the binding as not a singleton.
    super("com.belvarel.medical.tracker.mood.AddMoodActivity", "members/com.belvarel.medical.tracker.mood.AddMoodActivity", false, AddMoodActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AddMoodActivity.class, getClass().getClassLoader());
    // The extra false and true arguments let the superclass members binding resolve even when that
    // class declares no injected fields of its own.
    supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", AddMoodActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddMoodActivity get() {
    AddMoodActivity result = new AddMoodActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddMoodActivity object) {
    object.serviceManager = serviceManager.get();
    // The subclass field is set first and the superclass fields afterwards, all on the same
    // instance.
    supertype.injectMembers(object);
  }
}
