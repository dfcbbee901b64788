/*
 * Dagger binding for ContactUsActivity. attach looks up bindings for the analytics service, the
 * service manager and the members of AxialBaseActivity, and getDependencies reports all three as
 * members-injection dependencies. injectMembers sets the activity's two package-visible fields and
 * then hands the same object to the superclass binding. get builds a new activity and runs that
 * same injection.
 */
package com.belvarel.medical.contactus;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactUsActivity$$InjectAdapter extends Binding<ContactUsActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public ContactUsActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call builds a new
    // instance.
    super("com.belvarel.medical.contactus.ContactUsActivity", "members/com.belvarel.medical.contactus.ContactUsActivity", false, ContactUsActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ContactUsActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ContactUsActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field-injection binding rather than a provider,
    // so inherited fields are filled through the same chain.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", ContactUsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactUsActivity get() {
    ContactUsActivity result = new ContactUsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactUsActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
