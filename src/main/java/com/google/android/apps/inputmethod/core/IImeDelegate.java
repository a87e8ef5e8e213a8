package com.google.android.apps.inputmethod.core;

import java.util.List;

/**
 * Interface between an IME implementation and the framework.
 */
public interface IImeDelegate {

  /**
   * Sets a text string as ComposingText of the application.
   *
   * @param text text to be set as composing text.
   */
  void setComposingText(CharSequence text);

  /**
   * Inputs a text string into the application.
   */
  void commitText(CharSequence text);

  /**
   * Replaces the specified length of text to input string.
   *
   * @param deleteBack Text length to be deleted backward from cursor position.
   * @param deleteForward Text length to be deleted forward from cursor position.
   * @param text New string to replace instead of deleted text.
   */
  void replaceText(int deleteBack, int deleteForward, CharSequence text);

  /**
   * Sets a list of candidates. The candidates is for reading/spelling of
   * input text.
   */
  void setReadingTextCandidates(List<Candidate> candidates);

  /**
   * Appends text candidates.
   */
  void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate,
      boolean highlight);

  /**
   * Notifies that the text candidates have been updated.
   */
  void textCandidatesUpdated(boolean visible);

  /**
   * Gets characters from the text before the current cursor position.
   *
   * @param n The expected length of the text.
   * @param flags Supplies additional options controlling how the text is
   *        returned. May be either 0 or
   *        {@link android.view.inputmethod.InputConnection#GET_TEXT_WITH_STYLES}.
   * @return Returns the text before the cursor position; the length of the
   *         returned text might be less than {@code n}.
   */
  CharSequence getTextBeforeCursor(int n, int flags);

  /**
   * Gets characters from the text after the current cursor position.
   *
   * @param n The expected length of the text.
   * @param flags Supplies additional options controlling how the text is
   *        returned. May be either 0 or
   *        {@link android.view.inputmethod.InputConnection#GET_TEXT_WITH_STYLES}.
   * @return Returns the text after the cursor position; the length of the
   *         returned text might be less than {@code n}.
   */
  CharSequence getTextAfterCursor(int n, int flags);

  /**
   * Returns the {@link IUserMetrics} tracker.
   */
  IUserMetrics getUserMetrics();
}
