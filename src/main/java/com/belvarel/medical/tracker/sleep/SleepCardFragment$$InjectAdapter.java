/*
 * Dagger binding that builds a SleepCardFragment and fills its injected fields. attach asks the
 * Linker for bindings of the three field types and for the members binding of CardFragment.
 * getDependencies reports all four as member-injection dependencies. get creates a fragment and
 * runs injectMembers, which sets this class's fields and then hands the same object to the parent
 * binding. attach has to run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package com.belvarel.medical.tracker.sleep;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SleepCardFragment$$InjectAdapter extends Binding<SleepCardFragment> {
   private Binding<MixpanelService> mixpanelService;
   private Binding<UserDataDbHelper> userDataDbHelper;
   private Binding<ServiceManager> serviceManager;
   private Binding<CardFragment> supertype;

   public SleepCardFragment$$InjectAdapter() {
      // The provide key is the class name and the members key adds the "members/" prefix; false
      // marks the binding as not a singleton.
      super("com.belvarel.medical.tracker.sleep.SleepCardFragment", "members/com.belvarel.medical.tracker.sleep.SleepCardFragment", false, com.belvarel.medical.tracker.sleep.SleepCardFragment.class);
   }

   @Override
   public void attach(Linker linker) {
      mixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", com.belvarel.medical.tracker.sleep.SleepCardFragment.class, getClass().getClassLoader());
      userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", com.belvarel.medical.tracker.sleep.SleepCardFragment.class, getClass().getClassLoader());
      serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", com.belvarel.medical.tracker.sleep.SleepCardFragment.class, getClass().getClassLoader());
      // The members key asks for injection into an existing object, so CardFragment's fields are
      // filled on this fragment rather than on a new instance.
      supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", com.belvarel.medical.tracker.sleep.SleepCardFragment.class, getClass().getClassLoader(), false, true);
   }

   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All four go into the members set and none into the get set, because get builds the object
      // with a no-argument constructor.
      injectMembersBindings.add(mixpanelService);
      injectMembersBindings.add(userDataDbHelper);
      injectMembersBindings.add(serviceManager);
      injectMembersBindings.add(supertype);
   }

   @Override
   public com.belvarel.medical.tracker.sleep.SleepCardFragment get() {
      com.belvarel.medical.tracker.sleep.SleepCardFragment result = new com.belvarel.medical.tracker.sleep.SleepCardFragment();
      injectMembers(result);
      return result;
   }

   @Override
   public void injectMembers(com.belvarel.medical.tracker.sleep.SleepCardFragment object) {
      object.mixpanelService = mixpanelService.get();
      object.userDataDbHelper = userDataDbHelper.get();
      object.serviceManager = serviceManager.get();
      // The subclass fields are set first, and then the parent's injected fields are filled on the
      // same object.
      supertype.injectMembers(object);
   }
}
