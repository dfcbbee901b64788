/*
 * Tells Dagger's runtime what ValidicAppDetailActivityModule declares: one members-injection
 * target, no included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class ValidicAppDetailActivityModule$$ModuleAdapter extends ModuleAdapter<ValidicAppDetailActivityModule> {
  /**
   * The key is Dagger's "members/" prefix followed by the activity's class name.
   */
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.validic.ValidicAppDetailActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public ValidicAppDetailActivityModule$$ModuleAdapter() {
    // Not an overriding module; the two true flags mark it complete and library.
    super(ValidicAppDetailActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
