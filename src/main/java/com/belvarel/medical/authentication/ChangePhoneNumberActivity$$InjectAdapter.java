/*
 * Supplies ChangePhoneNumberActivity instances to a Dagger 1 object graph and fills their injected
 * fields. The linker first calls attach, which resolves one binding for each injected field plus
 * the members binding of AddPhoneNumberActivity. getDependencies then reports those bindings, and
 * get or injectMembers copies their current values into an activity before passing injection on to
 * the supertype.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChangePhoneNumberActivity$$InjectAdapter extends Binding<ChangePhoneNumberActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AddPhoneNumberActivity> supertype;

  /**
   * Passes the provide key and the members key prefixed with members/; false marks the binding as
   * not a singleton, so each get call builds a new activity.
   */
  public ChangePhoneNumberActivity$$InjectAdapter() {
    super("com.belvarel.medical.authentication.ChangePhoneNumberActivity", "members/com.belvarel.medical.authentication.ChangePhoneNumberActivity", false, ChangePhoneNumberActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", ChangePhoneNumberActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ChangePhoneNumberActivity.class, getClass().getClassLoader());
    supertype = (Binding<AddPhoneNumberActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.AddPhoneNumberActivity", ChangePhoneNumberActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed; getBindings stays empty because the activity is built with
    // its no-argument constructor.
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangePhoneNumberActivity get() {
    ChangePhoneNumberActivity result = new ChangePhoneNumberActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangePhoneNumberActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    // Runs after this class's own fields are set, so fields declared in AddPhoneNumberActivity and
    // its ancestors are filled by their own binding.
    supertype.injectMembers(object);
  }

}
