/*
 * Supplies the injection graph with a members injector for the abstract verification activity.
 * attach looks up bindings for the three injected services and for the parent class's members,
 * getDependencies reports all four as members-injection dependencies, and injectMembers fills the
 * activity's fields before delegating to the parent binding. attach must run before injectMembers,
 * because every binding field stays null until then.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding which injects the members of {@link BaseVerificationsPhoneActivity}.
 */
public final class BaseVerificationsPhoneActivity$$InjectAdapter extends Binding<BaseVerificationsPhoneActivity> {
  private Binding<SharedPersistence> mSharedPersistence;
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public BaseVerificationsPhoneActivity$$InjectAdapter() {
    // The provider key is null, so this binding only injects members into an existing instance and
    // has no get() that builds one. The activity is abstract, so there is no instance it could
    // build.
    super(null, "members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", false,
        BaseVerificationsPhoneActivity.class);
  }

  /** Used internally to link bindings/providers together at run time. */
  @Override
  public void attach(Linker linker) {
    mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence",
        BaseVerificationsPhoneActivity.class, getClass().getClassLoader());
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService",
        BaseVerificationsPhoneActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
        BaseVerificationsPhoneActivity.class, getClass().getClassLoader());
    // The "members/" key and the extra flags ask for the parent class's members injector rather
    // than a provided instance, so fields declared on AxialBaseActivity are injected as well.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity",
        BaseVerificationsPhoneActivity.class, getClass().getClassLoader(), false, true);
  }

  /** Used internally obtain dependency information. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPersistence);
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  /** Injects any member fields on the given object. */
  @Override
  public void injectMembers(BaseVerificationsPhoneActivity object) {
    object.mSharedPersistence = mSharedPersistence.get();
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Parent fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
