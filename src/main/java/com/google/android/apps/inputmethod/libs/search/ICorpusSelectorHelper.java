package com.google.android.apps.inputmethod.libs.search;

import android.view.View;

/**
 * Helper for the corpus selector.
 */
public interface ICorpusSelectorHelper {
  /**
   * Prepare and run the sliding's animation when switching corpus.
   */
  void prepareAndRunCorpusSwitchAnimation(View view, int oldType, int newType);

  /**
   * Updates the visibility of the corpus selector.
   */
  void updateCorpusSelectorVisibility(View searchBoxView);
}
