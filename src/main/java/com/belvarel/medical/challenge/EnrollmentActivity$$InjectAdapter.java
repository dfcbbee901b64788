/*
 * Supplies and injects EnrollmentActivity instances for the Dagger 1 object graph. attach must run
 * before injectMembers or get, since it fills the three binding fields. injectMembers then sets
 * the database helper and the service manager, and finally delegates to BaseActivity's member
 * binding for inherited fields.
 */
package com.belvarel.medical.challenge;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EnrollmentActivity$$InjectAdapter extends Binding<EnrollmentActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseActivity> supertype;

  public EnrollmentActivity$$InjectAdapter() {
    // Not a singleton: each get call builds a new activity.
    super("com.belvarel.medical.challenge.EnrollmentActivity", "members/com.belvarel.medical.challenge.EnrollmentActivity", false, EnrollmentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", EnrollmentActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", EnrollmentActivity.class, getClass().getClassLoader());
    // Requests BaseActivity's member-injection binding through the members/ key, so its fields are
    // filled after this class's own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", EnrollmentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnrollmentActivity get() {
    EnrollmentActivity result = new EnrollmentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnrollmentActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }
}
