package com.google.android.inputmethod.pinyin;

/**
 * Functionary updating the status of candidate view's arrow controller.
 */
interface ArrowUpdater {
  /**
   * Called when the candidate view's arrows may need a new state.
   */
  public void updateArrowStatus();
}
