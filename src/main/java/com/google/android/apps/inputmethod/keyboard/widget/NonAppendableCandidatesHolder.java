package com.google.android.apps.inputmethod.keyboard.widget;

import java.util.List;

/**
 * An interface for non-appendable candidates holders.
 */
public interface NonAppendableCandidatesHolder extends CandidatesHolder {

  /**
   * Takes the whole candidate list in one call instead of appending.
   */
  int putCandidates(List candidates);
}
