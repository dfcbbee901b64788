/*
 * Declares two custom permission name strings as constants for code that checks or requests them.
 */
package com.belvarel.medical;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.axialexchange.blackstone.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.axialexchange.blackstone.permission.MAPS_RECEIVE";
  }
}
