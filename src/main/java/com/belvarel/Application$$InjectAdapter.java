package com.belvarel;

import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code Application} that injects members.
 */
public final class Application$$InjectAdapter extends Binding<Application> {
  private Binding<MixpanelService> mixpanelService;
  private Binding<SharedPersistence> sharedPersistence;

  /** Creates an unlinked binding. */
  public Application$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, not a singleton, and the class
    // this binding is required by.
    super("com.belvarel.Application", "members/com.belvarel.Application", false, Application.class);
  }

  /** Used internally to link bindings/providers together. */
  @Override public void attach(Linker linker) {
    // The keys must match the fully qualified field types exactly, or linking fails.
    // Application.class is recorded as the requester for error reporting.
    mixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", Application.class, getClass().getClassLoader());
    sharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", Application.class, getClass().getClassLoader());
  }

  /** Used internally for dependency analysis. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Field bindings count as members-injection dependencies, so graph validation checks both
    // before injection.
    injectMembersBindings.add(mixpanelService);
    injectMembersBindings.add(sharedPersistence);
  }

  /** Creates a new instance and injects its members. */
  @Override public Application get() {
    // Used only when the graph itself builds an Application. The running app is injected through
    // injectMembers instead.
    Application result = new Application();
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject} annotated fields in the given instance. */
  @Override public void injectMembers(Application object) {
    // Overwrites whatever the fields already hold.
    object.mixpanelService = mixpanelService.get();
    object.sharedPersistence = sharedPersistence.get();
  }

}
