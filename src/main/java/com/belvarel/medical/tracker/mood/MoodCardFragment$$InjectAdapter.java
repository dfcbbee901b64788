package com.belvarel.medical.tracker.mood;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import dagger.internal.Binding;
import dagger.internal.Linker;
import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation that constructs instances of
 * {@link com.belvarel.medical.tracker.mood.MoodCardFragment} and then uses field
 * injection to inject dependencies into the new object and its supertypes.
 */
public final class MoodCardFragment$$InjectAdapter extends Binding<com.belvarel.medical.tracker.mood.MoodCardFragment> {
  private Binding<UserDataDbHelper> userDBhelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<MixpanelService> mixpanelService;
  private Binding<CardFragment> supertype;

  public MoodCardFragment$$InjectAdapter() {
    // Keyed both as a provider and as a members key. The false means it is not a singleton, so
    // each get() builds a new fragment.
    super("com.belvarel.medical.tracker.mood.MoodCardFragment", "members/com.belvarel.medical.tracker.mood.MoodCardFragment", false, com.belvarel.medical.tracker.mood.MoodCardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDBhelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", com.belvarel.medical.tracker.mood.MoodCardFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", com.belvarel.medical.tracker.mood.MoodCardFragment.class, getClass().getClassLoader());
    mixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", com.belvarel.medical.tracker.mood.MoodCardFragment.class, getClass().getClassLoader());
    // The supertype is linked by its members key so CardFragment's own fields get injected too.
    supertype = (Binding<CardFragment>)linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", com.belvarel.medical.tracker.mood.MoodCardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.  Returns a list of Bindings that this Binding
   * requires to function.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The fragment takes no constructor arguments, so every dependency is a member injection and
    // getBindings stays empty.
    injectMembersBindings.add(userDBhelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(mixpanelService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.belvarel.medical.tracker.mood.MoodCardFragment get() {
    // Built through the no-argument constructor, then filled in by injectMembers.
    com.belvarel.medical.tracker.mood.MoodCardFragment result = new com.belvarel.medical.tracker.mood.MoodCardFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields defined by this Binding's class and all supertypes.
   */
  @Override
  public void injectMembers(com.belvarel.medical.tracker.mood.MoodCardFragment object) {
    // Direct assignment works because a lateinit property exposes its backing field with the
    // property's public visibility; making one private breaks this.
    object.userDBhelper = userDBhelper.get();
    object.serviceManager = serviceManager.get();
    object.mixpanelService = mixpanelService.get();
    // Runs after this class's fields, so CardFragment's injections come last.
    supertype.injectMembers(object);
  }

}
