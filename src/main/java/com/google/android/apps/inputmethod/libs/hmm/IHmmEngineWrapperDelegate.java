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
  default void onEditOperation(int operation, int start) {
  }

  /** The candidate's text, unless the delegate describes it otherwise. */
  default String generateCandidateContentDescription(String text, String[] readings) {
    return text;
  }

  default String generateReadingTextCandidateContentDescription(String text) {
    return text;
  }

  String convertText(String text);

  /**
   * Returns a native trail filtered by the given prefix tokens, or 0 when nothing is filtered.
   */
  default long getFilteredBulkInput(String[] prefix) {
    return 0;
  }

  IHmmComposingTextRenderer getCandidateReadingTextRenderer();
}
