/*
 * Builds HealthLibrarySearchFragment instances for Dagger and fills their injected fields. The
 * linker must call attach first, because it resolves the ServiceManager binding and the
 * superclass's members binding. Until then both fields are null, so get or injectMembers would
 * fail. get constructs the fragment through its no-argument constructor and then injects its
 * members.
 */
package com.belvarel.medical.library;

import com.belvarel.common.AxialBaseLocationListFragment;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates HealthLibrarySearchFragment and injects its members.
 */
public final class HealthLibrarySearchFragment$$InjectAdapter extends Binding<HealthLibrarySearchFragment> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseLocationListFragment> supertype;

  public HealthLibrarySearchFragment$$InjectAdapter() {
    super("com.belvarel.medical.library.HealthLibrarySearchFragment", "members/com.belvarel.medical.library.HealthLibrarySearchFragment", false, HealthLibrarySearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", HealthLibrarySearchFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into the superclass, so its injected fields
    // are filled on the same object without constructing another one.
    supertype = (Binding<AxialBaseLocationListFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseLocationListFragment", HealthLibrarySearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies. Nothing goes into getBindings because the
    // constructor takes no arguments.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HealthLibrarySearchFragment get() {
    HealthLibrarySearchFragment result = new HealthLibrarySearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HealthLibrarySearchFragment object) {
    object.serviceManager = serviceManager.get();
    // This class's own field is set first, then the superclass binding injects its fields into the
    // same object.
    supertype.injectMembers(object);
  }
}
