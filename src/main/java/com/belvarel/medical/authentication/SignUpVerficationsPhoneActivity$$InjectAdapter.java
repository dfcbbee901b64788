/*
 * Dagger binding for SignUpVerficationsPhoneActivity. attach resolves ServiceManager and the
 * BaseVerificationsPhoneActivity members binding, getDependencies reports both, and get builds the
 * activity and injects it. injectMembers must run after attach, because it reads the resolved
 * bindings.
 */
package com.belvarel.medical.authentication;

import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SignUpVerficationsPhoneActivity$$InjectAdapter extends Binding<SignUpVerficationsPhoneActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseVerificationsPhoneActivity> supertype;

  public SignUpVerficationsPhoneActivity$$InjectAdapter() {
    // The provide key and the "members/" key both name this class. false means a new instance is
    // built on every get.
    super("com.belvarel.medical.authentication.SignUpVerficationsPhoneActivity", "members/com.belvarel.medical.authentication.SignUpVerficationsPhoneActivity", false, SignUpVerficationsPhoneActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", SignUpVerficationsPhoneActivity.class, getClass().getClassLoader());
    // Only field injection of the superclass is requested, since the object already exists.
    supertype = (Binding<BaseVerificationsPhoneActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", SignUpVerficationsPhoneActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignUpVerficationsPhoneActivity get() {
    SignUpVerficationsPhoneActivity result = new SignUpVerficationsPhoneActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignUpVerficationsPhoneActivity object) {
    // The subclass field is filled before the superclass binding injects the inherited fields.
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
