/*
 * Supplies ConfirmEmailActivity instances to a Dagger 1 object graph and fills their four injected
 * fields. attach must run before the other methods. It asks the linker for a binding for each
 * field, keyed by fully qualified type name, and for the members binding of AxialBaseActivity.
 * getDependencies reports these as member dependencies. injectMembers copies each binding's
 * current value into the activity, then lets the supertype binding inject the fields that
 * AxialBaseActivity declares.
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

public final class ConfirmEmailActivity$$InjectAdapter extends Binding<ConfirmEmailActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public ConfirmEmailActivity$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get call constructs a fresh activity.
    super("com.belvarel.medical.authentication.ConfirmEmailActivity", "members/com.belvarel.medical.authentication.ConfirmEmailActivity", false, ConfirmEmailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ConfirmEmailActivity.class, getClass().getClassLoader());
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", ConfirmEmailActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ConfirmEmailActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ConfirmEmailActivity.class, getClass().getClassLoader());
    // Requested with the members/ key, so this binding injects the fields of an existing object
    // rather than building one.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", ConfirmEmailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction needs no injected arguments.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfirmEmailActivity get() {
    // Construction and field injection are separate steps, so an activity created by the system
    // can still receive injectMembers alone.
    ConfirmEmailActivity result = new ConfirmEmailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfirmEmailActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mSharedPersistence = mSharedPersistence.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // This class's own fields are set before the superclass's fields.
    supertype.injectMembers(object);
  }

}
