/*
 * Implements the IIme interface with methods that do nothing, so it can be used wherever an IIme
 * is needed but no input processing or composing should take place.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.metadata.ImeDef;

/**
 * An empty IME
 *
 */
public class DummyIme implements IIme {
  @Override
  public void initialize(Context context, ImeDef imeDef, IImeDelegate delegate) {
  }

  @Override
  public void close() {
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
  }

  @Override
  public void onDeactivate() {
  }

  @Override
  public boolean handle(KeyData keyData, int keyboardId) {
    // Reports every key as not handled, whatever the key data or keyboard id.
    return false;
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean doExecute) {
  }

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean doExecute) {
  }

  @Override
  public void finishComposing() {
  }

  @Override
  public void abortComposing() {
  }
}
