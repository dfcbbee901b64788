/*
 * Dagger 1 binding that constructs and field-injects NotificationActivity. attach must run first:
 * it asks the linker for the UserDataDbHelper and ServiceManager bindings plus BaseActivity's
 * members binding. getDependencies reports all three as members-injection dependencies. get and
 * injectMembers then use those resolved bindings.
 */
package com.belvarel.notification.ui;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationActivity$$InjectAdapter extends Binding<NotificationActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseActivity> supertype;

  public NotificationActivity$$InjectAdapter() {
    super("com.belvarel.notification.ui.NotificationActivity", "members/com.belvarel.notification.ui.NotificationActivity", false, NotificationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", NotificationActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", NotificationActivity.class, getClass().getClassLoader());
    // The members/ key requests field injection for the superclass, not a provided BaseActivity
    // instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", NotificationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationActivity get() {
    NotificationActivity result = new NotificationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationActivity object) {
    // The two fields are assigned directly, which works because the activity declares them without
    // private. Superclass fields are filled afterwards through the supertype binding.
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
