/*
 * Dagger 1 binding that both builds and field-injects UserImageFragment. attach requests bindings
 * for UserDataDbHelper and ServiceManager, plus the members binding of AxialBaseFragment. get
 * creates a fragment with the no-argument constructor and injects it. injectMembers sets the two
 * fields, then lets the supertype binding fill the fields declared in AxialBaseFragment.
 */
package com.belvarel.medical.user;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserImageFragment$$InjectAdapter extends Binding<UserImageFragment> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseFragment> supertype;

  public UserImageFragment$$InjectAdapter() {
    // Both a provide key and a members key are passed, so the graph can return new fragments
    // through get as well as inject existing ones.
    super("com.belvarel.medical.user.UserImageFragment", "members/com.belvarel.medical.user.UserImageFragment", NOT_SINGLETON, UserImageFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", UserImageFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", UserImageFragment.class, getClass().getClassLoader());
    // Uses the members key of the base class, so the injection of the parent's fields is requested
    // rather than a base-class instance.
    supertype = (Binding<AxialBaseFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseFragment", UserImageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    // Listing supertype makes the linker resolve it before injectMembers delegates to it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserImageFragment get() {
    UserImageFragment result = new UserImageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserImageFragment object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Supertype injection runs after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
