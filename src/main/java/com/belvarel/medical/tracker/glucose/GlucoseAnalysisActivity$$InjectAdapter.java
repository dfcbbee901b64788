/*
 * Wires dependency injection for the glucose analysis screen: attach looks up bindings for the
 * database helper, the service manager and the parent AnalysisActivity's members, and get or
 * injectMembers later read from them. attach must run first, because injectMembers dereferences
 * those bindings. Injection fills this class's two fields, then hands the same object to the
 * parent binding so inherited fields are set too.
 */
package com.belvarel.medical.tracker.glucose;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.AnalysisActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects fields annotated with
 * <code>@Inject</code>.
 */
public final class GlucoseAnalysisActivity$$InjectAdapter
    extends Binding<GlucoseAnalysisActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AnalysisActivity> supertype;

  public GlucoseAnalysisActivity$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get call builds a new activity.
    super(
        "com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity",
        "members/com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity",
        false,
        GlucoseAnalysisActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", GlucoseAnalysisActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", GlucoseAnalysisActivity.class, getClass().getClassLoader());
    // The members/ key asks for the parent type's field injector rather than for a provider of it.
    supertype = (Binding<AnalysisActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AnalysisActivity", GlucoseAnalysisActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members-injection dependencies and none as a get dependency.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GlucoseAnalysisActivity get() {
    GlucoseAnalysisActivity result = new GlucoseAnalysisActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GlucoseAnalysisActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
