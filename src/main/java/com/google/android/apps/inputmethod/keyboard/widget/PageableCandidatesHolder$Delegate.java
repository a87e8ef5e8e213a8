/*
 * A callback a pageable holder uses to ask for more candidates.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

public abstract interface PageableCandidatesHolder$Delegate {

  public abstract void requestMoreCandidates(int requestedCandidateCount);

}
