/*
 * Dagger binding for VerificationChangePhoneActivity. attach resolves ServiceManager,
 * UserDataDbHelper and the inherited members binding, and getDependencies lists all three for
 * graph checking. get builds a new activity and passes it to injectMembers, which fills both
 * fields and then delegates to the superclass binding. Both get and injectMembers depend on attach
 * having run first.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VerificationChangePhoneActivity$$InjectAdapter extends Binding<VerificationChangePhoneActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<BaseVerificationsPhoneActivity> supertype;

  public VerificationChangePhoneActivity$$InjectAdapter() {
    // false marks the binding as not a singleton, so each activity gets its own instance.
    super("com.belvarel.medical.authentication.VerificationChangePhoneActivity", "members/com.belvarel.medical.authentication.VerificationChangePhoneActivity", false, VerificationChangePhoneActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", VerificationChangePhoneActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", VerificationChangePhoneActivity.class, getClass().getClassLoader());
    // Only the superclass's inject-members binding is requested here, not a provider for it.
    supertype = (Binding<BaseVerificationsPhoneActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", VerificationChangePhoneActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are members-injection dependencies, because they fill fields of an
    // existing object.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VerificationChangePhoneActivity get() {
    VerificationChangePhoneActivity result = new VerificationChangePhoneActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerificationChangePhoneActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Inherited fields are injected last, after both of this class's fields.
    supertype.injectMembers(object);
  }
}
