/*
 * Members-injection binding that Dagger uses to fill the injected fields of the Validic app detail
 * screen. attach looks up one binding per injected field, plus the superclass's members binding,
 * by string key through the Linker. getDependencies reports those bindings so the graph can link
 * them first. injectMembers then copies a value from each field binding into the activity and
 * hands the same object to the superclass binding, and get builds a fresh activity and runs that
 * injection on it.
 */
package com.belvarel.medical.validic;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection for {@code
 * com.belvarel.medical.validic.ValidicAppDetailActivity}.
 */
public final class ValidicAppDetailActivity$$InjectAdapter extends Binding<ValidicAppDetailActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public ValidicAppDetailActivity$$InjectAdapter() {
    // Provide key, members key, a false singleton flag so each get() returns a new instance, and
    // the class that requires the binding.
    super("com.belvarel.medical.validic.ValidicAppDetailActivity", "members/com.belvarel.medical.validic.ValidicAppDetailActivity", false, ValidicAppDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ValidicAppDetailActivity.class, getClass().getClassLoader());
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", ValidicAppDetailActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field-injection binding rather than a provider,
    // so the base activity's own injected fields are filled too.
    supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", ValidicAppDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members-injection set because the dependencies are fields; the
    // default constructor takes no arguments, so getBindings stays empty.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ValidicAppDetailActivity get() {
    ValidicAppDetailActivity result = new ValidicAppDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ValidicAppDetailActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.mSharedPersistence = mSharedPersistence.get();
    // The superclass's fields are injected after this class's two fields.
    supertype.injectMembers(object);
  }

}
