package com.belvarel.medical.authentication;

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
public final class RecoveryAuthorizedPasscodeVerificationsPhoneActivity$$InjectAdapter extends Binding<RecoveryAuthorizedPasscodeVerificationsPhoneActivity> {

  private Binding<ServiceManager> serviceManager;
  private Binding<BaseVerificationsPhoneActivity> supertype;

  /**
   * Keys are the class name for provisioning and "members/" plus the name for field injection.
   * NOT_SINGLETON means every get() builds a new instance.
   */
  public RecoveryAuthorizedPasscodeVerificationsPhoneActivity$$InjectAdapter() {
    super("com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeVerificationsPhoneActivity", "members/com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeVerificationsPhoneActivity", NOT_SINGLETON, RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class, getClass().getClassLoader());
    // The trailing false, true ask for the superclass members binding without requiring it to have
    // injected fields of its own.
    supertype = (Binding<BaseVerificationsPhoneActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because they only fill fields. Nothing here is provided through a
    // constructor.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecoveryAuthorizedPasscodeVerificationsPhoneActivity get() {
    // Needs the public no-arg constructor. An instance made elsewhere is filled through
    // injectMembers alone.
    RecoveryAuthorizedPasscodeVerificationsPhoneActivity result = new RecoveryAuthorizedPasscodeVerificationsPhoneActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecoveryAuthorizedPasscodeVerificationsPhoneActivity object) {
    object.serviceManager = serviceManager.get();
    // The superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
