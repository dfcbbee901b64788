/*
 * Dagger 1 binding that lets the object graph build and field-inject PhysicianInfoActivity. attach
 * must run first: it asks the Linker for the bindings of the four injected field types and for the
 * members binding of CareTeamMemberActivity, and keeps them in fields. getDependencies reports
 * those same five bindings so the graph can link them. get and injectMembers then read from them
 * to fill the activity's fields.
 */
package com.belvarel.medical.physician;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PhysicianInfoActivity$$InjectAdapter extends Binding<PhysicianInfoActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mPersistence;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<com.belvarel.medical.aco.CareTeamMemberActivity> supertype;

  /**
   * Registers the class name as the provide key and as the members key; the false marks the
   * binding as not a singleton, so each get builds a new instance.
   */
  public PhysicianInfoActivity$$InjectAdapter() {
    super("com.belvarel.medical.physician.PhysicianInfoActivity", "members/com.belvarel.medical.physician.PhysicianInfoActivity", false, com.belvarel.medical.physician.PhysicianInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", com.belvarel.medical.physician.PhysicianInfoActivity.class, getClass().getClassLoader());
    mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", com.belvarel.medical.physician.PhysicianInfoActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", com.belvarel.medical.physician.PhysicianInfoActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", com.belvarel.medical.physician.PhysicianInfoActivity.class, getClass().getClassLoader());
    // Requests the superclass's members key, so that injecting this activity also fills the fields
    // declared in CareTeamMemberActivity.
    supertype = (Binding<com.belvarel.medical.aco.CareTeamMemberActivity>) linker.requestBinding("members/com.belvarel.medical.aco.CareTeamMemberActivity", com.belvarel.medical.physician.PhysicianInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go into the members-injection set and none into getBindings, because the
    // activity is built with its no-argument constructor and gets every value through fields.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.belvarel.medical.physician.PhysicianInfoActivity get() {
    com.belvarel.medical.physician.PhysicianInfoActivity result = new com.belvarel.medical.physician.PhysicianInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.belvarel.medical.physician.PhysicianInfoActivity object) {
    // Each value comes from a binding resolved in attach, so attach must have run before this. The
    // superclass's fields are filled last, after this class's four.
    object.mMixpanelService = mMixpanelService.get();
    object.mPersistence = mPersistence.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
