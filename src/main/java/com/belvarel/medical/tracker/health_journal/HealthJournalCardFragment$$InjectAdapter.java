/*
 * Lets Dagger create and inject HealthJournalCardFragment. attach resolves bindings for the
 * database helper, the analytics service, the Otto bus and the service manager, plus the
 * CardFragment member injector. getDependencies lists all five as members-injection dependencies.
 * injectMembers then sets the four fields from their bindings and delegates to the CardFragment
 * injector, so inherited fields are filled on the same object.
 */
package com.belvarel.medical.tracker.health_journal;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HealthJournalCardFragment$$InjectAdapter extends Binding<HealthJournalCardFragment> {
  private Binding<UserDataDbHelper> dataDbHelper;
  private Binding<MixpanelService> mMixpanelService;
  private Binding<Bus> mBus;
  private Binding<ServiceManager> serviceManager;
  private Binding<CardFragment> supertype;

  public HealthJournalCardFragment$$InjectAdapter() {
    // The false flag makes this binding unscoped: each get returns a freshly constructed fragment.
    super("com.belvarel.medical.tracker.health_journal.HealthJournalCardFragment", "members/com.belvarel.medical.tracker.health_journal.HealthJournalCardFragment", false, HealthJournalCardFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", HealthJournalCardFragment.class, getClass().getClassLoader());
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", HealthJournalCardFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HealthJournalCardFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", HealthJournalCardFragment.class, getClass().getClassLoader());
    // Requests the superclass member injector through the members/ key; it is used only for
    // injectMembers and supplies no instance.
    supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", HealthJournalCardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataDbHelper);
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HealthJournalCardFragment get() {
    // Uses the public no-argument constructor and then injects; attach must already have run, or
    // every binding here is still null.
    HealthJournalCardFragment result = new HealthJournalCardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HealthJournalCardFragment object) {
    object.dataDbHelper = dataDbHelper.get();
    object.mMixpanelService = mMixpanelService.get();
    object.mBus = mBus.get();
    object.serviceManager = serviceManager.get();
    // Superclass fields are set after this class's own fields.
    supertype.injectMembers(object);
  }

}
