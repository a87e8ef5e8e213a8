/*
 * Host services an InputBundle calls on: switching bundles, languages and the dashboard; editor
 * actions; committing, composing and replacing text; reading text around the cursor; and supplying
 * the editor info, metrics, root view and keyboard view slot. Commits, replacements, composing
 * text and cursor reads from InputBundle reach it only while the bundle is active.
 */
package com.google.android.apps.inputmethod.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public interface InputBundleDelegate {
  Map getEnabledInputBundlesByLanguage();
  InputBundle getPreviousInputBundle();
  InputBundle getLastActiveInputBundle();
  void switchToInputBundle(String bundleId);
  void switchToPreviousInputBundle();
  void switchToLanguage(String language);
  void switchToDashboard();
  void sendImeAction(String actionLabel);
  void hideKeyboard();
  void showInputMethodPicker();
  void finishComposingText();
  void launchPreferenceActivity();
  void setKeyboardView(View inputView);
  EditorInfo getEditorInfo();
  int getCursorCapsMode();
  void commitText(CharSequence commitText);
  void sendKeyData(KeyData keyData);
  void setComposingText(CharSequence textToComposing);
  void replaceText(int from, int to, CharSequence text);
  CharSequence getTextBeforeCursor(int n, int flags);
  CharSequence getTextAfterCursor(int n, int flags);
  IUserMetrics getUserMetrics();
  ViewGroup getRootView();
}
