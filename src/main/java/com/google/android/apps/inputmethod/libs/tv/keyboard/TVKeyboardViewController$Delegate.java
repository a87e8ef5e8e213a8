/*
 * Declares one callback, taking no arguments and returning nothing, that implementing classes must
 * supply.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard;

public interface TVKeyboardViewController$Delegate {
  void candidatePageDown();
}
