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
 * A {@link Binding} implementation for {@code com.belvarel.medical.authentication.WelcomeActivity}.
 */
@SuppressWarnings("all")
public final class WelcomeActivity$$InjectAdapter extends Binding<WelcomeActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<SharedPersistence> sharedPersistence;
  private Binding<AxialBaseActivity> supertype;

  public WelcomeActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, not a singleton, and the class that
    // requires it.
    super("com.belvarel.medical.authentication.WelcomeActivity", "members/com.belvarel.medical.authentication.WelcomeActivity", false, WelcomeActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", WelcomeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", WelcomeActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", WelcomeActivity.class, getClass().getClassLoader());
    sharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", WelcomeActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the base class, not for a way to
    // construct it.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", WelcomeActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of the {@code injectMembers} method for the bindings/providers graph.
   *
   * @param getBindings unused
   * @param injectMembersBindings set of {@link Binding}s for members injection
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(sharedPersistence);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new {@link WelcomeActivity} and injects its members.
   */
  @Override
  public WelcomeActivity get() {
    WelcomeActivity result = new WelcomeActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@link WelcomeActivity}, then those of its supertype.
   *
   * @param object an instance of {@link WelcomeActivity}
   */
  @Override
  public void injectMembers(WelcomeActivity object) {
    // This class's fields are set first, then the supertype's. Each get() returns whatever the
    // linked binding supplies.
    object.mMixpanelService = mMixpanelService.get();
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.sharedPersistence = sharedPersistence.get();
    supertype.injectMembers(object);
  }

}
