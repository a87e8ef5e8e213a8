package com.google.android.apps.inputmethod.core.metadata;

/**
 * The form factor of the PRIME keyboard.
 */
public enum KeyboardGroupDef$PrimeKeyboardType {
  /**
   * Used when a group gives no prime keyboard type.
   */
  SOFT,
  HARD_QWERTY,
  HARD_12KEYS
}
