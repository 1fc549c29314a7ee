package com.s.as.libpluginplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.s.as.libpluginplatform";
  public static final String BUILD_TYPE = "debug";
}
