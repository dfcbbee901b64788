/*
 * Lets the injector create and fill a MoodHistoryActivity. attach requests the ServiceManager
 * binding and the ReportActivity members binding. getDependencies lists both bindings as
 * member-injection dependencies. injectMembers assigns serviceManager and then lets the superclass
 * binding fill the inherited fields of the same object. attach must run before get or
 * injectMembers, since both binding fields are null until then.
 */
package com.belvarel.medical.tracker.mood;

import com.belvarel.common.ReportActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MoodHistoryActivity$$InjectAdapter extends Binding<MoodHistoryActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<ReportActivity> supertype;

  public MoodHistoryActivity$$InjectAdapter() {
    // The plain class name is the key for providing the type and the "members/" key is the key for
    // its field injection; false means it is not a singleton.
    super("com.belvarel.medical.tracker.mood.MoodHistoryActivity", "members/com.belvarel.medical.tracker.mood.MoodHistoryActivity", false, MoodHistoryActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", MoodHistoryActivity.class, getClass().getClassLoader());
    // The trailing false and true arguments allow the ReportActivity members binding even if that
    // class declares no injected fields itself.
    supertype = (Binding<ReportActivity>) linker.requestBinding("members/com.belvarel.common.ReportActivity", MoodHistoryActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MoodHistoryActivity get() {
    MoodHistoryActivity result = new MoodHistoryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MoodHistoryActivity object) {
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
