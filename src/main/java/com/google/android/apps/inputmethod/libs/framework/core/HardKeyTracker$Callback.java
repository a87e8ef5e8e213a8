package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Runs when a registered hardware key combination is typed; true when it handled the keys.
 */
public interface HardKeyTracker$Callback {
    boolean execute();
}
