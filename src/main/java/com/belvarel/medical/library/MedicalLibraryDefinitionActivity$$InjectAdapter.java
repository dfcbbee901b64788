package com.belvarel.medical.library;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** @generated */
public final class MedicalLibraryDefinitionActivity$$InjectAdapter extends Binding<MedicalLibraryDefinitionActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseActivity> supertype;

  public MedicalLibraryDefinitionActivity$$InjectAdapter() {
    super("com.belvarel.medical.library.MedicalLibraryDefinitionActivity", "members/com.belvarel.medical.library.MedicalLibraryDefinitionActivity", false, MedicalLibraryDefinitionActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", MedicalLibraryDefinitionActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", MedicalLibraryDefinitionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MedicalLibraryDefinitionActivity get() {
    MedicalLibraryDefinitionActivity result = new MedicalLibraryDefinitionActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MedicalLibraryDefinitionActivity object) {
    object.serviceManager = serviceManager.get();
    supertype.injectMembers(object);
  }

}
