package com.google.android.apps.inputmethod.libs.hmm;

/**
 * Delegate of an HMM engine wrapper: converts and describes candidates, filters bulk input and
 * hears of each edit.
 */
public interface IHmmEngineWrapperDelegate {
  /**
   * Called after an edit: 1 input, 2 separator, 3 candidate selected, 4 token selected; start is
   * the vertex where the edit began.
   */
  void onEditOperation(int operation, int start);

  String generateCandidateContentDescription(String text, String[] readings);

  String generateReadingTextCandidateContentDescription(String text);

  String convertText(String text);

  /**
   * Returns a native trail filtered by the given prefix tokens, or 0 when nothing is filtered.
   */
  long getFilteredBulkInput(String[] prefix);

  IHmmComposingTextRenderer getCandidateReadingTextRenderer();
}
