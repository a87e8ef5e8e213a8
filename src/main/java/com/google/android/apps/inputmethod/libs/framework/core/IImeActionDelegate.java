/*
 * Actions an engine asks its host to perform on the editor and the candidate display. These
 * include committing, composing, replacing and updating text; moving the selection or composing
 * region; grouping edits between beginBatchEdit and endBatchEdit; sending events; changing
 * keyboard state bits; and publishing text or reading-text candidates.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.List;

import unnamed.Candidate;
import unnamed.PooledKeyEvent;

public abstract interface IImeActionDelegate
{
  public abstract void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate, boolean hasMore);
  
  public abstract void beginBatchEdit();
  
  public abstract void changeKeyboardState(long state, boolean enable);
  
  public abstract void commitText(CharSequence text, boolean fromCandidate, int newCursorPosition);
  
  public abstract void endBatchEdit();
  
  public abstract void finishComposingText();
  
  public abstract void hideTextViewHandles();
  
  public abstract void offsetSelection(int startOffset, int endOffset);
  
  public abstract void replaceText(int start, int end, CharSequence text, boolean commit);
  
  public abstract void sendEvent(PooledKeyEvent event);
  
  public abstract void setComposingRegion(int start, int end);
  
  public abstract void setComposingText(CharSequence text, int newCursorPosition);
  
  public abstract void setReadingTextCandidates(List<Candidate> candidates);
  
  public abstract void textCandidatesUpdated(boolean hasCandidates);
  
  public abstract void updateText(int start, int end, CharSequence beforeText, CharSequence selectedText, CharSequence afterText, CharSequence composingText, CharSequence newText);
}
