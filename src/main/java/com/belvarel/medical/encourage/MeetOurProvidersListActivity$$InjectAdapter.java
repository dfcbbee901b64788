/*
 * Lets Dagger build MeetOurProvidersListActivity and inject its ServiceManager and
 * UserDataDbHelper fields. The steps run in order: attach requests the two service bindings and
 * the superclass members binding, getDependencies lists them, and injectMembers copies the
 * resolved values into the activity.
 */
package com.belvarel.medical.encourage;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MeetOurProvidersListActivity$$InjectAdapter extends Binding<MeetOurProvidersListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public MeetOurProvidersListActivity$$InjectAdapter() {
    // The activity is not a singleton; a new instance comes from each get call.
    super("com.belvarel.medical.encourage.MeetOurProvidersListActivity", "members/com.belvarel.medical.encourage.MeetOurProvidersListActivity", false, MeetOurProvidersListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", MeetOurProvidersListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", MeetOurProvidersListActivity.class, getClass().getClassLoader());
    // This binding fills whatever fields AxialBaseActivity itself declares for injection.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", MeetOurProvidersListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into the members set because the fields are set after construction, not passed to a
    // constructor.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MeetOurProvidersListActivity get() {
    MeetOurProvidersListActivity result = new MeetOurProvidersListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MeetOurProvidersListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // The subclass fields are filled first, then the superclass injection runs on the same object.
    supertype.injectMembers(object);
  }

}
