/*
 * Provides and member-injects ChangePasscodeActivity for the injection graph. attach requests
 * bindings for its three injected services and for PasscodeBaseActivity's members, and
 * getDependencies lists all four. get constructs a new activity and injects it, and injectMembers
 * sets this class's fields and then runs the parent injector. attach must run first, because every
 * binding field is null until it does.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding which creates {@link ChangePasscodeActivity} and injects its members.
 */
public final class ChangePasscodeActivity$$InjectAdapter extends Binding<ChangePasscodeActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<PasscodeBaseActivity> supertype;

  public ChangePasscodeActivity$$InjectAdapter() {
    // Both a provider key and a members key are given, so besides injecting existing instances
    // this binding can create new ones through get().
    super("com.belvarel.medical.authentication.ChangePasscodeActivity", "members/com.belvarel.medical.authentication.ChangePasscodeActivity", false, ChangePasscodeActivity.class);
  }

  /** Used internally to link bindings/providers together at run time. */
  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ChangePasscodeActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ChangePasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ChangePasscodeActivity.class, getClass().getClassLoader());
    // The "members/" key requests the parent's members injector, so fields declared on
    // PasscodeBaseActivity are filled too.
    supertype = (Binding<PasscodeBaseActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.PasscodeBaseActivity", ChangePasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  /** Used internally obtain dependency information. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangePasscodeActivity get() {
    ChangePasscodeActivity result = new ChangePasscodeActivity();
    // A new instance gets the same field injection as one the platform creates and passes to
    // injectMembers.
    injectMembers(result);
    return result;
  }

  /** Injects any member fields on the given object. */
  @Override
  public void injectMembers(ChangePasscodeActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // Parent fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
