/*
 * Dagger binding that creates and fills in a SignUpCreatePasscodeActivity. The linker calls attach
 * first to resolve each dependency by its string key, and getDependencies then reports them so the
 * graph can be checked. get and injectMembers rely on those resolved fields and would dereference
 * null if attach had not run. injectMembers sets the activity's own two fields, then hands the
 * object to the PasscodeBaseActivity members binding so inherited fields are filled as well.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SignUpCreatePasscodeActivity$$InjectAdapter extends Binding<SignUpCreatePasscodeActivity> {
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<PasscodeBaseActivity> supertype;

  public SignUpCreatePasscodeActivity$$InjectAdapter() {
    // The second key carries the "members/" prefix used for field injection, and false marks the
    // binding as not a singleton, so each get call builds a new activity.
    super("com.belvarel.medical.authentication.SignUpCreatePasscodeActivity", "members/com.belvarel.medical.authentication.SignUpCreatePasscodeActivity", false, SignUpCreatePasscodeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", SignUpCreatePasscodeActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", SignUpCreatePasscodeActivity.class, getClass().getClassLoader());
    // The members key asks only for field injection of PasscodeBaseActivity, not a way to
    // construct one, because the object passed in already exists.
    supertype = (Binding<PasscodeBaseActivity>) linker.requestBinding("members/com.belvarel.medical.authentication.PasscodeBaseActivity", SignUpCreatePasscodeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings are filed under members injection rather than direct gets, since they fill
    // fields of an existing object.
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignUpCreatePasscodeActivity get() {
    SignUpCreatePasscodeActivity result = new SignUpCreatePasscodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignUpCreatePasscodeActivity object) {
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // The subclass fields are set first and the inherited fields last; the two sets do not
    // overlap.
    supertype.injectMembers(object);
  }
}
