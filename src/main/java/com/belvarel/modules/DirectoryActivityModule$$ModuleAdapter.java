/*
 * Registers DirectoryActivity and its six nested variants for members injection with Dagger, with
 * no included modules or static injections. The constructor passes overrides false, complete true
 * and library true.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class DirectoryActivityModule$$ModuleAdapter extends ModuleAdapter<DirectoryActivityModule> {
  /**
   * Dagger keys members-injection bindings with the members/ prefix.
   */
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.contactus.DirectoryActivity",
      "members/com.belvarel.medical.contactus.DirectoryActivity$HRImportantNumbers",
      "members/com.belvarel.medical.contactus.DirectoryActivity$AhOverlook",
      "members/com.belvarel.medical.contactus.DirectoryActivity$AhNewton",
      "members/com.belvarel.medical.contactus.DirectoryActivity$AhMorristown",
      "members/com.belvarel.medical.contactus.DirectoryActivity$AhGoryeb",
      "members/com.belvarel.medical.contactus.DirectoryActivity$AhChilton"
  };
  /**
   * Empty because the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = {

  };
  /**
   * Empty because no static fields are injected.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public DirectoryActivityModule$$ModuleAdapter() {
    // Keep these arrays in step with the @Module annotation.
    super(DirectoryActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
