package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.view.View;

/**
 * A candidates holder with room for a fixed number of candidates, such as one row.
 */
public interface FixedSizeCandidatesHolder extends AppendableCandidatesHolder {
  int getMaxCandidatesCount();

  /** Whether no more candidates fit. */
  boolean isFull();

  /** The key that opens the other candidates, shown while more are available. */
  void setShowMoreKey(View moreKey);

  /** Fits the candidate views to the holder's new size. */
  void updateSizeOfCandidateViews();
}
