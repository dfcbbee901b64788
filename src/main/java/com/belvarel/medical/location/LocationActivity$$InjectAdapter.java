/*
 * Lets Dagger build and fill a LocationActivity. attach asks the Linker for one binding per
 * injected field, plus a members binding for the AxialBaseActivity superclass. getDependencies
 * reports these bindings, and injectMembers copies each binding's value into the matching activity
 * field before handing the object to the superclass binding. attach must run before get or
 * injectMembers, because the binding fields stay null until it does. get creates the activity with
 * its no-argument constructor and then injects it.
 */
package com.belvarel.medical.location;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Exposes {@link com.belvarel.medical.location.LocationActivity} for injection.
 */
public final class LocationActivity$$InjectAdapter extends Binding<LocationActivity> {

  private Binding<MixpanelService> mMixpanelService;
  private Binding<Bus> mBus;
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  /**
   * The provide key is the class name and the members key adds the "members/" prefix; the third
   * argument is false, so instances are not cached as singletons.
   */
  public LocationActivity$$InjectAdapter() {
    super("com.belvarel.medical.location.LocationActivity", "members/com.belvarel.medical.location.LocationActivity", false, LocationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", LocationActivity.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LocationActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", LocationActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", LocationActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", LocationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    // Every dependency is a members dependency; getBindings stays empty because get uses the
    // no-argument constructor and needs nothing injected into it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationActivity get() {
    LocationActivity result = new LocationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mBus = mBus.get();
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Superclass fields are injected last, after this class's four fields have been set.
    supertype.injectMembers(object);
  }

}
