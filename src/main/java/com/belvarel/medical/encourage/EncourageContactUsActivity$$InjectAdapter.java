/*
 * Fills EncourageContactUsActivity's injected fields for Dagger's runtime graph. attach asks the
 * linker for the service manager, the user data helper and the members binding of
 * AxialBaseActivity. getDependencies reports all three as members-injection dependencies so the
 * graph resolves them. injectMembers then sets the two fields and passes the object to the base
 * class binding, which sets the fields declared there. attach must run before get or
 * injectMembers, or the bindings are still null.
 */
package com.belvarel.medical.encourage;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger adapter for com.belvarel.medical.encourage.EncourageContactUsActivity.
 */
public final class EncourageContactUsActivity$$InjectAdapter extends Binding<EncourageContactUsActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  /**
   * The key string prefixed with members/ identifies members injection for the activity type.
   */
  public EncourageContactUsActivity$$InjectAdapter() {
    super("com.belvarel.medical.encourage.EncourageContactUsActivity", "members/com.belvarel.medical.encourage.EncourageContactUsActivity", false, EncourageContactUsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", EncourageContactUsActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", EncourageContactUsActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", EncourageContactUsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EncourageContactUsActivity get() {
    EncourageContactUsActivity result = new EncourageContactUsActivity();
    // An activity created by the graph gets the same injection as one supplied from outside.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EncourageContactUsActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Delegating last lets the base class binding fill the fields AxialBaseActivity declares.
    supertype.injectMembers(object);
  }

}
