package com.google.android.apps.inputmethod.libs.hmm;

/**
 * The converted part of the composing text: its text, its tokens with their languages, and
 * whether it covers all the input.
 */
public final class ConvertedComposingText {
  public String text;
  public String[] tokens;
  public int[] languageIds;
  public boolean isFullMatch;
}
