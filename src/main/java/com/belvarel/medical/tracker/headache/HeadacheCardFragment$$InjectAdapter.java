/*
 * Dagger binding that creates HeadacheCardFragment and fills its three injected fields. attach has
 * to run before get or injectMembers: it requests bindings for the analytics service, the user
 * data database helper, ServiceManager and the members of CardFragment, and the fields stay null
 * until then. getDependencies lists all four as members-injection dependencies and none as get
 * dependencies.
 */
package com.belvarel.medical.tracker.headache;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class file that enables getting proper injection Methods.
 */
public final class HeadacheCardFragment$$InjectAdapter extends Binding<HeadacheCardFragment> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<CardFragment> supertype;

  public HeadacheCardFragment$$InjectAdapter() {
    // Not a singleton: each get() builds a new fragment and injects it.
    super("com.belvarel.medical.tracker.headache.HeadacheCardFragment", "members/com.belvarel.medical.tracker.headache.HeadacheCardFragment", false, HeadacheCardFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", HeadacheCardFragment.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", HeadacheCardFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", HeadacheCardFragment.class, getClass().getClassLoader());
    // The superclass is requested by its "members/" key, so only its field injection is used and
    // never its construction.
    supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", HeadacheCardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeadacheCardFragment get() {
    HeadacheCardFragment result = new HeadacheCardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeadacheCardFragment object) {
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // The fragment's own fields are set first, then the superclass binding fills the fields
    // declared in CardFragment.
    supertype.injectMembers(object);
  }
}
