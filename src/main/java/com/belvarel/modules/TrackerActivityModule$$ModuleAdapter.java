/*
 * Describes TrackerActivityModule to Dagger's runtime: the one class it injects members into, with
 * no included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class TrackerActivityModule$$ModuleAdapter extends ModuleAdapter<TrackerActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.tracker.TrackerActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public TrackerActivityModule$$ModuleAdapter() {
    // Not an overriding module; the two true flags mark it complete and library.
    super(TrackerActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
