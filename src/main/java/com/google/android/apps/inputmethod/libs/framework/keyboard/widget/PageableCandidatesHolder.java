package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

/**
 * A candidates holder that shows its candidates a page at a time.
 */
public interface PageableCandidatesHolder extends AppendableCandidatesHolder, Pageable {
  /** Asked for more candidates to fill the pages, and told of page changes. */
  interface Delegate {
    void requestMoreCandidates(int requestedCandidateCount);

    void onCurrentPageChanged(Pageable pageable, int currentPage);
  }

  int getMaxCandidatesPerPage();

  void setDelegate(Delegate delegate);
}
