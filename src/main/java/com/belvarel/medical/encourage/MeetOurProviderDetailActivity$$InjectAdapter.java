/*
 * Creates MeetOurProviderDetailActivity instances and fills their injected fields for Dagger's
 * object graph. attach looks up the bindings by key, getDependencies reports them to the graph,
 * and get or injectMembers uses them. attach has to run before get or injectMembers, because until
 * then the three binding fields are null.
 */
package com.belvarel.medical.encourage;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MeetOurProviderDetailActivity$$InjectAdapter extends Binding<MeetOurProviderDetailActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public MeetOurProviderDetailActivity$$InjectAdapter() {
    // The arguments are the key for providing the activity, the key for injecting its members,
    // false for not a singleton, and the class that needs the binding.
    super("com.belvarel.medical.encourage.MeetOurProviderDetailActivity", "members/com.belvarel.medical.encourage.MeetOurProviderDetailActivity", false, MeetOurProviderDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", MeetOurProviderDetailActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", MeetOurProviderDetailActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injection, not for an AxialBaseActivity
    // instance.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", MeetOurProviderDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are member-injection dependencies. getBindings stays empty because
    // construction uses the no-argument constructor.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MeetOurProviderDetailActivity get() {
    MeetOurProviderDetailActivity result = new MeetOurProviderDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MeetOurProviderDetailActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // The superclass's fields are filled after this class's two fields.
    supertype.injectMembers(object);
  }

}
