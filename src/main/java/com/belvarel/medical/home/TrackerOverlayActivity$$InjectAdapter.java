/*
 * Fills TrackerOverlayActivity's injected database helper as part of Dagger's runtime graph.
 * attach resolves the helper and the members binding of the deprecated BaseActivity.
 * getDependencies reports both bindings. injectMembers sets the helper before passing the object
 * on for inherited fields. attach must run before get or injectMembers, which read its bindings.
 */
package com.belvarel.medical.home;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TrackerOverlayActivity$$InjectAdapter extends Binding<TrackerOverlayActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<BaseActivity> supertype;

  public TrackerOverlayActivity$$InjectAdapter() {
    // Registered under the plain and members/ keys for this class; false marks it as not a
    // singleton.
    super("com.belvarel.medical.home.TrackerOverlayActivity", "members/com.belvarel.medical.home.TrackerOverlayActivity", false, TrackerOverlayActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", TrackerOverlayActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", TrackerOverlayActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrackerOverlayActivity get() {
    TrackerOverlayActivity result = new TrackerOverlayActivity();
    // A directly built instance is filled through the same injectMembers path as a system-created
    // one.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrackerOverlayActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    // The BaseActivity binding fills inherited fields after this class's own field is set.
    supertype.injectMembers(object);
  }

}
