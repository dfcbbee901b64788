package com.belvarel.medical.home;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code com.belvarel.medical.home.GridMenuActivity}.
 */
public final class GridMenuActivity$$InjectAdapter extends Binding<GridMenuActivity>
{
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mPersistence;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public GridMenuActivity$$InjectAdapter()
  {
    // The provide key and the "members/" key both name GridMenuActivity. The false flag means each
    // get() builds a new instance instead of sharing one.
    super("com.belvarel.medical.home.GridMenuActivity", "members/com.belvarel.medical.home.GridMenuActivity", false, GridMenuActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    mMixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", GridMenuActivity.class, getClass().getClassLoader());
    mPersistence = (Binding<SharedPersistence>)linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", GridMenuActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct one.
    supertype = (Binding<DeprecatedAxialBaseActivity>)linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", GridMenuActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the @Provides and @Inject
   * members according to the dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mPersistence);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code com.belvarel.medical.home.GridMenuActivity}.
   */
  @Override
  public GridMenuActivity get()
  {
    GridMenuActivity result = new GridMenuActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any dependencies from its super types as well.
   */
  @Override
  public void injectMembers(GridMenuActivity object)
  {
    // This activity's own fields are set before the superclass fields are injected.
    object.mMixpanelService = mMixpanelService.get();
    object.mPersistence = mPersistence.get();
    supertype.injectMembers(object);
  }

}
