package com.google.android.apps.inputmethod.libs.framework.module;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.google.android.apps.inputmethod.libs.framework.core.ContentData;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.StatementNodeHandlerManager;
import unnamed.SurroundingText;

/** What an openable extension asks of the extension manager that opens its view. */
public interface IOpenableExtensionDelegate {
  void onExtensionViewReady(IOpenableExtension extension);

  void onExtensionViewOpened(String extensionName);

  void onExtensionViewClosed(String extensionName);

  void requestToSetKeyboardViewVisibility(boolean visible, Layout2.SectionType sectionType);

  ViewGroup getPopupAnchorView(Layout2.SectionType sectionType);

  void setExtensionView(Layout2.SectionType sectionType, View view);

  void setAccessPointViewShown(boolean shown);

  void updateInputConnectionProvider(InputConnectionProvider provider, boolean useProvider);

  EditorInfo getCurrentInputEditorInfo();

  IKeyboardDelegate getKeyboardDelegate();

  StatementNodeHandlerManager getStatementNodeHandlerManager();

  IOpenableExtension getPreviousOpenableExtension();

  void commitContent(ContentData content);

  void finishComposingText();

  void clearTextBox();

  void sendKeyEventToApp(KeyEvent keyEvent);

  CharSequence getSelectedTextInApp(int flags);

  CharSequence getTextBeforeCursorInApp(int length, int flags);

  void commitTextToApp(CharSequence text);

  void setComposingTextToApp(CharSequence text);

  void finishComposingTextInApp();

  void hideExtensionView();

  SurroundingText getSurroundingText(int before, int after, int flags);

  void sendKeyData(KeyData keyData, int metaState);

  void performTextEditingAction(int actionId);

  ExtractedText getExtractedTextInApp(int flags);

  void setSelectionInApp(int start, int end);

  void dispatchSoftKeyEvent(PooledKeyEvent event);

  IPopupViewManager getPopupViewManager();
}
