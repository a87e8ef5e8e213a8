package com.google.android.apps.inputmethod.libs.framework.ime;

import unnamed.ImeMessage;

/**
 * @see IImeDelegate
 */
public interface IImeProcessorDelegate {

  /**
   * Causes the {@link ImeMessage} to be processed.
   *
   * @param imeMessage the {@link ImeMessage} to be processed
   * @return true if the message has been processed
   */
  boolean processMessage(ImeMessage imeMessage);
}
