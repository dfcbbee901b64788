package com.belvarel.medical.tracker;

import com.belvarel.common.ReportActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link TrackerReportActivity}'s injectable fields.
 */
public final class TrackerReportActivity$$InjectAdapter extends Binding<TrackerReportActivity> {
  private Binding<MixpanelService> mixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<ReportActivity> supertype;

  public TrackerReportActivity$$InjectAdapter() {
    // The third argument, false, marks this binding as not a singleton, so each get() builds a new
    // instance.
    super("com.belvarel.medical.tracker.TrackerReportActivity", "members/com.belvarel.medical.tracker.TrackerReportActivity", false, TrackerReportActivity.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   *
   * @param linker the linker which can be used to request bindings.
   */
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the key a provider is bound under.
    mixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", TrackerReportActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", TrackerReportActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", TrackerReportActivity.class, getClass().getClassLoader());
    // The trailing arguments request ReportActivity's members binding without requiring it to
    // declare @Inject fields.
    supertype = (Binding<ReportActivity>) linker.requestBinding("members/com.belvarel.common.ReportActivity", TrackerReportActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports this binding's dependencies.
   *
   * @param get set of dependencies needed to construct the instance.
   * @param injectMembers set of dependencies injected into the instance's members.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Every dependency is a member dependency, none a constructor one, because the activity is
    // built with its no-argument constructor.
    injectMembers.add(mixpanelService);
    injectMembers.add(userDataDbHelper);
    injectMembers.add(serviceManager);
    injectMembers.add(supertype);
  }

  /**
   * Returns a new instance with its injectable members populated.
   */
  @Override public TrackerReportActivity get() {
    TrackerReportActivity result = new TrackerReportActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   *
   * @param object the instance whose members should be injected.
   */
  @Override public void injectMembers(TrackerReportActivity object) {
    object.mixpanelService = mixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // The superclass's fields are injected after this class's own three fields.
    supertype.injectMembers(object);
  }

}
