/*
 * Creates CommunityListActivity and injects its fields for Dagger. attach looks up ServiceManager,
 * UserDataDbHelper and the AxialBaseActivity members binding, and getDependencies lists all three
 * as member-injection needs. injectMembers assigns the two fields before passing the object to the
 * superclass binding. attach has to run first, because every binding field is null until then.
 */
package com.belvarel.medical.acogo.community;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CommunityListActivity$$InjectAdapter extends Binding<CommunityListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public CommunityListActivity$$InjectAdapter() {
    // Provide key and members key for the activity. The false flag means each get call makes a new
    // instance instead of returning a shared singleton.
    super("com.belvarel.medical.acogo.community.CommunityListActivity", "members/com.belvarel.medical.acogo.community.CommunityListActivity", false, CommunityListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", CommunityListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CommunityListActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", CommunityListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommunityListActivity get() {
    // Builds the activity with its no-argument constructor, then fills the fields; nothing is
    // passed through the constructor.
    CommunityListActivity result = new CommunityListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommunityListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }
}
