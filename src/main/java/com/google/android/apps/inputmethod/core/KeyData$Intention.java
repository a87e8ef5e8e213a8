/*
 * The two intentions a key can carry.
 */
package com.google.android.apps.inputmethod.core;

public enum KeyData$Intention {
    DECODE, COMMIT
  }
