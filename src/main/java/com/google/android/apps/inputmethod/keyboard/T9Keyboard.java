/*
 * Prime keyboard that keeps reading text candidates in a scroll view found by tag once the
 * keyboard view exists. setReadingTextCandidates fills or clears both that view and the inherited
 * more-candidates scroll view, each only when present.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.view.View;

import com.google.android.apps.inputmethod.keyboard.widget.SoftKeyListHolderScrollView;

import java.util.List;

/**
 * {@link PrimeKeyboard} with scrollable reading text candidate.
 *
 */
public class T9Keyboard extends PrimeKeyboard {
  /**
   * A scroll view holding reading text candidates.
   */
  private SoftKeyListHolderScrollView candidateScrollView;

  @Override
  protected void onKeyboardViewCreated(View view) {
    super.onKeyboardViewCreated(view);
    candidateScrollView = (SoftKeyListHolderScrollView) view.findViewWithTag(
        "scroll_view_in_t9");
    if (candidateScrollView != null) {
      // The created view must implement View.OnTouchListener or this cast throws, so candidate key
      // touches reach the same listener as the other keys.
      candidateScrollView.setSoftKeyViewOnTouchListener((View.OnTouchListener) view);
      candidateScrollView.clearCandidates();
    }
  }

  @Override
  public void setReadingTextCandidates(List candidateList) {
    if (candidateScrollView != null) {
      // A null or empty list clears the view, so stale candidates never remain.
      if (candidateList != null && candidateList.size() > 0) {
        candidateScrollView.putCandidates(candidateList);
      } else {
        candidateScrollView.clearCandidates();
      }
    }
    // Checked apart from the first view, since either may be absent in a given layout.
    if (mScrollViewForReadingTextInMoreCandidate != null) {
      if (candidateList != null && candidateList.size() > 0) {
        mScrollViewForReadingTextInMoreCandidate.putCandidates(candidateList);
      } else {
        mScrollViewForReadingTextInMoreCandidate.clearCandidates();
      }
    }
  }
}
