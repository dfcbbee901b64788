/*
 * Dagger binding that builds PhoneInfoActivity and fills its injected fields. attach looks up one
 * binding per dependency by key through the Linker, and getDependencies reports them. get and
 * injectMembers then copy each dependency into the activity. attach must run first, because until
 * then every Binding field is null.
 */
package com.belvarel.medical.contactus;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.aco.CareTeamMemberActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PhoneInfoActivity$$InjectAdapter extends Binding<PhoneInfoActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mPersistence;
  private Binding<UserDataDbHelper> dataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<CareTeamMemberActivity> supertype;

  public PhoneInfoActivity$$InjectAdapter() {
    // Passes the provide key, the members-injection key, false for not a singleton, and the class
    // that requires the binding.
    super("com.belvarel.medical.contactus.PhoneInfoActivity", "members/com.belvarel.medical.contactus.PhoneInfoActivity", false, PhoneInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", PhoneInfoActivity.class, getClass().getClassLoader());
    mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", PhoneInfoActivity.class, getClass().getClassLoader());
    dataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PhoneInfoActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PhoneInfoActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that injects CareTeamMemberActivity's own fields,
    // not one that constructs it.
    supertype = (Binding<CareTeamMemberActivity>) linker.requestBinding("members/com.belvarel.medical.aco.CareTeamMemberActivity", PhoneInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because all are
    // set on fields rather than passed to a constructor.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(dataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PhoneInfoActivity get() {
    PhoneInfoActivity result = new PhoneInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PhoneInfoActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mPersistence = mPersistence.get();
    object.dataDbHelper = dataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Runs after this class's four fields are set, so the superclass's injected fields are filled
    // last.
    supertype.injectMembers(object);
  }

}
