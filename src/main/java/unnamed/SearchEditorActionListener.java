/*
 * Submits the keyboard's query for every editor action, whatever the action id or key event, and
 * returns true to mark the action as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;

/**
 * Submits the query of the {@link EditableKeyboard} when an editor action is performed.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public SearchEditorActionListener(EditableKeyboard editableKeyboard) {
    this.keyboard = editableKeyboard;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    EditableKeyboard editableKeyboard = this.keyboard;
    // The string built here is not used; submitQuery takes no arguments.
    v.getText().toString();
    editableKeyboard.submitQuery();
    return true;
  }

  public final EditableKeyboard keyboard;
}
