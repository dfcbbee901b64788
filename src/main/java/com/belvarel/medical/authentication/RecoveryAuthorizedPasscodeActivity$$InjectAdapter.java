/*
 * Builds and fills RecoveryAuthorizedPasscodeActivity. attach resolves bindings for
 * UserDataDbHelper, ServiceManager and the PasscodeBaseActivity members. injectMembers copies the
 * two services into the activity and then passes it to the parent binding for inherited fields.
 * attach must run first, because the binding fields are null until then.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unchecked")
public final class RecoveryAuthorizedPasscodeActivity$$InjectAdapter extends Binding<RecoveryAuthorizedPasscodeActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;

  private Binding<ServiceManager> serviceManager;

  private Binding<PasscodeBaseActivity> supertype;

  public RecoveryAuthorizedPasscodeActivity$$InjectAdapter() {
    // Not a singleton: each get call returns a newly constructed activity.
    super("com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeActivity", "members/com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeActivity", false, RecoveryAuthorizedPasscodeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", RecoveryAuthorizedPasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", RecoveryAuthorizedPasscodeActivity.class, getClass().getClassLoader());
    supertype = (Binding<PasscodeBaseActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.PasscodeBaseActivity", RecoveryAuthorizedPasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, because the activity is built with its no-argument
    // constructor.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecoveryAuthorizedPasscodeActivity get() {
    RecoveryAuthorizedPasscodeActivity result = new RecoveryAuthorizedPasscodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecoveryAuthorizedPasscodeActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // The parent binding fills whatever fields PasscodeBaseActivity injects, after this class's
    // own two.
    supertype.injectMembers(object);
  }

}
