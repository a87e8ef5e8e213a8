package com.google.android.apps.inputmethod.libs.framework.ime;

/**
 * A processor that decodes the input into composing text and candidates.
 */
public interface IImeDecodeProcessor {

  /** Whether the processor holds composing text. */
  boolean isComposing();
}
