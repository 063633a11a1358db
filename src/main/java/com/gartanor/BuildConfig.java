/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.gartanor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gartanor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "0.1.63";
  // Field from default config.
  public static final boolean ACTIVATION_ENFORCED = true;
  // Field from default config.
  public static final String API_BASE_URL = "http://localhost:18080/";
  // Field from default config.
  public static final boolean SELF_LOCK = true;
}
