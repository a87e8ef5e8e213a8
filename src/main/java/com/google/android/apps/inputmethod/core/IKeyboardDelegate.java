/*
 * Calls a keyboard makes back into its container: asking for and choosing candidates, reading and
 * switching input bundles, hiding the keyboard, and passing soft key events on for handling.
 */
package com.google.android.apps.inputmethod.core;

import android.view.ViewGroup;

import java.util.Map;

/**
 * Callback interface of a keyboard to communicate with containing IME.
 */
public interface IKeyboardDelegate {
  void requestCandidates(int flags);
  void selectTextCandidate(Candidate candidate);

  Map getEnabledInputBundlesByLanguage();
  InputBundle getPreviousInputBundle();
  InputBundle getLastActiveInputBundle();
  void switchToPreviousInputBundle();
  void hideKeyboard();

  boolean shouldShowCandidatesOrdinal();
  ViewGroup getRootView();

  void handleSoftKeyEvent(KeyData keyData);
}
