package unnamed;

import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

/**
 * Scrub delete: while the finger slides back from the delete key, the words before the cursor are
 * selected one step at a time; lifting it hands the selected text back for deletion, and a reset
 * leaves the text as it was.
 */
public final class PasswordTextEditor {

  /** How much text before the cursor a scrub delete may reach. */
  private static final int MAX_TEXT = 1000;

  private final IImeDelegate delegate;

  /** A scrub delete is under way. */
  public boolean active;

  /** The scrub was reset before it finished, so lifting the finger deletes nothing. */
  public boolean locked;

  /** The text before the cursor when the scrub started. */
  private CharSequence textBefore = "";

  /** How many characters before the cursor are selected. */
  private int selectedLength;

  private int composingStart;
  private int composingEnd;

  public PasswordTextEditor(IImeDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Starts a scrub delete. The composing region is given back to the editor if the scrub is reset.
   */
  public void setRange(Pair<Integer, Integer> composingRegion) {
    composingStart = composingRegion.first == null ? 0 : composingRegion.first;
    composingEnd = composingRegion.second == null ? 0 : composingRegion.second;
    delegate.finishComposingText();
    CharSequence before = delegate.getTextBeforeCursor(MAX_TEXT, 0);
    textBefore = before == null ? "" : before;
    selectedLength = 0;
    active = true;
    locked = false;
  }

  /**
   * Selects the last {@code steps} words before the cursor, each with the spaces after it; 0
   * selects nothing. Returns false when no scrub delete is under way.
   */
  public boolean applyKeyCode(int steps) {
    if (!active) {
      return false;
    }
    int start = textBefore.length();
    for (int i = 0; i < steps && start > 0; i++) {
      while (start > 0 && Character.isWhitespace(textBefore.charAt(start - 1))) {
        start--;
      }
      while (start > 0 && !Character.isWhitespace(textBefore.charAt(start - 1))) {
        start--;
      }
    }
    int length = textBefore.length() - start;
    if (length != selectedLength) {
      delegate.offsetSelection(selectedLength - length, 0);
      selectedLength = length;
    }
    return true;
  }

  /**
   * Ends the scrub at {@code steps} and returns the text that it selected, for the caller to
   * delete; the selection is collapsed back to the cursor.
   */
  public CharSequence takeText(int steps) {
    if (!active || !applyKeyCode(steps)) {
      return "";
    }
    CharSequence text = textBefore.subSequence(textBefore.length() - selectedLength,
        textBefore.length());
    collapse();
    active = false;
    return text;
  }

  /** Drops the scrub: the selection is collapsed and the composing region given back. */
  public void reset() {
    if (active) {
      collapse();
      if (composingStart > 0 || composingEnd > 0) {
        delegate.setComposingRegion(composingStart, composingEnd);
      }
    }
    active = false;
    locked = true;
    textBefore = "";
  }

  private void collapse() {
    if (selectedLength > 0) {
      delegate.offsetSelection(selectedLength, 0);
      selectedLength = 0;
    }
  }
}
