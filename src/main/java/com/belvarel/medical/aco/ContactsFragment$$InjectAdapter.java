/*
 * Creates ContactsFragment instances for Dagger's object graph and fills in their injected fields.
 * attach must run first, because it asks the Linker for the UserDataDbHelper, ServiceManager and
 * AxialBaseFragment member bindings that get and injectMembers later read. getDependencies reports
 * the same three bindings so the graph can check them.
 */
package com.belvarel.medical.aco;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@code ContactsFragment} and injects its
 * {@code userDataDbHelper} and {@code serviceManager} fields, then the supertype's members.
 */
public final class ContactsFragment$$InjectAdapter extends Binding<ContactsFragment> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseFragment> supertype;

  public ContactsFragment$$InjectAdapter() {
    // The first key names the fragment type and the second names its members injection, and false
    // marks the binding as not a singleton.
    super("com.belvarel.medical.aco.ContactsFragment",
        "members/com.belvarel.medical.aco.ContactsFragment", false, ContactsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding(
        "com.belvarel.db.encrypted_db.UserDataDbHelper", ContactsFragment.class,
        getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding(
        "com.belvarel.network.ServiceManager", ContactsFragment.class,
        getClass().getClassLoader());
    // This uses the members key, so only field injection into the supertype is requested, not a
    // way to construct it.
    supertype = (Binding<AxialBaseFragment>) linker.requestBinding(
        "members/com.belvarel.common.AxialBaseFragment", ContactsFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set because only injectMembers uses them, and
    // getBindings stays empty because the constructor takes no arguments.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsFragment get() {
    ContactsFragment result = new ContactsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsFragment object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // This runs after the subclass fields are set, so AxialBaseFragment's own injected fields are
    // filled last.
    supertype.injectMembers(object);
  }
}
