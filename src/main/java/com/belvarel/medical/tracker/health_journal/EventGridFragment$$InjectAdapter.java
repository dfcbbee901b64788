/*
 * Supplies and fills EventGridFragment instances for Dagger's object graph. The linker first calls
 * attach to resolve one binding per injected field plus one for the AxialBaseFragment members.
 * getDependencies then reports all of them as members-injection dependencies. get or injectMembers
 * reads each binding to set the fragment's fields, then hands the same object to the superclass
 * binding. attach has to run before get or injectMembers, because until then every binding field
 * is null.
 */
package com.belvarel.medical.tracker.health_journal;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventGridFragment$$InjectAdapter extends Binding<EventGridFragment> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mPersistence;
  private Binding<Bus> mBus;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseFragment> supertype;

  public EventGridFragment$$InjectAdapter() {
    // Registers under both the provide key and the members key of EventGridFragment; the false
    // flag means each get call builds a new fragment rather than reusing one.
    super("com.belvarel.medical.tracker.health_journal.EventGridFragment", "members/com.belvarel.medical.tracker.health_journal.EventGridFragment", false, EventGridFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", EventGridFragment.class, getClass().getClassLoader());
    mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", EventGridFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventGridFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", EventGridFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector rather than a provider of
    // AxialBaseFragment instances.
    supertype = (Binding<AxialBaseFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseFragment", EventGridFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EventGridFragment get() {
    EventGridFragment result = new EventGridFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventGridFragment object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mPersistence = mPersistence.get();
    object.mBus = mBus.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
