/*
 * Dagger binding for WaitTimeActivity. attach resolves the ServiceManager binding and the
 * AxialListActivity members binding. injectMembers assigns serviceManager and then runs the
 * superclass injection, so attach must run before get or injectMembers.
 */
package com.belvarel.medical.location;

import com.belvarel.common.AxialListActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WaitTimeActivity$$InjectAdapter extends Binding<WaitTimeActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialListActivity> supertype;

  public WaitTimeActivity$$InjectAdapter() {
    super("com.belvarel.medical.location.WaitTimeActivity", "members/com.belvarel.medical.location.WaitTimeActivity", false, WaitTimeActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", WaitTimeActivity.class, getClass().getClassLoader());
    // The supertype is requested as a members-only binding, so AxialListActivity's own injected
    // fields are filled as well.
    supertype = (Binding<AxialListActivity>) linker.requestBinding("members/com.belvarel.common.AxialListActivity", WaitTimeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WaitTimeActivity get() {
    // Builds the activity with its no-argument constructor, then fills its fields through the same
    // path as member injection.
    WaitTimeActivity result = new WaitTimeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WaitTimeActivity object) {
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
