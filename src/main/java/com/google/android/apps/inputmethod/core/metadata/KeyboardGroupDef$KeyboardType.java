package com.google.android.apps.inputmethod.core.metadata;

/** The type of keyboard. */
public enum KeyboardGroupDef$KeyboardType {
  /**
   * Each type is a map key, so a group holds at most one keyboard of each type.
   */
  PRIME,
  DIGIT,
  SYMBOL,
  SMILEY,
  WEB
}
