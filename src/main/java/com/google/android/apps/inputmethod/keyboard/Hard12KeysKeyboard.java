/*
 * Shows reading-text candidates in the inherited more-candidates scroll view: a null or empty list
 * clears it, any other list is put into it, and nothing happens when that view is absent.
 */
package com.google.android.apps.inputmethod.keyboard;

import java.util.List;

/**
 * Hard 12 keys keyboard layout.
 */
public class Hard12KeysKeyboard extends PrimeKeyboard {

  @Override
  public void setReadingTextCandidates(List candidates) {
    if (mScrollViewForReadingTextInMoreCandidate != null) {
      if (candidates == null || candidates.size() <= 0) {
        mScrollViewForReadingTextInMoreCandidate.clearCandidates();
      } else {
        mScrollViewForReadingTextInMoreCandidate.putCandidates(candidates);
      }
    }
  }
}
