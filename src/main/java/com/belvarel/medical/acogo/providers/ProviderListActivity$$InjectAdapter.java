/*
 * Lets Dagger's runtime build and fill a ProviderListActivity. attach looks up bindings for the
 * two injected fields and for the superclass's members, and getDependencies hands them to the
 * linker. injectMembers copies the field values into an instance and then passes it to the
 * superclass binding. attach must run before get or injectMembers, since the three binding fields
 * stay null until then.
 */
package com.belvarel.medical.acogo.providers;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.acogo.BaseAcoGoListActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ProviderListActivity}. It has three responsibilities: <ul> <li>Inject fields
 * annotated with {@code @Inject}. <li>Satisfy dependency requests from objects of the {@code
 * ProviderListActivity} type. <li>Inject members annotated with {@code @Inject}. </ul>
 */
public final class ProviderListActivity$$InjectAdapter
    extends Binding<ProviderListActivity> {

  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<BaseAcoGoListActivity> supertype;

  public ProviderListActivity$$InjectAdapter() {
    super("com.belvarel.medical.acogo.providers.ProviderListActivity",
        "members/com.belvarel.medical.acogo.providers.ProviderListActivity", false,
        ProviderListActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager",
        ProviderListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
        ProviderListActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseAcoGoListActivity, so fields declared
    // there are filled on the same object.
    supertype =
        (Binding<BaseAcoGoListActivity>) linker.requestBinding("members/com.belvarel.medical.acogo.BaseAcoGoListActivity",
            ProviderListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into getBindings, because the constructor takes
    // no arguments.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public ProviderListActivity get() {
    ProviderListActivity result = new ProviderListActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ProviderListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // The superclass fields are filled after this class's own two fields.
    supertype.injectMembers(object);
  }
}
