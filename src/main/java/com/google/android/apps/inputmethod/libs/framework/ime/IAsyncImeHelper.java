package com.google.android.apps.inputmethod.libs.framework.ime;

import unnamed.PooledKeyEvent;

/**
 * Methods supported by the IME wrapped in an asynchronous IME.
 */
public interface IAsyncImeHelper {

  /**
   * Returns true if the message processor can possibly handle the event,
   * this method doesn't guarantee it WILL handle.
   * But if processor returns false it MUST NOT take any action or side effects.
   */
  boolean shouldHandle(PooledKeyEvent event);

  /**
   * @return True if the previous input should be discarded for the current event.
   */
  boolean shouldDiscardPreviousInput(PooledKeyEvent previous, PooledKeyEvent current);

  /**
   * @return True if user is composing text.
   */
  boolean isComposing();
}
