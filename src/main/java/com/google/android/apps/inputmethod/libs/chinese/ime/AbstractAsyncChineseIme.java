package com.google.android.apps.inputmethod.libs.chinese.ime;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

/**
 * Abstract base class for asynchronous Chinese Ime implementations.
 *
 */
public abstract class AbstractAsyncChineseIme extends AbstractAsyncIme {

  /**
   * Guards against re-entry: a state change raised while one is being handled, such as by
   * changeKeyboardState, is ignored.
   */
  private boolean handlingKeyboardState = false;

  @Override
  public void onKeyboardStateChanged(long previousKeyboardState, long currentKeyboardState) {
    if (!handlingKeyboardState) {
      handlingKeyboardState = true;
      long changedKeyboardState = previousKeyboardState ^ currentKeyboardState;
      // 1L means only bit 0 flipped, e.g. 0b10 to 0b11.
      if (changedKeyboardState == 1L) {
        if ((currentKeyboardState & 1L) != 0) {
          // Reverts the state bit that was just turned on.
          if (shouldKeepCandidatesHidden()) {
            imeDelegate.changeKeyboardState(1L, false);
            handlingKeyboardState = false;
            return;
          }
        }
      }

      super.onKeyboardStateChanged(previousKeyboardState, currentKeyboardState);
      handlingKeyboardState = false;
    }
  }

  /**
   * The candidates stay hidden while the wrapped IME composes nothing.
   */
  private boolean shouldKeepCandidatesHidden() {
    return getHelper() == null || !getHelper().isComposing();
  }

}
