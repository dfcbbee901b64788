package com.belvarel.medical;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.axialexchange.blackstone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "blackstone";
  public static final int VERSION_CODE = 5751;
  public static final String VERSION_NAME = "7.4";
}
