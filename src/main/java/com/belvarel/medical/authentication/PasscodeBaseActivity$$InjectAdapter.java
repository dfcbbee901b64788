/*
 * Injects members into the abstract passcode screen's parent type. It resolves the analytics
 * service, the shared-preference store and the members binding of the next base activity. It sets
 * the first two fields, then delegates to that base. It is reached through the supertype binding
 * of concrete subclass adapters.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which injects members marked with {@code javax.inject.Inject}.
 */
public final class PasscodeBaseActivity$$InjectAdapter extends Binding<PasscodeBaseActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<AxialBaseActivity> supertype;

  public PasscodeBaseActivity$$InjectAdapter() {
    // The provide key is null because an abstract class cannot be constructed. That is also why
    // there is no get override: this binding only injects members into an existing instance.
    super(null, "members/com.belvarel.medical.authentication.PasscodeBaseActivity", false, PasscodeBaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", PasscodeBaseActivity.class, getClass().getClassLoader());
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", PasscodeBaseActivity.class, getClass().getClassLoader());
    // The trailing flags let the base activity link even if it declares no injectable members.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", PasscodeBaseActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, since this binding never constructs an object.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PasscodeBaseActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mSharedPersistence = mSharedPersistence.get();
    // The parent chain runs last, after this level's two fields are set.
    supertype.injectMembers(object);
  }
}
