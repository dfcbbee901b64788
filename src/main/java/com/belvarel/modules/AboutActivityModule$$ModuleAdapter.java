/*
 * Registers AboutActivity for members injection with Dagger, with no included modules or static
 * injections. The flags passed are overrides false, complete true and library true.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class AboutActivityModule$$ModuleAdapter extends ModuleAdapter<AboutActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.about.AboutActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public AboutActivityModule$$ModuleAdapter() {
    super(AboutActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
