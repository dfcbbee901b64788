/*
 * Registers CareTeamActivity for members injection with Dagger, with no included modules or static
 * injections. The constructor passes overrides false, complete true and library true.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class CareTeamActivityModule$$ModuleAdapter extends ModuleAdapter<CareTeamActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.aco.CareTeamActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public CareTeamActivityModule$$ModuleAdapter() {
    super(CareTeamActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
