/*
 * Supplies and fills HealthSnapshotFragment through Dagger's Binding contract. attach must run
 * first, because it resolves the bindings that the other methods read, and until then those fields
 * are null. It resolves bindings for the fragment's three injected fields plus the members binding
 * of AxialBaseFragment, and getDependencies reports all four as members-injection dependencies.
 * get builds a fragment with its no-argument constructor and passes it to injectMembers, which
 * sets the three fields from their bindings and then lets the superclass binding fill the
 * inherited ones.
 */
package com.belvarel.medical.tracker.snapshot;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HealthSnapshotFragment$$InjectAdapter extends Binding<HealthSnapshotFragment> {
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseFragment> supertype;
  public HealthSnapshotFragment$$InjectAdapter() {
    // The first key provides instances and the members/ key serves field injection only. The false
    // flag marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment", "members/com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment", false, com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSharedPersistence = (Binding<SharedPersistence>)linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment.class, getClass().getClassLoader());
    // Requested under the members/ key because only the superclass's field injection is wanted,
    // not a way to construct AxialBaseFragment itself.
    supertype = (Binding<AxialBaseFragment>)linker.requestBinding("members/com.belvarel.common.AxialBaseFragment", com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }
  @Override
  public HealthSnapshotFragment get() {
    HealthSnapshotFragment result = new HealthSnapshotFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(HealthSnapshotFragment object) {
    object.mSharedPersistence = mSharedPersistence.get();
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }

}
