package com.belvarel.medical.location;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<LocationInfoActivity>} implementation which allows
 * reflection-free injection of the members of {@link LocationInfoActivity}.
 */
@SuppressWarnings("unchecked")
public final class LocationInfoActivity$$InjectAdapter extends Binding<LocationInfoActivity>
    {
  /**
   * Bindings for the two injected fields, plus BaseActivity's members.
   */
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseActivity> supertype;

  /**
   * Creates a new {@code LocationInfoActivity$$InjectAdapter} object.
   */
  public LocationInfoActivity$$InjectAdapter() {
    // Keys are the provide key and the members key; false marks this binding as not a singleton.
    super("com.belvarel.medical.location.LocationInfoActivity",
        "members/com.belvarel.medical.location.LocationInfoActivity", false,
        LocationInfoActivity.class);
  }

  /**
   * Associates this binding with the underlying deps.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    userDataDbHelper =
        (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
            LocationInfoActivity.class, getClass().getClassLoader());
    serviceManager =
        (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager",
            LocationInfoActivity.class, getClass().getClassLoader());
    // Requested by its members key, so BaseActivity's fields are injected into the same instance.
    supertype =
        (Binding<BaseActivity>)linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity",
            LocationInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects direct dependencies of this binding.
   * @param injectMembersBindings a deps set to add the member-injection deps to.
   */
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings,
        final Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly instantiated and injected instance.
   */
  @Override
  public LocationInfoActivity get() {
    final LocationInfoActivity result = new LocationInfoActivity();
    // Fields are injected right after construction, before the instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects registered members to an already instantiated instance.
   */
  @Override
  public void injectMembers(final LocationInfoActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // This class's fields are set first, then BaseActivity's.
    supertype.injectMembers(object);
  }
}
