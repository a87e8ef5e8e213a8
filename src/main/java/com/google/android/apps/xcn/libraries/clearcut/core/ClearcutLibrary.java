/*
 * Keeps one process-wide logger component in a volatile static field, so a value assigned on one
 * thread is visible to others.
 */
package com.google.android.apps.xcn.libraries.clearcut.core;

import com.google.common.base.Preconditions;

/**
 * Holds the component of the Clearcut logging library.
 */
public final class ClearcutLibrary {
  public static volatile ClearcutLoggerComponent component;

  static {
    new Object();
  }

  public static ClearcutLoggerComponent getComponent() {
    // Throws NullPointerException with this message while component is still null.
    Preconditions.checkNotNull(
        component,
        "Clearcut library is not initialized! "
            + "Please initialize this library in Application#onCreate() before use.");
    return component;
  }
}
