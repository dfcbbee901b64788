/*
 * Tells Dagger's runtime what PhysicianListActivityModule declares: two members-injection targets,
 * no included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class PhysicianListActivityModule$$ModuleAdapter extends ModuleAdapter<PhysicianListActivityModule> {
  /**
   * The nested AhEmployee class is keyed by its binary name, with "$" in place of the dot, so both
   * classes get their own key.
   */
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.physician.PhysicianListActivity",
      "members/com.belvarel.medical.physician.PhysicianListActivity$AhEmployee"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public PhysicianListActivityModule$$ModuleAdapter() {
    // Not an overriding module; the two true flags mark it complete and library.
    super(PhysicianListActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
