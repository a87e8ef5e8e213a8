/*
 * An appendable candidate holder with paging, a per-page limit and a delegate for more candidates.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

public interface PageableCandidatesHolder extends AppendableCandidatesHolder, Pageable {

  int getMaxCandidatesPerPage();

  void setDelegate(PageableCandidatesHolder$Delegate delegate);
}
