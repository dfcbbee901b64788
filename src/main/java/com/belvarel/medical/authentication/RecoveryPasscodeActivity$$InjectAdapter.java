package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields</li>
 * <li>Injection of the fields of the superclass</li>
 * </ul>
 */
public final class RecoveryPasscodeActivity$$InjectAdapter extends Binding<RecoveryPasscodeActivity> {

  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<PasscodeBaseActivity> supertype;

  public RecoveryPasscodeActivity$$InjectAdapter() {
    // Keys are the class name and "members/" plus the name. NOT_SINGLETON gives a new activity on
    // every get().
    super("com.belvarel.medical.authentication.RecoveryPasscodeActivity", "members/com.belvarel.medical.authentication.RecoveryPasscodeActivity", NOT_SINGLETON, RecoveryPasscodeActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", RecoveryPasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", RecoveryPasscodeActivity.class, getClass().getClassLoader());
    // false, true ask for the superclass members binding without requiring it to have injected
    // fields of its own.
    supertype = (Binding<PasscodeBaseActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.PasscodeBaseActivity", RecoveryPasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies, so they go in the second set. The provision
    // set stays empty.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecoveryPasscodeActivity get() {
    // Needs the public no-arg constructor. Activities created elsewhere are filled through
    // injectMembers alone.
    RecoveryPasscodeActivity result = new RecoveryPasscodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecoveryPasscodeActivity object) {
    // Own fields first, then the superclass's. Each get() call asks its binding for an instance.
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
