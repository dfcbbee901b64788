/*
 * Creates and fills NeighborhoodActivity instances for Dagger's object graph. The linker calls
 * attach first. It resolves bindings for the two injected fields and for the base class's members.
 * getDependencies reports those three bindings to the graph. get and injectMembers then read them,
 * so neither works before attach has run.
 */
package com.belvarel.medical.acogo.neighborhood;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.acogo.BaseNeigborhoodActivty;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NeighborhoodActivity$$InjectAdapter extends Binding<NeighborhoodActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseNeigborhoodActivty> supertype;

  /**
   * Registers the class under its provide key and its members key, marks the binding as not a
   * singleton, and records NeighborhoodActivity as the type it serves.
   */
  public NeighborhoodActivity$$InjectAdapter() {
    super("com.belvarel.medical.acogo.neighborhood.NeighborhoodActivity", "members/com.belvarel.medical.acogo.neighborhood.NeighborhoodActivity", false, NeighborhoodActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", NeighborhoodActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", NeighborhoodActivity.class, getClass().getClassLoader());
    // The base class is requested by its members key, so this binding fills inherited fields on an
    // existing object rather than creating one.
    supertype = (Binding<BaseNeigborhoodActivty>) linker.requestBinding("members/com.belvarel.medical.acogo.BaseNeigborhoodActivty", NeighborhoodActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NeighborhoodActivity get() {
    NeighborhoodActivity result = new NeighborhoodActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Fills this class's two fields first, then passes the same object to the base-class binding so
   * inherited injected fields are set too.
   */
  @Override
  public void injectMembers(NeighborhoodActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
