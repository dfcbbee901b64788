/*
 * Supplies Dagger with a binding for SNFListActivity. attach looks up the bindings for
 * ServiceManager, UserDataDbHelper and the members of BaseAcoGoListActivity, and getDependencies
 * reports them. injectMembers fills the activity's two fields and then passes the object to the
 * superclass binding. attach must run before get or injectMembers, because both read the bindings
 * it stores.
 */
package com.belvarel.medical.acogo.snf;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.acogo.BaseAcoGoListActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SNFListActivity$$InjectAdapter extends Binding<SNFListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<BaseAcoGoListActivity> supertype;

  public SNFListActivity$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key. false marks
    // the binding as not a singleton.
    super("com.belvarel.medical.acogo.snf.SNFListActivity", "members/com.belvarel.medical.acogo.snf.SNFListActivity", false, SNFListActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", SNFListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", SNFListActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only its field injection is linked.
    supertype = (Binding<BaseAcoGoListActivity>) linker.requestBinding("members/com.belvarel.medical.acogo.BaseAcoGoListActivity", SNFListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three belong to members injection, since get only calls the no-arg constructor and then
    // injectMembers.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SNFListActivity get() {
    SNFListActivity result = new SNFListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SNFListActivity object) {
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
