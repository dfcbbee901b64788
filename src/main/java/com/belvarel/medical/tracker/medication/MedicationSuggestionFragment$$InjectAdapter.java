package com.belvarel.medical.tracker.medication;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link MedicationSuggestionFragment}
 *
 * @see MedicationSuggestionFragment
 * @generated
 */
public final class MedicationSuggestionFragment$$InjectAdapter extends Binding<MedicationSuggestionFragment> {
  private Binding<Bus> mBus;
  private Binding<ServiceManager> serviceManager;
  private Binding<SharedPersistence> sharedPersistence;
  private Binding<UserDataDbHelper> userDatabaseHelper;
  private Binding<AxialBaseFragment> supertype;

  /**
   * Creates a new binding to {@link MedicationSuggestionFragment}
   *
   * @generated
   */
  public MedicationSuggestionFragment$$InjectAdapter() {
    super("com.belvarel.medical.tracker.medication.MedicationSuggestionFragment", "members/com.belvarel.medical.tracker.medication.MedicationSuggestionFragment", false, MedicationSuggestionFragment.class);
  }

  /**
   * Links the bindings that this adapter depends on.
   *
   * @generated
   */
  public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MedicationSuggestionFragment.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", MedicationSuggestionFragment.class, getClass().getClassLoader());
    sharedPersistence = (Binding<SharedPersistence>)linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", MedicationSuggestionFragment.class, getClass().getClassLoader());
    userDatabaseHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", MedicationSuggestionFragment.class, getClass().getClassLoader());
    supertype = (Binding<AxialBaseFragment>)linker.requestBinding("members/com.belvarel.common.AxialBaseFragment", MedicationSuggestionFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   *
   * @generated
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(sharedPersistence);
    injectMembersBindings.add(userDatabaseHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MedicationSuggestionFragment get() {
    MedicationSuggestionFragment result = new MedicationSuggestionFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, 
   * as well as any inherited fields in its superclass hierarchy.
   *
   * @generated
   */
  @Override
  public void injectMembers(MedicationSuggestionFragment object) {
    object.mBus = mBus.get();
    object.serviceManager = serviceManager.get();
    object.sharedPersistence = sharedPersistence.get();
    object.userDatabaseHelper = userDatabaseHelper.get();
    supertype.injectMembers(object);
  }

}
