package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.libs.framework.core.InputContextChangeTracker;

/**
 * A text buffer backed by an {@link android.text.Editable}.
 */
public final class EditableTextBuffer {

  public final Editable editable = Editable.Factory.getInstance().newEditable("");
  public boolean batchMode;
  /**
   * Plain copy of the text, used to skip marking a change when a replacement rewrites identical
   * characters. null means no copy, and every marked change clears it.
   */
  public String cachedString;
  public boolean changed;

  /**
   * Replaces the characters between from and to with the given text.
   *
   * @param from one end of the replaced region
   * @param to the other end of the replaced region
   * @param newText the text to insert
   */
  public void replace(int from, int to, CharSequence newText) {
    final int length = length();
    // Value of from/to could be arbitrarily large not necessarily valid. Adjust it to be
    // within the adequate range of text buffer.
    if (from < 0) {
      from = 0;
    } else if (from > length) {
      from = length;
    }
    if (to < 0) {
      to = 0;
    } else if (to > length) {
      to = length;
    }
    // Order the range so that from <= to.
    if (from > to) {
      int tmp = to;
      to = from;
      from = tmp;
    }
    // Add guard to null input.
    newText = InputContextChangeTracker.nullToEmpty(newText);
    // An empty range with empty text is a no-op and is not marked as a change.
    if (from == to && newText.length() == 0) {
      return;
    }
    // Example: with cachedString "abc", replace(1, 2, "b") rewrites the same character, so the
    // check below finds a match and nothing is marked.
    editable.replace(from, to, newText);
    // The change is only marked if the inserted text differs from the cached text.
    if (to - from != newText.length()
        || cachedString == null
        || !cachedString.regionMatches(from, newText.toString(), 0, to - from)) {
      markChanged();
    }
  }

  /**
   * Appends the given text to the end of the buffer.
   */
  public void append(CharSequence text) {
    if (!TextUtils.isEmpty(text)) {
      editable.append(text);
      markChanged();
    }
  }

  /**
   * Clear all the text stored here.
   */
  public void clear() {
    if (editable.length() > 0) {
      editable.clear();
      markChanged();
    }
  }

  /**
   * Ends the batch edit.
   *
   * @return true if some text was changed during a batch edit, false otherwise
   */
  public boolean endBatchEdit() {
    // Only leaves batch mode; changed is returned as it is and is not cleared.
    batchMode = false;
    return changed;
  }

  /**
   * Returns the text between the specified range.
   */
  public CharSequence getTextRange(int from, int to, int flags) {
    // Unlike replace, this swaps before clamping. Clamping keeps order, so both give the same
    // range for any input.
    final int length = length();
    // from/to indices could be switched.
    if (from > to) {
      int tmp = to;
      to = from;
      from = tmp;
    }
    // from/to indices could go out of range.
    if (from < 0) {
      from = 0;
    } else if (from > length) {
      from = length;
    }
    if (to < 0) {
      to = 0;
    } else if (to > length) {
      to = length;
    }
    // GET_TEXT_WITH_STYLES returns the spanned subsequence; otherwise the result is a plain String
    // copy.
    return 0 != (flags & InputConnection.GET_TEXT_WITH_STYLES)
        ? editable.subSequence(from, to) : TextUtils.substring(editable, from, to);
  }

  /**
   * Returns the length of the text.
   */
  public int length() {
    return editable.length();
  }

  /**
   * Marks a change to the contents of the text and clears the cached text.
   */
  private void markChanged() {
    cachedString = null;
    // Outside batch mode only the cache is dropped, and changed stays as it is.
    if (batchMode) {
      changed = true;
    }
  }
}
