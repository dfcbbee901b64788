/*
 * Builds and fills BaseNeigborhoodActivty for Dagger. attach looks up the ServiceManager binding
 * and the members binding of AxialBaseActivity, and getDependencies reports both as
 * member-injection needs. injectMembers sets serviceManager and then hands the object to the
 * superclass binding. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package com.belvarel.medical.acogo;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseNeigborhoodActivty$$InjectAdapter extends Binding<BaseNeigborhoodActivty> {
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public BaseNeigborhoodActivty$$InjectAdapter() {
    // The two key strings name the class and its members-injection key. The false flag marks the
    // binding as not a singleton, so each get builds a new instance.
    super("com.belvarel.medical.acogo.BaseNeigborhoodActivty", "members/com.belvarel.medical.acogo.BaseNeigborhoodActivty", false, BaseNeigborhoodActivty.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", BaseNeigborhoodActivty.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", BaseNeigborhoodActivty.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BaseNeigborhoodActivty get() {
    BaseNeigborhoodActivty result = new BaseNeigborhoodActivty();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseNeigborhoodActivty object) {
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
