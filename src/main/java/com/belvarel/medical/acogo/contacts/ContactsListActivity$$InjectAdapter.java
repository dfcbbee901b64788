/*
 * Dagger injection binding for ContactsListActivity. attach asks the linker for the ServiceManager
 * and UserDataDbHelper bindings, and for the AxialBaseActivity members binding. getDependencies
 * reports all three to the graph. injectMembers fills the two fields and then lets the superclass
 * binding inject its own members. attach must run before get or injectMembers, or the binding
 * fields are still null.
 */
package com.belvarel.medical.acogo.contacts;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsListActivity$$InjectAdapter extends Binding<ContactsListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public ContactsListActivity$$InjectAdapter() {
    // The first key is for providing the type, the "members/" key is for member injection, and
    // false marks it as not a singleton.
    super("com.belvarel.medical.acogo.contacts.ContactsListActivity", "members/com.belvarel.medical.acogo.contacts.ContactsListActivity", false, ContactsListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ContactsListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ContactsListActivity.class, getClass().getClassLoader());
    // Unlike the two field requests, this one asks for the superclass's member injection, with
    // extra flags.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", ContactsListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the member-injection set. get calls only the no-argument constructor, so
    // nothing is needed for construction.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsListActivity get() {
    // Built with no arguments. Every dependency arrives through injectMembers.
    ContactsListActivity result = new ContactsListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Superclass members are filled after this class's own two fields.
    supertype.injectMembers(object);
  }

}
