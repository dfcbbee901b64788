/*
 * Lets Dagger create and fill a UserNeighborhoodActivity. attach asks the linker for bindings of
 * UserDataDbHelper and ServiceManager and for the members of BaseNeigborhoodActivty.
 * getDependencies reports all three as member-injection dependencies. injectMembers copies the two
 * services into the activity's fields and then delegates to the superclass binding. attach must
 * run before get or injectMembers, since both use the bindings it sets.
 */
package com.belvarel.medical.acogo.neighborhood;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.acogo.BaseNeigborhoodActivty;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserNeighborhoodActivity$$InjectAdapter extends Binding<UserNeighborhoodActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;

  private Binding<ServiceManager> serviceManager;

  private Binding<BaseNeigborhoodActivty> supertype;

  public UserNeighborhoodActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks this binding as non-singleton.
    super("com.belvarel.medical.acogo.neighborhood.UserNeighborhoodActivity", "members/com.belvarel.medical.acogo.neighborhood.UserNeighborhoodActivity", false, UserNeighborhoodActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", UserNeighborhoodActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", UserNeighborhoodActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseNeigborhoodActivty>) linker.requestBinding("members/com.belvarel.medical.acogo.BaseNeigborhoodActivty", UserNeighborhoodActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserNeighborhoodActivity get() {
    // Each call builds a new activity and fills it through injectMembers.
    UserNeighborhoodActivity result = new UserNeighborhoodActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserNeighborhoodActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Superclass members are injected after this class's own two fields.
    supertype.injectMembers(object);
  }

}
