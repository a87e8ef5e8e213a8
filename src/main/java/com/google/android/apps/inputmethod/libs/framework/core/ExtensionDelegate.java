package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

import unnamed.PrimeKeyboardType;
import unnamed.Layout2;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.SurroundingText;

/**
 * Delegate to pass an IME's functionality to an extension
 */
public interface ExtensionDelegate {
  /**
   * Returns the selected text in the app.
   */
  CharSequence getSelectedTextInApp(int flags);

  /**
   * Commits the given text to the app.
   */
  void commitTextToApp(CharSequence text);

  /**
   * Sets the given text as the composing text in the app.
   */
  void setComposingTextToApp(CharSequence text);

  /**
   * Returns the text around the cursor.
   */
  SurroundingText getSurroundingText(final int maxCharCount, final int maxLineCount, int flags);

  /**
   * Finishes the current composition, if any.
   */
  void finishComposingTextInApp();

  /**
   * Sets the selection for the input field to the specified range.
   */
  void setSelectionInApp(int start, int end);

  /**
   * Returns up to n characters before the cursor.
   */
  CharSequence getTextBeforeCursorInApp(int n, int flags);

  /**
   * Returns the extracted text of the input field.
   */
  ExtractedText getExtractedTextInApp(int flags);

  Metrics getMetrics();

  /**
   * Returns the EditorInfo of the currently focused edit box.
   */
  EditorInfo getCurrentInputEditorInfo();

  void performTextEditingAction(int keyCode);

  /**
   * Sets whether keyboard view is visible.
   */
  void requestToSetKeyboardViewVisibility(boolean visible, Layout2.SectionType keyboardType);

  void setAccessPointViewShown(boolean visible);

  void setExtensionView(Layout2.SectionType sectionType, View view);

  void hideKeyboard();

  PrimeKeyboardType getCurrentPrimeKeyboardType();

  IPopupViewManager getPopupViewManager();

  ViewGroup getViewParent(Layout2.SectionType sectionType);

  ViewGroup getExtensionViewParent(Layout2.SectionType where);

  void updateExtensionInputConnectionProvider(
      InputConnectionProvider inputConnectionProvider, boolean fullEditor);

  /**
   * Sends a key event to the app.
   */
  void sendKeyEventToApp(KeyEvent keyEvent);

  /**
   * Sends an event to the input bundle.
   */
  void sendEventToInputBundle(PooledKeyEvent event);

  /**
   * Shows the system's input method picker.
   */
  void showInputMethodPicker();

  void commitContent(ContentData imageContentData);

  void closeExtension();

  IKeyboardTheme getKeyboardTheme();

  float getKeyboardHeightRatio();
}
