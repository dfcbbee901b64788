/*
 * Provides Dagger's binding for CreateNewProfileActivity. attach looks up the three service
 * bindings and the base-activity members binding, and getDependencies reports them to the graph.
 * get or injectMembers then copies the resolved values into the activity's fields. attach must run
 * before get or injectMembers, since the binding fields stay null until then.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CreateNewProfileActivity$$InjectAdapter extends Binding<CreateNewProfileActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  /**
   * The second key carries the "members/" prefix, the key under which this adapter injects an
   * existing instance; false marks the binding as not a singleton.
   */
  public CreateNewProfileActivity$$InjectAdapter() {
    super("com.belvarel.medical.authentication.CreateNewProfileActivity", "members/com.belvarel.medical.authentication.CreateNewProfileActivity", false, CreateNewProfileActivity.class);
  }

  /**
   * {@inheritDoc}
   *
   * @param linker the linker used to lookup other bindings.
   */
  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", CreateNewProfileActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", CreateNewProfileActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CreateNewProfileActivity.class, getClass().getClassLoader());
    // The base activity is requested by its members key with mustHaveInjections false, so linking
    // still succeeds when that class declares no injected fields of its own.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", CreateNewProfileActivity.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * {@inheritDoc}
   *
   * @param injectMembersBindings Set of {@link Binding}s for members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into getBindings, because this adapter only fills
    // fields and passes no constructor arguments.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * @return a new injected instance of {@link CreateNewProfileActivity}.
   */
  @Override
  public CreateNewProfileActivity get() {
    CreateNewProfileActivity result = new CreateNewProfileActivity();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * @param object An instance of {@link CreateNewProfileActivity} in which to inject the members.
   */
  @Override
  public void injectMembers(CreateNewProfileActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Base-class fields are filled last, after this class's own three fields.
    supertype.injectMembers(object);
  }

}
