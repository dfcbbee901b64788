/*
 * Dagger module adapter for ProfileActivityModule: it registers ProfileActivity for members
 * injection, lists no included modules or static injections, and hands these arrays with the
 * module class to ModuleAdapter.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class ProfileActivityModule$$ModuleAdapter extends ModuleAdapter<ProfileActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.home.ProfileActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public ProfileActivityModule$$ModuleAdapter() {
    super(ProfileActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
