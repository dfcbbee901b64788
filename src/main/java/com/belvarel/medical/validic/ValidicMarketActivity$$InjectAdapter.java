/*
 * Members-injection binding that Dagger uses to fill the four injected fields of the
 * connected-apps market screen: the analytics service, shared persistence, the user data database
 * helper and the network service manager. attach resolves each one by its string key through the
 * Linker, together with the superclass's members binding. getDependencies lists them so they are
 * linked before use. injectMembers copies a value from each field binding into the activity and
 * then runs the superclass binding on it. get constructs a new activity and injects it the same
 * way.
 */
package com.belvarel.medical.validic;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for {@code
 * com.belvarel.medical.validic.ValidicMarketActivity}.
 */
public final class ValidicMarketActivity$$InjectAdapter extends Binding<ValidicMarketActivity> {
  /**
   * One binding per injected field of the activity, resolved by attach; the field names match the
   * activity's fields that injectMembers assigns.
   */
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mPersistence;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public ValidicMarketActivity$$InjectAdapter() {
    // Not a singleton, so each get() constructs a separate activity.
    super("com.belvarel.medical.validic.ValidicMarketActivity", "members/com.belvarel.medical.validic.ValidicMarketActivity", false, ValidicMarketActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ValidicMarketActivity.class, getClass().getClassLoader());
    mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", ValidicMarketActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ValidicMarketActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ValidicMarketActivity.class, getClass().getClassLoader());
    // The members/ key selects the base activity's field-injection binding, so its injected fields
    // are filled as well.
    supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", ValidicMarketActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings are field or supertype injections, so only the members-injection set is
    // filled.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ValidicMarketActivity get() {
    ValidicMarketActivity result = new ValidicMarketActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ValidicMarketActivity object) {
    // The fields are assigned in declaration order, and the superclass's fields are filled last.
    object.mMixpanelService = mMixpanelService.get();
    object.mPersistence = mPersistence.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
