/*
 * Injects the passcode-creation activity's dependencies through Dagger's binding graph. attach
 * resolves three bindings by key: the database helper, the service manager and the parent class's
 * members binding. getDependencies reports them to the graph. get or injectMembers then fills the
 * activity's fields. attach must run before get or injectMembers, because those dereference the
 * bindings it sets.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which injects members marked with {@code javax.inject.Inject}.
 */
public final class CreatePasscodeActivity$$InjectAdapter extends Binding<CreatePasscodeActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<PasscodeBaseActivity> supertype;

  public CreatePasscodeActivity$$InjectAdapter() {
    // The first key lets the graph build the activity itself, and the second lets it inject an
    // existing instance. The false argument means it is not a singleton, so each get call makes a
    // new activity.
    super("com.belvarel.medical.authentication.CreatePasscodeActivity", "members/com.belvarel.medical.authentication.CreatePasscodeActivity", false, CreatePasscodeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CreatePasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", CreatePasscodeActivity.class, getClass().getClassLoader());
    // The two trailing flags let this resolve even if the parent class declares no injectable
    // members of its own, so the supertype chain always links.
    supertype = (Binding<PasscodeBaseActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.PasscodeBaseActivity", CreatePasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because get uses the
    // no-argument constructor and needs no constructor dependencies.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreatePasscodeActivity get() {
    CreatePasscodeActivity result = new CreatePasscodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreatePasscodeActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // This class's own fields are set first, then the parent chain fills its fields, such as the
    // analytics and preference services.
    supertype.injectMembers(object);
  }
}
