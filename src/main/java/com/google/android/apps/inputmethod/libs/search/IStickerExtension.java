package com.google.android.apps.inputmethod.libs.search;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides sticker features.
 */
public interface IStickerExtension extends IOpenableExtension {

  /**
   * Registers a listener for opening the keyboard to this extension.
   *
   * @param editorInfo The current editor info.
   * @return True when the listener was registered, otherwise false.
   */
  boolean registerOpenKeyboardToExtensionListener(EditorInfo editorInfo);
}
