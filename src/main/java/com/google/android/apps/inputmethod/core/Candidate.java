package com.google.android.apps.inputmethod.core;

import android.text.TextUtils;

/**
 * The class describes the data structure for all possible candidates.
 * Immutable class
 */
public final class Candidate {
  /**
   *  Enum to describe the type of {@code Candidate}.
   */
  public enum Type {
    /** The recommendation disparate from given input string */
    RECOMMENDATION,
    /** The correction of given input string */
    CORRECTION,
    /** The original input string */
    RAW,
  }

  /** The text shown to users. This string will be committed once it is selected if
   *  {@code readingText} is null */
  public final CharSequence text;

  /* The reading text followed by the text. This string will be committed once it is selected if
   * not null.
   */
  public final CharSequence readingText;

  /** The type of the candidate */
  public final Type type;
  
  /** The extra data */
  public final Object data;
  
  /**
   * Constructor
   * 
   * @param text The text attached to the {@link Candidate}.
   * @param readingText The reading text attached to the {@link Candidate}. Can be null.
   * @param type The type of the {@link Candidate}.
   * @param data The extra data attached to the {@link Candidate}. Can be null.
   */
  public Candidate(CharSequence text,
                    CharSequence readingText,
                    Type type,
                    Object data) {
    // Only references are stored, so the object is as immutable as the text and data passed in.
    this.text = text;
    this.type = type;
    this.readingText = readingText;
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Also rejects null, since instanceof is false for null.
    if (!(o instanceof Candidate)) {
      return false;
    }
    Candidate otherCandidate = (Candidate) o;

    // Text and reading text are compared by content via TextUtils.equals, which treats two nulls
    // as equal; type by identity; data by identity first, then by equals.
    return type == otherCandidate.type
        && TextUtils.equals(text, otherCandidate.text)
        && TextUtils.equals(readingText, otherCandidate.readingText)
        && (data == otherCandidate.data || (data != null && data.equals(otherCandidate.data)));
  }
  
  @Override
  public int hashCode() {
    // Fields are folded in the order text, readingText, type, data with seed 17 and multiplier 31;
    // a null field adds 0.
    int result = 17;
    result = 31 * result + ((text == null) ? 0 : text.toString().hashCode());
    result = 31 * result + ((readingText == null) ? 0 : readingText.toString().hashCode());
    result = 31 * result + ((type == null) ? 0 : type.hashCode());
    result = 31 * result + ((data == null) ? 0 : data.hashCode());
    return result;
  }
}
