/*
 * Adapter that describes HomeActivityModule to Dagger 1. It registers member injection for
 * HomeActivity under the "members/" key, and declares no included modules and no static
 * injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class HomeActivityModule$$ModuleAdapter extends ModuleAdapter<HomeActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.home.HomeActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public HomeActivityModule$$ModuleAdapter() {
    // The flags pass false for overrides and true for complete and library.
    super(HomeActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
