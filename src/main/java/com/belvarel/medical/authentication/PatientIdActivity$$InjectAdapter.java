/*
 * Injects dependencies into the patient-id activity through Dagger's binding graph. attach
 * requests four bindings: analytics, the database helper, the service manager and the base
 * activity's members binding. get builds the activity and injects it, and injectMembers can also
 * fill an existing instance. attach must run first, since the other methods dereference the
 * bindings it sets.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which injects members marked with {@code javax.inject.Inject}.
 */
public final class PatientIdActivity$$InjectAdapter extends Binding<PatientIdActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<UserDataDbHelper> userDataDbHelper;
  private Binding<ServiceManager> serviceManager;
  private Binding<AxialBaseActivity> supertype;

  public PatientIdActivity$$InjectAdapter() {
    // Registered under both the provide key and the members key, so the graph can construct the
    // activity or inject one. The false argument means it is not a singleton.
    super("com.belvarel.medical.authentication.PatientIdActivity", "members/com.belvarel.medical.authentication.PatientIdActivity", false, PatientIdActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", PatientIdActivity.class, getClass().getClassLoader());
    userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", PatientIdActivity.class, getClass().getClassLoader());
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PatientIdActivity.class, getClass().getClassLoader());
    // The trailing flags let the base activity link even if it has no injectable members of its
    // own.
    supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", PatientIdActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(userDataDbHelper);
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PatientIdActivity get() {
    PatientIdActivity result = new PatientIdActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PatientIdActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    object.userDataDbHelper = userDataDbHelper.get();
    object.serviceManager = serviceManager.get();
    // This class's three fields are filled before the base chain injects its own.
    supertype.injectMembers(object);
  }
}
