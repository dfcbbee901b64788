/*
 * Registers GridMenuActivity for members injection with Dagger, with no included modules or static
 * injections. The constructor passes overrides false, complete true and library true.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class GridMenuActivityModule$$ModuleAdapter extends ModuleAdapter<GridMenuActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.home.GridMenuActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public GridMenuActivityModule$$ModuleAdapter() {
    super(GridMenuActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
