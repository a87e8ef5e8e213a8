/*
 * Wraps edits sent to an InputConnection so that InputContextChangeTracker keeps a predicted view
 * of selection, composing state and cached text in step with the editor. Each tracked edit first
 * records an edit event with the values it expects afterwards. When caching is on, it then updates
 * the text cache and reports the change, and finally forwards the call to the connection.
 * commitText, setComposingText and sendKeyEvent also notify the user-action delegate.
 * beginBatchEdit and endBatchEdit must be called in pairs: the outermost begin records the current
 * state and switches the cache to batch mode, and the matching end reports a change only if
 * something moved.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;

import java.security.InvalidParameterException;
import java.util.Collection;

import unnamed.DebugFlags;
import unnamed.EditReason;
import unnamed.EditableTextBuffer;
import unnamed.LanguageTag;
import unnamed.PooledEditEvent;
import unnamed.CandidateState;

public final class LanguageConditionsManager {
  public final GoogleInputConnectionWrapper.UserActionDelegate userActionDelegate;
  public final InputContextChangeTracker changeTracker;

  public LanguageConditionsManager(
      GoogleInputConnectionWrapper.UserActionDelegate userActionDelegate,
      InputContextChangeTracker changeTracker) {
    this.userActionDelegate = userActionDelegate;
    this.changeTracker = changeTracker;
  }

  public final void beginBatchEdit(InputConnection connection) {
    InputContextChangeTracker tracker = changeTracker;
    // Only the outermost call, at depth zero, records a snapshot and puts the text cache into
    // batch mode with its changed flag cleared; nested calls only raise the depth.
    if (tracker.updateDepth == 0) {
      tracker.recordEdit(EditReason.IME, tracker.getSelectionStart(), tracker.getSelectionEnd(),
          tracker.getComposingStart(), tracker.getComposingEnd());
      if (tracker.isCacheEnabled()) {
        EditableTextBuffer textBuffer = tracker.textCache;
        textBuffer.batchMode = true;
        textBuffer.changed = false;
      }
    }
    tracker.updateDepth++;
    connection.beginBatchEdit();
  }

  public final void endBatchEdit(InputConnection connection) {
    InputContextChangeTracker tracker = changeTracker;
    // An end without a matching begin drives the depth below zero and throws.
    tracker.updateDepth--;
    if (tracker.updateDepth < 0) {
      throw new IllegalStateException(
          "endBatchEdit and beginBatchEdit should be pairs, More endBatchEdit here.");
    }
    // Work happens only when the outermost batch closes. The newest history entry is compared
    // field by field with the tracker's current values. If they match, the entry adds nothing and
    // is recycled; otherwise it is put back.
    if (tracker.updateDepth <= 0) {
      // The snapshot taken when the batch began is dropped if nothing changed since.
      PooledEditEvent lastState = tracker.editHistory.pollLast();
      boolean stateChanged;
      if (lastState != null) {
        if (lastState.position == tracker.getSelectionStart()
            && lastState.length == tracker.getSelectionEnd()
            && lastState.start == tracker.getComposingStart()
            && lastState.end == tracker.getComposingEnd()) {
          lastState.recycle();
          stateChanged = false;
        } else {
          tracker.editHistory.offer(lastState);
          stateChanged = true;
        }
      } else {
        stateChanged = false;
      }
      // A change is reported when the cache's own endBatchEdit reports changed text or when the
      // tracked values moved.
      if (tracker.isCacheEnabled() && (tracker.textCache.endBatchEdit() || stateChanged)) {
        tracker.notifyInputContextChanged(EditReason.IME);
      }
    }
    connection.endBatchEdit();
  }

  public final void commitText(InputConnection connection, CharSequence text,
      int newCursorPosition) {
    Object[] args = {text, newCursorPosition};
    InputContextChangeTracker tracker = changeTracker;
    CandidateState selection = tracker.getSelectionRange();
    CandidateState range = tracker.getComposingRange();
    // A non-empty selection is replaced by the text; otherwise the composing region is. Example:
    // with a range starting at 5 and text "abc", newCursorPosition 1 puts the cursor at 5+3+1-1=8,
    // just after the text; 0 gives 5, and -7 is clamped to 0.
    if (!selection.isEmpty()) {
      range = selection;
    }
    int cursor = newCursorPosition > 0
        ? range.start + text.length() + newCursorPosition - 1
        : Math.max(range.start + newCursorPosition, 0);
    tracker.recordEdit(EditReason.IME, cursor, 0, 0, 0);
    if (tracker.isCacheEnabled()) {
      // Replaces range.start..range.end in the cached copy with the committed text.
      tracker.updateCache(range.start, range.end, text);
      tracker.notifyInputContextChanged(EditReason.IME);
    }
    commitTextWithoutTracking(connection, text, newCursorPosition);
  }

  /**
   * Skips all tracker bookkeeping, so the tracker's state does not follow this commit.
   */
  public final void commitTextWithoutTracking(InputConnection connection, CharSequence text,
      int newCursorPosition) {
    connection.commitText(text, newCursorPosition);
    userActionDelegate.notifyUserAction();
  }

  /**
   * Forwarded directly; it touches neither the tracker nor the user-action delegate, so it needs
   * no instance.
   */
  public static void commitCorrection(InputConnection connection, CorrectionInfo info) {
    Object[] args = {info.getOldText(), info.getNewText(), info.getOffset()};
    connection.commitCorrection(info);
  }

  public final void setComposingText(InputConnection connection, CharSequence text,
      int newCursorPosition) {
    Object[] args = {text, newCursorPosition};
    InputContextChangeTracker tracker = changeTracker;
    CandidateState range = tracker.getSelectionRange();
    CandidateState composingRegion = tracker.getComposingRange();
    // Here a composing region wins over the selection, the reverse of commitText.
    if (!composingRegion.isEmpty()) {
      range = composingRegion;
    }
    int cursor;
    // Uses the same formula as commitText but without the clamp at zero. With start 5 and text
    // "ab", position 1 gives 7 and position -2 gives 3.
    if (newCursorPosition > 0) {
      cursor = range.start + text.length() + newCursorPosition - 1;
    } else {
      cursor = range.start + newCursorPosition;
    }
    // The last value is the cursor's offset from the start of the new composing text; in the
    // example above it is 7 - 5 = 2.
    tracker.recordEdit(EditReason.IME, cursor, 0, text.length(), cursor - range.start);
    if (tracker.isCacheEnabled()) {
      tracker.updateCache(range.start, range.end, text);
      tracker.notifyInputContextChanged(EditReason.IME);
    }
    connection.setComposingText(text, newCursorPosition);
    userActionDelegate.notifyUserAction();
  }

  public final void setComposingRegion(InputConnection connection, int start, int end) {
    Object[] args = {start, end};
    InputContextChangeTracker tracker = changeTracker;
    int selectionEnd = tracker.getSelectionStart();
    int selectionLength = tracker.getSelectionEnd();
    tracker.recordEdit(EditReason.IME, selectionEnd, selectionLength, end - start,
        selectionEnd - selectionLength - start);
    // Setting a composing region changes no text, so the cache is left as it is and only a change
    // is reported.
    if (tracker.isCacheEnabled()) {
      tracker.notifyInputContextChanged(EditReason.IME);
    }
    connection.setComposingRegion(start, end);
  }

  public final void finishComposingText(InputConnection connection) {
    InputContextChangeTracker tracker = changeTracker;
    // A getComposingStart of 0 counts as no composing text, and in that case no change is
    // reported.
    boolean hadComposingText = tracker.getComposingStart() != 0;
    tracker.recordEdit(EditReason.IME, tracker.getSelectionStart(), tracker.getSelectionEnd(), 0, 0);
    if (tracker.isCacheEnabled() && hadComposingText) {
      tracker.notifyInputContextChanged(EditReason.IME);
    }
    connection.finishComposingText();
  }

  public final void sendKeyDownUp(InputConnection connection, int keyCode, int downMetaState,
      int upMetaState) {
    InputContextChangeTracker tracker = changeTracker;
    // Only the delete key is tracked; other keys are sent without touching the tracker.
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      CandidateState selection = tracker.getSelectionRange();
      // Nothing is deleted when the cursor sits at the very beginning.
      if (!selection.isEmpty() || selection.start != 0) {
        // A selection is deleted whole; otherwise the character before the cursor goes. For
        // example, a cursor at 4 removes 3..4 from the cache.
        int deleteStart = !selection.isEmpty() ? selection.start : selection.start - 1;
        tracker.recordEdit(EditReason.DELETE, deleteStart, 0, tracker.getComposingStart(),
            tracker.getComposingEnd());
        if (tracker.isCacheEnabled()) {
          tracker.updateCache(deleteStart, selection.end, "");
          tracker.notifyInputContextChanged(EditReason.DELETE);
        }
      }
    }
    // Down and up share one down time. The up event's own time is read again, so it is never
    // earlier than the down event's.
    long uptimeMillis = SystemClock.uptimeMillis();
    sendKeyEvent(connection, new KeyEvent(uptimeMillis, uptimeMillis, KeyEvent.ACTION_DOWN,
        keyCode, 0, downMetaState, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    sendKeyEvent(connection, new KeyEvent(uptimeMillis, SystemClock.uptimeMillis(),
        KeyEvent.ACTION_UP, keyCode, 0, upMetaState, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
  }

  public final void sendKeyEvent(InputConnection connection, KeyEvent event) {
    connection.sendKeyEvent(event);
    userActionDelegate.notifyUserAction();
  }

  public final void deleteSurroundingText(InputConnection connection, int beforeLength,
      int afterLength) {
    Object[] args = {beforeLength, afterLength};
    InputContextChangeTracker tracker = changeTracker;
    // Negative lengths skip tracking and throw only in strict mode; otherwise the call still goes
    // to the connection. When both lengths are zero, nothing is recorded.
    if (beforeLength >= 0 && afterLength >= 0) {
      if (beforeLength != 0 || afterLength != 0) {
        CandidateState selection = tracker.getSelectionRange();
        CandidateState composingRegion = tracker.getComposingRange();
        int start = selection.start;
        int end = selection.end;
        // The span widens to cover the composing region, and deletion counts from its edges.
        // Example: selection 10..10, composing 7..10, before 2 and after 1 give start 7, end 10
        // and deletedBefore 2.
        if (!composingRegion.isEmpty()) {
          if (composingRegion.start < start) {
            start = composingRegion.start;
          }
          if (composingRegion.end > end) {
            end = composingRegion.end;
          }
        }
        // The deletion before start is capped by the number of characters there; selection end 10
        // minus 2 is recorded as 8.
        int deletedBefore = Math.min(beforeLength, start);
        int selectionEnd = selection.end - deletedBefore;
        tracker.recordEdit(EditReason.IME, selectionEnd, tracker.getSelectionEnd(),
            tracker.getComposingStart(), tracker.getComposingEnd());
        if (tracker.isCacheEnabled()) {
          // The range after is removed first so that start - deletedBefore..start still points at
          // the right text. Removing 5..7 first would shift 10..11 down by two.
          tracker.updateCache(end, end + afterLength, "");
          tracker.updateCache(start - deletedBefore, start, "");
          tracker.notifyInputContextChanged(EditReason.IME);
        }
      }
    } else if (DebugFlags.strictMode) {
      throw new InvalidParameterException(
          "The left/right length to be deleted should not be negative.");
    }
    connection.deleteSurroundingText(beforeLength, afterLength);
  }

  public final void setSelection(InputConnection connection, int start, int end) {
    Object[] args = {start, end};
    InputContextChangeTracker tracker = changeTracker;
    CandidateState selection = tracker.getSelectionRange();
    int composingLength = tracker.getComposingStart();
    // When the composing value is above zero, the offset shifts by how far the selection start
    // moves, so moving from 4 to 6 adds 2.
    int composingOffset =
        composingLength > 0 ? tracker.getComposingEnd() + (start - selection.start) : 0;
    tracker.recordEdit(EditReason.IME, end, end - start, composingLength, composingOffset);
    // A change is reported only when the selection actually moves.
    if (tracker.isCacheEnabled() && (selection.start != start || selection.end != end)) {
      tracker.notifyInputContextChanged(EditReason.IME);
    }
    connection.setSelection(start, end);
  }

  public interface Delegate {
    void onConditionChangedForLanguages(Collection<LanguageTag> languages);
  }
}
