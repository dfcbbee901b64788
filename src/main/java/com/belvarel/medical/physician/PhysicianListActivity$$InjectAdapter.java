/*
 * Supplies Dagger with a Binding that creates and fills PhysicianListActivity instances. attach
 * asks the Linker for a binding for each injected field type, plus the members binding of
 * CareTeamListActivity. getDependencies reports all of them as members-injection dependencies. get
 * builds a new activity and delegates to injectMembers, which sets the five fields and then lets
 * the superclass binding fill the inherited members. attach must run before get or injectMembers,
 * because every binding field stays null until then.
 */
package com.belvarel.medical.physician;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.aco.CareTeamListActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PhysicianListActivity$$InjectAdapter extends Binding<PhysicianListActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<MixpanelService> mMixpanelService;
  private Binding<ServiceManager> serviceManager;
  private Binding<Bus> mBus;
  private Binding<SharedPersistence> sharedPersistence;
  private Binding<CareTeamListActivity> supertype;

  public PhysicianListActivity$$InjectAdapter() {
    // The first key names the provided type and the "members/" key names its field injector;
    // NOT_SINGLETON makes every get() build a fresh activity.
    super("com.belvarel.medical.physician.PhysicianListActivity", "members/com.belvarel.medical.physician.PhysicianListActivity", NOT_SINGLETON, PhysicianListActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PhysicianListActivity.class, getClass().getClassLoader());
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", PhysicianListActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PhysicianListActivity.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PhysicianListActivity.class, getClass().getClassLoader());
    sharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", PhysicianListActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for the injector of CareTeamListActivity's fields, not for a
    // way to construct that class, so inherited members can be filled on this object.
    supertype = (Binding<CareTeamListActivity>) linker.requestBinding("members/com.belvarel.medical.aco.CareTeamListActivity", PhysicianListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go to injectMembersBindings and none to getBindings, because each one is used only
    // to fill fields, never to construct a value handed out by get.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(sharedPersistence);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PhysicianListActivity get() {
    PhysicianListActivity result = new PhysicianListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PhysicianListActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.mMixpanelService = mMixpanelService.get();
    object.serviceManager = serviceManager.get();
    object.mBus = mBus.get();
    object.sharedPersistence = sharedPersistence.get();
    // The superclass members are injected after this class's own fields. No field here reads
    // another, so the order of the five assignments above does not matter.
    supertype.injectMembers(object);
  }

}
