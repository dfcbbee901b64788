/*
 * Dagger binding for DirectoryActivity. attach looks up the analytics service, the event bus, the
 * user data helper, the service manager and the members binding of CareTeamListActivity, and
 * getDependencies reports all five for members injection. injectMembers sets the four
 * package-visible fields from their bindings, then lets the superclass binding inject the same
 * object so inherited fields are filled as well. get constructs a fresh activity and runs that
 * same injection.
 */
package com.belvarel.medical.contactus;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.aco.CareTeamListActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectoryActivity$$InjectAdapter extends Binding<DirectoryActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<Bus> mBus;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<CareTeamListActivity> supertype;

  public DirectoryActivity$$InjectAdapter() {
    // Keyed on the provider and members names of DirectoryActivity; the false argument means it is
    // not a singleton.
    super("com.belvarel.medical.contactus.DirectoryActivity", "members/com.belvarel.medical.contactus.DirectoryActivity", false, DirectoryActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", DirectoryActivity.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DirectoryActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", DirectoryActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", DirectoryActivity.class, getClass().getClassLoader());
    // Requesting the superclass by its members/ key chains injection up to CareTeamListActivity's
    // own fields.
    supertype = (Binding<CareTeamListActivity>) linker.requestBinding("members/com.belvarel.medical.aco.CareTeamListActivity", DirectoryActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectoryActivity get() {
    DirectoryActivity result = new DirectoryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectoryActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mBus = mBus.get();
    // userDataDbHelper must be set before onResume, which reads the access token from it.
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
