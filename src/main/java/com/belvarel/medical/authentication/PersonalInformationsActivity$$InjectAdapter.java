/*
 * Builds and fills PersonalInformationsActivity for the dependency graph. attach looks up bindings
 * for the four injected services and for the AxialBaseActivity members, and getDependencies
 * reports them to the graph. get or injectMembers then copies each service into the activity's
 * fields before the parent binding fills the inherited ones. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unchecked")
public final class PersonalInformationsActivity$$InjectAdapter extends Binding<PersonalInformationsActivity> {
  private Binding<SharedPersistence> mSharedPersistence;

  private Binding<ServiceManager> serviceManager;

  private Binding<MixpanelService> mMixpanelService;

  private Binding<UserDataDbHelper> userDataDbHelper;

  private Binding<AxialBaseActivity> supertype;

  public PersonalInformationsActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call builds a new
    // activity instance.
    super("com.belvarel.medical.authentication.PersonalInformationsActivity", "members/com.belvarel.medical.authentication.PersonalInformationsActivity", false, PersonalInformationsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", PersonalInformationsActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PersonalInformationsActivity.class, getClass().getClassLoader());
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", PersonalInformationsActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PersonalInformationsActivity.class, getClass().getClassLoader());
    // The parent class is requested by its members key and not by a provide key, because only its
    // injected fields are needed here, not a way to construct it.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", PersonalInformationsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set and none into getBindings, because this binding
    // only injects fields and needs no constructor arguments.
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersonalInformationsActivity get() {
    PersonalInformationsActivity result = new PersonalInformationsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersonalInformationsActivity object) {
    object.mSharedPersistence = mSharedPersistence.get();
    object.serviceManager = serviceManager.get();
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // The parent binding runs after this class's own four fields are set, so the activity is fully
    // injected when this returns.
    supertype.injectMembers(object);
  }

}
