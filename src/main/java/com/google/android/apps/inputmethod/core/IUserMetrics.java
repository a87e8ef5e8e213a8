/*
 * Receives usage events between startTracking and stopTracking. In between it is told of input
 * sessions, composing starts and stops, keyboard switches, candidate picks, hard and soft key
 * events, option changes, commits, deletes and finish reasons.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

public interface IUserMetrics {
  void startTracking(Context context);

  void stopTracking();

  void trackStartInput(EditorInfo attriutes);

  void trackFinishInput();

  void trackCandidateSelectionTimes(int times);

  void trackStartComposing();

  void trackStopComposing();

  void trackSwitchKeyboard(InputBundle imeWrapper);

  void trackSelectCandidate(Candidate candidate, IUserMetrics$CandidateType source, int pos,
      boolean verbatim);

  void trackHardKeyEvent(KeyData keyData);

  void trackSoftKeyEvent(KeyData keyData);

  void trackStringOptionChange(String key, String value);

  void trackBooleanOptionChange(String key, boolean value);

  void trackCommitText(IUserMetrics$CommitReason commitReason, int commitLength,
      int cursorMovement);

  void trackInputCharacters(int commitLength);

  void trackDelete(IUserMetrics$DeleteType type);

  void trackFinishReason(IUserMetrics$FinishReason reason);
}
