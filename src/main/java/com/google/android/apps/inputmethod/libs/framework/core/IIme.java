/*
 * Contract for an input method engine. It is initialized with a Context, a SoftKeyProperties
 * definition and an IImeDelegate, and is activated with an EditorInfo and later deactivated. It
 * receives key events through handle, and it also gets keyboard activation, keyboard state
 * changes, cursor caps mode, selection changes tagged with an EditReason, and editor completions.
 * Candidate methods request, select or delete text and reading-text candidates; composing can be
 * finished or aborted. Capability queries cover auto-capitalization, shift-state prediction and
 * voice transcription, and multilingual secondary languages can be set.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Collection;

import unnamed.Candidate;
import unnamed.EditReason;
import unnamed.Keyboard2;
import unnamed.LanguageTag;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

public abstract interface IIme
{
  public abstract void abortComposing();
  
  public abstract boolean canHandleVoiceTranscription();
  
  public abstract boolean canPredictShiftState();
  
  public abstract void close();
  
  public abstract void deleteCandidate(Candidate candidate);
  
  public abstract void finishComposing();
  
  public abstract boolean handle(PooledKeyEvent event);
  
  public abstract void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate delegate);
  
  public abstract boolean isAutoCapitalSupported();
  
  public abstract void onActivate(EditorInfo editorInfo);
  
  public abstract void onCursorCapsModeChanged(int capsMode);
  
  public abstract void onDeactivate();
  
  public abstract void onDisplayCompletions(CompletionInfo[] completions);
  
  public abstract void onKeyboardActivated(Keyboard2 keyboard, boolean keyboardChanged);
  
  public abstract void onKeyboardStateChanged(long changedStates, long newStates);
  
  public abstract void onSelectionChanged(EditReason reason, int selectionStart, int selectionEnd, int composingStart, int composingEnd);
  
  public abstract int predictKeyboardShiftState();
  
  public abstract void requestCandidates(int count);
  
  public abstract void selectReadingTextCandidate(Candidate candidate, boolean commit);
  
  public abstract void selectTextCandidate(Candidate candidate, boolean commit);
  
  public abstract void setMultilingualSecondaryLanguages(Collection<LanguageTag> languageTags);
  
  public abstract void waitForIdleSync();
}
