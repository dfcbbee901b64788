/*
 * Describes PhysicianInfoActivityModule to Dagger's runtime: the one class it injects members
 * into, with no included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class PhysicianInfoActivityModule$$ModuleAdapter extends ModuleAdapter<PhysicianInfoActivityModule> {
  /**
   * Each key is Dagger's "members/" prefix followed by the class name.
   */
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.physician.PhysicianInfoActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public PhysicianInfoActivityModule$$ModuleAdapter() {
    super(PhysicianInfoActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
