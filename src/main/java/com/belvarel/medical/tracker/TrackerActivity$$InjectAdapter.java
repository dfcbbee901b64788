/*
 * Dagger binding that builds and injects `TrackerActivity`. `attach` looks up, by string key, the
 * bindings for the three injected fields and for the members of `DeprecatedAxialBaseActivity`.
 * `getDependencies` reports all four as members-injection dependencies. `get` makes a new activity
 * and runs `injectMembers`, which fills the fields from those bindings and then lets the supertype
 * binding inject the inherited members. `attach` has to run first, since until then every binding
 * field here is null.
 */
package com.belvarel.medical.tracker;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TrackerActivity$$InjectAdapter extends Binding<TrackerActivity> {
  private Binding<SharedPersistence> mPersistence;
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public TrackerActivity$$InjectAdapter() {
    // The first key is used for provision and the "members/" key for field injection; the false
    // argument marks the binding as not a singleton.
    super("com.belvarel.medical.tracker.TrackerActivity", "members/com.belvarel.medical.tracker.TrackerActivity", false, TrackerActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", TrackerActivity.class, getClass().getClassLoader());
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", TrackerActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", TrackerActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the supertype's members injector rather than a provider, so
    // `injectMembers` below can inject the fields the activity inherits.
    supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", TrackerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrackerActivity get() {
    TrackerActivity result = new TrackerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrackerActivity object) {
    // Each `get` call asks the linked binding for a value, so the same service instance is reused
    // only if that binding is itself scoped that way.
    object.mPersistence = mPersistence.get();
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // The supertype is injected after this class's own three fields.
    supertype.injectMembers(object);
  }

}
