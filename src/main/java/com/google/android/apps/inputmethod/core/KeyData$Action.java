/*
 * Gestures that can trigger a key.
 */
package com.google.android.apps.inputmethod.core;

public enum KeyData$Action {
    PRESS, LONG_PRESS, SLIDE_UP, SLIDE_DOWN, SLIDE_LEFT, SLIDE_RIGHT;

    /**
     * Ordinals run 0 to 5; any other throws ArrayIndexOutOfBoundsException.
     */
    public static KeyData$Action valueOf(int ordinal) {
      return values()[ordinal];
    }
  }
