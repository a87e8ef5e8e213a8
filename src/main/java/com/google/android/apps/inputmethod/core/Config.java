package com.google.android.apps.inputmethod.core;

/**
 * This class is used to hold configuration.
 */
public final class Config {
  /**
   * For debugging.
   */
  public static final boolean DEBUG = false;

  /**
   * Log method name.
   */
  public static final boolean LOG_METHOD_NAME = DEBUG && false;

  /**
   * Log line number.
   */
  public static final boolean LOG_LINE_NUMBER = DEBUG && false;

  /**
   * Log level (short one for logcat).
   */
  
  public static final boolean V = false;

  /**
   * These are compile-time constants, so a changed value only takes effect once every class
   * reading them is rebuilt.
   */
  public static final boolean D = false;

  public static final boolean T = false;

  /**
   * Always enables first-run activity.
   */
  public static final boolean ENABLE_FIRST_RUN_ACTIVITY = true;

  /**
   * Indicates whether supporting gaia account or not.
   */
  public static final boolean SUPPORT_GAIA = true;
}
