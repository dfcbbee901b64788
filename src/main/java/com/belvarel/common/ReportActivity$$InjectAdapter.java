package com.belvarel.common;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link ReportActivity}.
 */
public final class ReportActivity$$InjectAdapter extends Binding<ReportActivity> {
  private Binding<UserDataDbHelper> dataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public ReportActivity$$InjectAdapter() {
    super(null, "members/com.belvarel.common.ReportActivity", false,
        ReportActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    dataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
        ReportActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager",
        ReportActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity",
        ReportActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a list of this binding's dependencies. Use
   * {@link Binding#getDependencies} for public APIs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects all the fields marked with {@code @Inject} in the given object.
   */
  @Override
  public void injectMembers(ReportActivity object) {
    object.dataDbHelper = dataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
