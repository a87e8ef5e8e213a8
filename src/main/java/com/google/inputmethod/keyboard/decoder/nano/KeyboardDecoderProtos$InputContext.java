package com.google.inputmethod.keyboard.decoder.nano;

import unnamed.SuggestionCandidate;

/**
 * The decoder's input context: its suggestions, in sections, and which section is shown (counted
 * from 1).
 */
public final class KeyboardDecoderProtos$InputContext {

  /** One section of suggestions. */
  public static final class Section {
    public SuggestionCandidate[] candidates;
  }

  public int activeSection;
  public Section[] sections;
}
