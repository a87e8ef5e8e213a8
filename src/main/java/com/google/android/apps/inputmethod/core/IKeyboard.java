/*
 * Contract for one keyboard that an input bundle creates, initializes and caches per keyboard
 * type, then activates, deactivates and feeds with composing text, candidates and key data. A
 * keyboard may claim a key through consumeKeyData before action handling or the engine sees it.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;

import java.util.List;

public interface IKeyboard {
  void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef);

  void close();

  boolean isStateSupported(int state);
  int getState();
  void changeState(int state, boolean enabled);

  void onActivate(EditorInfo editorInfo, int initialState);
  void onDeactivate();

  View getKeyboardView();
  void discardKeyboardView();

  boolean returnToPrime(KeyData keyData);

  boolean setComposingText(CharSequence text);
  void textCandidatesUpdated(boolean appendOnly);
  void appendTextCandidates(List<Candidate> candidates, Candidate best, boolean complete);
  void setReadingTextCandidates(List<Candidate> candidates);
  boolean consumeKeyData(KeyData keyData);
}
