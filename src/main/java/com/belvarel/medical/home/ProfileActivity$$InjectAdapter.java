/*
 * Builds and fills a ProfileActivity for Dagger. attach asks the linker for bindings of the three
 * injected services and of the base activity's members. getDependencies reports these bindings so
 * the object graph can link them. injectMembers copies each service into the activity's fields and
 * then delegates to the supertype binding. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.belvarel.medical.home;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileActivity$$InjectAdapter extends Binding<ProfileActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public ProfileActivity$$InjectAdapter() {
    // The first key is for providing instances and the second for member injection; false marks
    // the binding as not a singleton.
    super("com.belvarel.medical.home.ProfileActivity", "members/com.belvarel.medical.home.ProfileActivity", false, ProfileActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ProfileActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ProfileActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ProfileActivity.class, getClass().getClassLoader());
    // Requested by its members key, since only the superclass's fields are filled on this same
    // object and no separate instance of it is built.
    supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", ProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go in the members set, because none is needed to construct the activity, only to
    // fill it afterwards.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileActivity get() {
    ProfileActivity result = new ProfileActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Runs after this class's own fields are set, so the base class's injected fields are filled
    // last.
    supertype.injectMembers(object);
  }

}
