package com.belvarel.medical.tracker.glucose;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GlucoseCardFragment$$InjectAdapter extends Binding<GlucoseCardFragment> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<CardFragment> supertype;

  public GlucoseCardFragment$$InjectAdapter() {
    super("com.belvarel.medical.tracker.glucose.GlucoseCardFragment", "members/com.belvarel.medical.tracker.glucose.GlucoseCardFragment", false, GlucoseCardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependencies.
   * This method is called once per Binding
   * in a given object graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", GlucoseCardFragment.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", GlucoseCardFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", GlucoseCardFragment.class, getClass().getClassLoader());
    // The members/ key asks for CardFragment's field injection rather than a provider of
    // CardFragment instances.
    supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", GlucoseCardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information,
   * such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All are member-injection dependencies, because the no-argument constructor needs none of
    // them.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public GlucoseCardFragment get() {
    // Fields are still null inside the constructor, since injection happens only after
    // construction.
    GlucoseCardFragment result = new GlucoseCardFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects {@code @Inject} fields and methods on {@code
   * object} and its supertypes.
   *
   * @param object Object on which to inject fields and methods
   */
  @Override public void injectMembers(GlucoseCardFragment object) {
    // This class's fields are set first, then CardFragment's through supertype.
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
