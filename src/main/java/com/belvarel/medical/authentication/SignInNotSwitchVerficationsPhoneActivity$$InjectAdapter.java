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
public final class SignInNotSwitchVerficationsPhoneActivity$$InjectAdapter extends Binding<SignInNotSwitchVerficationsPhoneActivity> {

  private Binding<ServiceManager> serviceManager;
  private Binding<BaseVerificationsPhoneActivity> supertype;

  public SignInNotSwitchVerficationsPhoneActivity$$InjectAdapter() {
    // Keys are the class name and "members/" plus the name. NOT_SINGLETON means each get() builds
    // a new activity.
    super("com.belvarel.medical.authentication.SignInNotSwitchVerficationsPhoneActivity", "members/com.belvarel.medical.authentication.SignInNotSwitchVerficationsPhoneActivity", NOT_SINGLETON, SignInNotSwitchVerficationsPhoneActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", SignInNotSwitchVerficationsPhoneActivity.class, getClass().getClassLoader());
    // false, true request the superclass members binding without requiring it to declare injected
    // fields.
    supertype = (Binding<BaseVerificationsPhoneActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", SignInNotSwitchVerficationsPhoneActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are used only to fill fields, so they belong in the members-injection set.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignInNotSwitchVerficationsPhoneActivity get() {
    // Relies on the public no-arg constructor. Instances made elsewhere go through injectMembers
    // only.
    SignInNotSwitchVerficationsPhoneActivity result = new SignInNotSwitchVerficationsPhoneActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignInNotSwitchVerficationsPhoneActivity object) {
    object.serviceManager = serviceManager.get();
    // Runs after this class's field, so the superclass fields are filled last.
    supertype.injectMembers(object);
  }

}
