/*
 * Fills ProviderProfileActivity's injected database helper as part of Dagger's runtime graph.
 * attach looks up two bindings by key string. getDependencies reports both as members-injection
 * dependencies. injectMembers sets the helper field and then hands the same object to the
 * AxialBaseActivity binding for its inherited fields. attach must run before get or injectMembers,
 * because both read the bindings it stores.
 */
package com.belvarel.medical.home;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProviderProfileActivity$$InjectAdapter extends Binding<ProviderProfileActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public ProviderProfileActivity$$InjectAdapter() {
    // The plain key and the members/ key both name this class; the false argument marks the
    // binding as not a singleton.
    super("com.belvarel.medical.home.ProviderProfileActivity", "members/com.belvarel.medical.home.ProviderProfileActivity", false, ProviderProfileActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ProviderProfileActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", ProviderProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProviderProfileActivity get() {
    ProviderProfileActivity result = new ProviderProfileActivity();
    // get builds the activity with its no-argument constructor and fills it through the same path
    // used for activities the system created.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProviderProfileActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    // The superclass binding runs after this class's field is set, so AxialBaseActivity's own
    // injected fields land on the same object.
    supertype.injectMembers(object);
  }

}
