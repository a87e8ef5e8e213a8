package com.google.android.apps.inputmethod.libs.framework.module;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;

import unnamed.Layout2;
import unnamed.StatementNodeHandlerManager;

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
}
