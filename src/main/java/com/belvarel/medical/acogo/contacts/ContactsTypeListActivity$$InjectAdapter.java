/*
 * Dagger injection binding for ContactsTypeListActivity, in the same shape as the one for
 * ContactsListActivity. attach resolves the ServiceManager, UserDataDbHelper and
 * AxialBaseActivity-members bindings. getDependencies lists them for the graph. get builds the
 * activity with its no-argument constructor and injects it. injectMembers sets the two fields and
 * then runs the superclass injection. attach has to run first, or the binding fields are null.
 */
package com.belvarel.medical.acogo.contacts;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsTypeListActivity$$InjectAdapter extends Binding<ContactsTypeListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public ContactsTypeListActivity$$InjectAdapter() {
    // Provide key, members key, not a singleton, and the class that requires the binding.
    super("com.belvarel.medical.acogo.contacts.ContactsTypeListActivity", "members/com.belvarel.medical.acogo.contacts.ContactsTypeListActivity", false, ContactsTypeListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ContactsTypeListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ContactsTypeListActivity.class, getClass().getClassLoader());
    // A members binding for the superclass, requested with different flags from the field
    // bindings.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", ContactsTypeListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is needed only for member injection, so getBindings stays empty.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsTypeListActivity get() {
    // The no-argument constructor gets nothing. All fields come from injectMembers.
    ContactsTypeListActivity result = new ContactsTypeListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsTypeListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Runs after this class's own fields, and fills what AxialBaseActivity declares.
    supertype.injectMembers(object);
  }

}
