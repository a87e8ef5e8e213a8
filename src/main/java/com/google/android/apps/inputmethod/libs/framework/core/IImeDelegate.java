package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.List;

import unnamed.Candidate;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.SurroundingText;

/**
 * What an ime may do to the editor and to the keyboard of its input bundle: compose and commit
 * text, show candidates, send events on, and change the keyboard's states.
 */
public interface IImeDelegate {
  void setComposingText(CharSequence text, int newCursorPosition);

  /** Tells the keyboard that the candidates changed; hasCandidates is false when there are none. */
  void textCandidatesUpdated(boolean hasCandidates);

  void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate,
      boolean hasMore);

  void setReadingTextCandidates(List<Candidate> candidates);

  /** Sends an event that the ime made back through the input bundle. */
  void sendEvent(PooledKeyEvent event);

  void commitText(CharSequence text, boolean canCompose, int newCursorPosition);

  void replaceText(int lengthBeforeCursor, int lengthAfterCursor, CharSequence text,
      boolean updateOnly);

  void updateText(int startOffset, int endOffset, CharSequence originalTextBefore,
      CharSequence originalSelectedText, CharSequence originalTextAfter, CharSequence newText,
      CharSequence newComposingText);

  CharSequence getTextBeforeCursor(int maxLength, int flags);

  CharSequence getTextAfterCursor(int maxLength, int flags);

  SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);

  Metrics getMetrics();

  void changeKeyboardState(long state, boolean set);

  /** Told by an ime that works on another thread once its pending call is done. */
  void finishAsyncCall();

  void finishComposingText();

  void setComposingRegion(int start, int end);

  void beginBatchEdit();

  void endBatchEdit();

  void offsetSelection(int offsetStart, int offsetEnd);

  void hideTextViewHandles();
}
