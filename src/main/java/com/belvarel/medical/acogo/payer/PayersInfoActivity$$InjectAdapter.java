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
public final class PayersInfoActivity$$InjectAdapter extends Binding<PayersInfoActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  /**
   * The binding is not a singleton, so each get() yields a new activity.
   */
  public PayersInfoActivity$$InjectAdapter() {
    super("com.belvarel.medical.acogo.payer.PayersInfoActivity", "members/com.belvarel.medical.acogo.payer.PayersInfoActivity", false, PayersInfoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PayersInfoActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PayersInfoActivity.class, getClass().getClassLoader());
    // Requested by its members key, so the base class is only field-injected and never constructed
    // through this binding.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", PayersInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve bindings for dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set because nothing comes in through the constructor.
    // getBindings stays empty.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a constructed and injected instances for {@code PayersInfoActivity}.
   */
  @Override
  public PayersInfoActivity get() {
    // Constructed with the no-arg constructor, then injected.
    PayersInfoActivity result = new PayersInfoActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the given instance, and any of its
   * supertypes
   */
  @Override
  public void injectMembers(PayersInfoActivity object) {
    // This class's own fields are set first, then the supertype's @Inject fields.
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }
}
