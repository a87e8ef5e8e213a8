package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import java.util.List;

import unnamed.Candidate;

/**
 * A candidates holder that takes candidates in batches, as far as it has room.
 */
public interface AppendableCandidatesHolder extends CandidatesHolder {
  /** Told when the holder is laid out and can take candidates, and when its size changes. */
  interface OnSizeChangedListener {
    void onReady();

    void onSizeChanged();
  }

  /** Appends candidates while there is room and returns how many were taken. */
  int appendCandidates(List<Candidate> candidates);

  int getCandidatesCount();

  /** Whether the holder is laid out and can take candidates. */
  boolean isReady();

  void setOnSizeChangedListener(OnSizeChangedListener listener);
}
