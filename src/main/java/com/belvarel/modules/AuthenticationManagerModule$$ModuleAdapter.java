/*
 * Registers AuthenticationManager for members injection with Dagger, with no included modules or
 * static injections. The constructor passes overrides false, complete true and library true.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class AuthenticationManagerModule$$ModuleAdapter extends ModuleAdapter<AuthenticationManagerModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.user.AuthenticationManager"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public AuthenticationManagerModule$$ModuleAdapter() {
    super(AuthenticationManagerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
