package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

/**
 * Emoji data extension.
 */
public interface IEmojiDataExtension extends IBasicExtension {

  /**
   * Returns true if emoji data is ready.
   */
  boolean dataIsReady();

}
