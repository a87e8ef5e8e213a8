package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.Collection;

/**
 * Policy for multilingual input.
 */
public interface IMultilingualPolicy {
  /**
   * Return a collection of supported languages.
   */
  Collection<IInputMethodEntry> filterSupportedLanguages(
      IInputMethodEntry primaryInputMethodEntry,
      Collection<IInputMethodEntry> secondaryInputMethodEntries);

  /**
   * Returns the maximum number of multilingual secondary input method entries
   */
  int getMaxNumberOfMultilingualSecondaryLanguages(
      IInputMethodEntry primaryInputMethodEntry);
}
