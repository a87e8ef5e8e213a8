package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import unnamed.Candidate;

/**
 * A view that shows candidates as keys, and lets one be selected by key or by position.
 */
public interface CandidatesHolder {
  void clearCandidates();

  void setCandidateTextSizeRatio(float ratio);

  /** Marks the candidate selected; false if it isn't shown. */
  boolean selectCandidate(Candidate candidate);

  Candidate selectFirstVisibleCandidate();

  Candidate selectLastVisibleCandidate();

  /** Selects the candidate the key (a selection key, or a cursor key) points to. */
  Candidate selectCandidateByKey(KeyData keyData);

  /** The key codes that pick the candidates by position, in order. */
  void setCandidateSelectionKeys(int[] selectionKeys);

  void enableCandidateSelectionKeys(boolean enabled);
}
