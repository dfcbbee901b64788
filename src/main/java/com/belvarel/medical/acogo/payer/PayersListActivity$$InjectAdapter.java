package com.belvarel.medical.acogo.payer;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject method.
 */
public final class PayersListActivity$$InjectAdapter extends Binding<PayersListActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  /**
   * The binding is not a singleton, so each get() creates a new activity.
   */
  public PayersListActivity$$InjectAdapter() {
    super("com.belvarel.medical.acogo.payer.PayersListActivity", "members/com.belvarel.medical.acogo.payer.PayersListActivity", false, PayersListActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PayersListActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PayersListActivity.class, getClass().getClassLoader());
    // Uses the base class's members key, so the base class is only field-injected and never
    // constructed here.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", PayersListActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve bindings for dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies are members bindings, since the activity takes nothing through its
    // constructor. getBindings is left empty.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a constructed and injected instances for {@code PayersListActivity}.
   */
  @Override
  public PayersListActivity get() {
    // Uses the no-arg constructor, then field injection.
    PayersListActivity result = new PayersListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the given instance, and any of its
   * supertypes
   */
  @Override
  public void injectMembers(PayersListActivity object) {
    // This class's own @Inject fields are set first, then the supertype injects its fields.
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }
}
