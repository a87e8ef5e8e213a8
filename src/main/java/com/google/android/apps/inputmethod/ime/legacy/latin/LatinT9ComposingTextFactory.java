/*
 * Supplies the composing-text factory hook, returning a new LatinT9ComposingText that keeps this
 * factory as its creator.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;

/**
 * Creates the {@link LatinT9ComposingText} used by {@link LatinT9Decoder}.
 */
public class LatinT9ComposingTextFactory extends ComposingTextFactory {
  @Override
  public ComposingText createComposingText() {
    return new LatinT9ComposingText(this);
  }
}
