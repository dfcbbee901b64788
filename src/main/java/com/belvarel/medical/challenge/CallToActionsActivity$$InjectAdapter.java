/*
 * Supplies and injects CallToActionsActivity instances for the Dagger 1 object graph. attach
 * resolves the two needed bindings and getDependencies reports them for graph validation.
 * injectMembers writes the database helper into the activity, then hands the activity to the
 * superclass binding so inherited fields are filled too.
 */
package com.belvarel.medical.challenge;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CallToActionsActivity$$InjectAdapter extends Binding<CallToActionsActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<AxialBaseActivity> supertype;

  public CallToActionsActivity$$InjectAdapter() {
    // The keys identify this class for provision and for member injection; false marks it as not a
    // singleton, so each get builds a new activity.
    super("com.belvarel.medical.challenge.CallToActionsActivity", "members/com.belvarel.medical.challenge.CallToActionsActivity", false, CallToActionsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CallToActionsActivity.class, getClass().getClassLoader());
    // The members/ key asks for AxialBaseActivity's member-injection binding rather than a
    // provider of that type.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", CallToActionsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CallToActionsActivity get() {
    CallToActionsActivity result = new CallToActionsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CallToActionsActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    supertype.injectMembers(object);
  }
}
