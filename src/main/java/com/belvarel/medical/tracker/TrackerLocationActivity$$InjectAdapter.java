/*
 * Dagger binding that builds and injects `TrackerLocationActivity`. `attach` resolves the Otto
 * `Bus` binding and the members injector of `AxialBaseActivity`. `injectMembers` sets `mBus` and
 * then injects the inherited fields through that supertype binding. `attach` must run before `get`
 * or `injectMembers`.
 */
package com.belvarel.medical.tracker;

import com.belvarel.common.AxialBaseActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TrackerLocationActivity$$InjectAdapter extends Binding<TrackerLocationActivity> {
  private Binding<Bus> mBus;
  private Binding<AxialBaseActivity> supertype;

  public TrackerLocationActivity$$InjectAdapter() {
    // Provision key, members key, and false for not a singleton.
    super("com.belvarel.medical.tracker.TrackerLocationActivity", "members/com.belvarel.medical.tracker.TrackerLocationActivity", false, TrackerLocationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TrackerLocationActivity.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", TrackerLocationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrackerLocationActivity get() {
    TrackerLocationActivity result = new TrackerLocationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrackerLocationActivity object) {
    object.mBus = mBus.get();
    // The subclass field is set first, then the base class members.
    supertype.injectMembers(object);
  }

}
