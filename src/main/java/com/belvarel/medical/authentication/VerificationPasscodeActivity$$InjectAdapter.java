/*
 * Builds and fills in a VerificationPasscodeActivity for the Dagger 1 object graph. attach asks
 * the Linker for one binding per injected field, plus a members-only binding for the
 * AxialBaseActivity superclass. getDependencies reports all five as members-injection
 * dependencies. injectMembers copies each binding's value into the matching package-private field
 * and then hands the object to the superclass binding. attach has to run before get or
 * injectMembers, because until then every binding field is null.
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

/**
 * One adapter instance holds the resolved binding for each injected field, and those bindings are
 * reused for every activity it injects.
 */
public final class VerificationPasscodeActivity$$InjectAdapter extends Binding<VerificationPasscodeActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public VerificationPasscodeActivity$$InjectAdapter() {
    // Passes the provide key, the "members/" key and the requiring class; the false flag means get
    // builds a new activity on each call instead of caching one.
    super("com.belvarel.medical.authentication.VerificationPasscodeActivity", "members/com.belvarel.medical.authentication.VerificationPasscodeActivity", false, VerificationPasscodeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", VerificationPasscodeActivity.class, getClass().getClassLoader());
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", VerificationPasscodeActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", VerificationPasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", VerificationPasscodeActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct it, which is why this call takes the extra flags.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", VerificationPasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings and none into getBindings, because the activity is
    // built with its no-argument constructor.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VerificationPasscodeActivity get() {
    VerificationPasscodeActivity result = new VerificationPasscodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerificationPasscodeActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mSharedPersistence = mSharedPersistence.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // The superclass binding runs after this class's own four fields are set, so it fills only the
    // fields declared in AxialBaseActivity.
    supertype.injectMembers(object);
  }

}
