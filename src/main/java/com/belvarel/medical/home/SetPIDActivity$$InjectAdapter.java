/*
 * Fills SetPIDActivity's injected database helper and network service manager as part of Dagger's
 * runtime graph. attach resolves three bindings by key string. getDependencies reports all three
 * as members-injection dependencies. injectMembers sets both fields, then lets the
 * AxialBaseActivity binding fill the inherited ones. attach must come first, because get and
 * injectMembers both read the bindings it stores.
 */
package com.belvarel.medical.home;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SetPIDActivity$$InjectAdapter extends Binding<SetPIDActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public SetPIDActivity$$InjectAdapter() {
    // Registered under the plain and members/ keys for this class; false marks it as not a
    // singleton.
    super("com.belvarel.medical.home.SetPIDActivity", "members/com.belvarel.medical.home.SetPIDActivity", false, SetPIDActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", SetPIDActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", SetPIDActivity.class, getClass().getClassLoader());
    // The members/ key requests field injection for the superclass, not a new instance of it.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", SetPIDActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetPIDActivity get() {
    SetPIDActivity result = new SetPIDActivity();
    // get creates the activity directly and fills it the same way as an activity the system
    // created.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetPIDActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Runs after both of this class's fields are set, so the inherited fields are filled on the
    // same object.
    supertype.injectMembers(object);
  }

}
