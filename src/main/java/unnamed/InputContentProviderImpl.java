/*
 * Reads editor text for InputContextChangeTracker through the wrapper's current InputConnection,
 * returning null when there is none, and logs each IPC's elapsed uptime through logIpcTiming. The
 * before-cursor read, on a call made while selectionSyncPending is false, instead fetches a
 * 1024-character window, rewrites the tracker's selection fields from it, and trims the result to
 * the requested length.
 */
package unnamed;

import android.os.SystemClock;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputConnectionWrapper;
import com.google.android.apps.inputmethod.libs.framework.core.InputContextChangeTracker;

/**
 * The implementation of {@link InputContextChangeTracker.InputContentProvider}.
 */
public final class InputContentProviderImpl implements InputContextChangeTracker.InputContentProvider {
  public final GoogleInputConnectionWrapper wrapper;

  public InputContentProviderImpl(GoogleInputConnectionWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public CharSequence getTextBeforeCursor(int length, int flags) {
    GoogleInputConnectionWrapper ic = wrapper;
    InputConnection realIc = ic.getCurrentInputConnection();
    if (realIc == null) { return null; }
    Object[] logArgs = {length, flags};
    long startTimeInMillis = SystemClock.uptimeMillis();
    InputConnectionCall callKind;
    CharSequence result = null;
    // Once the selection indices have been fixed, just forward the request.
    if (ic.selectionSyncPending) {
      result = realIc.getTextBeforeCursor(length, flags);
      callKind = InputConnectionCall.IC_GET_TEXT_BEFORE_CURSOR;
    } else {
      // The flag is set before the fetch, so a null result or a null tracker still uses up this
      // fix-up pass; while the flag stays true, calls go straight through.
      ic.selectionSyncPending = true;
      // Otherwise, we get up to 1024 characters before the cursor, and fix the tracked
      // selection indices from them.
      CharSequence wholeBefore = realIc.getTextBeforeCursor(1024, flags);
      if (wholeBefore != null) {
        int wholeLength = wholeBefore.length();
        // When wholeLength is shorter than the maximum, and the tracked selection starts
        // within it, fix the indices here.
        if (ic.inputContextChangeTracker != null) {
          CandidateState selectionRange = ic.inputContextChangeTracker.getSelectionRange();
          // Trace: 10 characters returned and an empty selection at 12 give end 10, so
          // unusedOffset is 10, initialSelectionStart 10 and initialSelectionEnd 10 - 10 = 0; a
          // non-empty selection ending at 15 keeps end 15, giving initialSelectionEnd 5.
          if (wholeLength < 1024 && selectionRange.start < 1024) {
            int unusedLength = wholeLength;
            int adjustedSelectionEnd = selectionRange.end;
            if (selectionRange.isEmpty() || wholeLength > selectionRange.end) { adjustedSelectionEnd = unusedLength; }
            InputContextChangeTracker tracker = ic.inputContextChangeTracker;
            // The tracker keeps the selection as its start, its end and its length, the way
            // GoogleInputConnectionWrapper seeds it.
            tracker.unusedOffset = unusedLength;
            tracker.initialSelectionStart = adjustedSelectionEnd;
            tracker.initialSelectionEnd = tracker.initialSelectionStart - tracker.unusedOffset;
          }
        }
        // Keeps the last length characters, nearest the cursor; 1024 fetched with length 20 gives
        // subSequence(1004, 1024).
        if (wholeLength > length) { result = wholeBefore.subSequence(wholeLength - length, wholeLength); } else {
          result = wholeBefore;
        }
      } else {
        result = null;
      }
      callKind = InputConnectionCall.IC_GET_TEXT_BEFORE_CURSOR_AND_FIX_SELECTION_INDICES;
    }
    long timeInMillis = SystemClock.uptimeMillis();
    long elapsed = (timeInMillis - startTimeInMillis);
    GoogleInputConnectionWrapper.logIpcTiming(callKind, elapsed);
    return result;
  }

  @Override
  public CharSequence getTextAfterCursor(int length, int flags) {
    GoogleInputConnectionWrapper ic = wrapper;
    Object[] logArgs = {length, flags};
    InputConnection realIc = ic.getCurrentInputConnection();
    if (realIc == null) return null;
    long startTimeInMillis = SystemClock.uptimeMillis();
    // Forwarded unchanged, with only timing added.
    CharSequence result = realIc.getTextAfterCursor(length, flags);
    long timeInMillis = SystemClock.uptimeMillis();
    long elapsed = (timeInMillis - startTimeInMillis);
    GoogleInputConnectionWrapper.logIpcTiming(InputConnectionCall.IC_GET_TEXT_AFTER_CURSOR, elapsed);
    return result;
  }

  @Override
  public CharSequence getSelectedText(int flags) {
    GoogleInputConnectionWrapper ic = wrapper;
    InputConnection realIc = ic.getCurrentInputConnection();
    // This read is neither timed nor logged.
    return realIc != null ? realIc.getSelectedText(flags) : null;
  }
}
