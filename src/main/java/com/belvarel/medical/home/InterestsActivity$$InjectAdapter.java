package com.belvarel.medical.home;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code com.belvarel.medical.home.InterestsActivity}.
 */
public final class InterestsActivity$$InjectAdapter extends Binding<InterestsActivity>
{
  private Binding<ServiceManager> serviceManager;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public InterestsActivity$$InjectAdapter()
  {
    // The false flag means each get() builds a new InterestsActivity instead of sharing one.
    super("com.belvarel.medical.home.InterestsActivity", "members/com.belvarel.medical.home.InterestsActivity", false, InterestsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", InterestsActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", InterestsActivity.class, getClass().getClassLoader());
    // The "members/" key requests only field injection for AxialBaseActivity, not construction.
    supertype = (Binding<AxialBaseActivity>)linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", InterestsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the @Provides and @Inject
   * members according to the dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code com.belvarel.medical.home.InterestsActivity}.
   */
  @Override
  public InterestsActivity get()
  {
    // Builds with the no-argument constructor, then injects the fields.
    InterestsActivity result = new InterestsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any dependencies from its super types as well.
   */
  @Override
  public void injectMembers(InterestsActivity object)
  {
    // This activity's fields are filled first, then the superclass fields are injected.
    object.serviceManager = serviceManager.get();
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }

}
