/*
 * Wires a ProviderInfoActivity into Dagger's object graph. attach resolves bindings for the
 * service manager, the encrypted user-data helper and the base activity's members, and
 * getDependencies reports them. injectMembers copies the resolved values into the activity's
 * fields and then delegates to the base class. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.belvarel.medical.acogo.providers;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.acogo.BaseAcoGoInfoActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for {@link com.belvarel.medical.acogo.providers.ProviderInfoActivity}.
 */
public final class ProviderInfoActivity$$InjectAdapter extends Binding<ProviderInfoActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<BaseAcoGoInfoActivity> supertype;

  public ProviderInfoActivity$$InjectAdapter() {
    // The first key serves provision and the second, prefixed with members/, serves field
    // injection. The false flag marks the binding as not a singleton, so each get builds a new
    // activity.
    super("com.belvarel.medical.acogo.providers.ProviderInfoActivity", "members/com.belvarel.medical.acogo.providers.ProviderInfoActivity", false, com.belvarel.medical.acogo.providers.ProviderInfoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", com.belvarel.medical.acogo.providers.ProviderInfoActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", com.belvarel.medical.acogo.providers.ProviderInfoActivity.class, getClass().getClassLoader());
    // The members/ key requests only the superclass's field injection, not a provided instance of
    // it.
    supertype = (Binding<BaseAcoGoInfoActivity>) linker.requestBinding("members/com.belvarel.medical.acogo.BaseAcoGoInfoActivity", com.belvarel.medical.acogo.providers.ProviderInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set and getBindings stays empty, since the activity
    // is built with its no-argument constructor and takes no injected constructor parameters.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProviderInfoActivity get() {
    com.belvarel.medical.acogo.providers.ProviderInfoActivity result = new com.belvarel.medical.acogo.providers.ProviderInfoActivity();
    // get builds the instance first and then fills it, so injected fields are never read during
    // construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.belvarel.medical.acogo.providers.ProviderInfoActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // This class's own fields are set first, then the supertype binding fills the fields declared
    // on BaseAcoGoInfoActivity.
    supertype.injectMembers(object);
  }

}
