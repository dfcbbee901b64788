/*
 * Tells Dagger's runtime what PhoneInfoActivityModule declares: one members-injection target, no
 * included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class PhoneInfoActivityModule$$ModuleAdapter extends ModuleAdapter<PhoneInfoActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.contactus.PhoneInfoActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public PhoneInfoActivityModule$$ModuleAdapter() {
    // The arguments follow the @Module: not an overriding module, and the two true flags mark it
    // complete and library.
    super(PhoneInfoActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
