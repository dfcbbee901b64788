/*
 * Dagger 1 member-injection binding for AuthenticationManager. attach asks the linker for the
 * MixpanelService and ServiceManager bindings, getDependencies reports both as members-injection
 * dependencies, and injectMembers copies their current values into the two package-visible fields.
 * It has no get override, so it only fills an instance built elsewhere, as the
 * AuthenticationManager constructor does through its scoped object graph.
 */
package com.belvarel.medical.user;

import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AuthenticationManager$$InjectAdapter extends Binding<AuthenticationManager> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<ServiceManager> serviceManager;

  public AuthenticationManager$$InjectAdapter() {
    // Only a members key is given and the provide key is null, so the graph can inject fields with
    // this binding but cannot construct instances from it.
    super(null, "members/com.belvarel.medical.user.AuthenticationManager", NOT_SINGLETON, AuthenticationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", AuthenticationManager.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AuthenticationManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(serviceManager);
  }

  @Override
  public void injectMembers(AuthenticationManager object) {
    object.mMixpanelService = mMixpanelService.get();
    object.serviceManager = serviceManager.get();
  }
}
