/*
 * Candidate event handler for the search keyboard: auto-fill copies a candidate's text into the
 * edit field with the cursor at its end, selection does the same and then submits the query, and
 * showing a candidate does nothing.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchCandidateListController;
import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

public final class SearchCandidateEventListener implements SearchCandidateListController.CandidateEventListener {
  public SearchCandidateEventListener(SearchKeyboard searchKeyboard) {
    this.keyboard = searchKeyboard;
  }

  @Override
  public final void onShowCandidate(Candidate candidate) {
  }

  @Override
  public final void onSelectCandidate(Candidate candidate) {
    // A null candidate text becomes an empty string.
    keyboard.editText.setText(candidate.text != null ? candidate.text.toString() : "");
    // The selection is set after setText so the cursor lands after the last character.
    keyboard.editText.setSelection(keyboard.editText.getText().length());
    keyboard.submitQuery();
  }

  @Override
  public final void onAutoFillText(Candidate candidate) {
    CharSequence text = candidate.text;
    keyboard.editText.setText(text != null ? text.toString() : "");
    keyboard.editText.setSelection(keyboard.editText.getText().length());
  }

  public final SearchKeyboard keyboard;
}
