/*
 * Mediates between the input method and the editor's current InputConnection. Edits such as
 * committing text, composing, moving the selection and sending key events go through
 * LanguageConditionsManager, and each one is timed and reported by logIpcTiming; text reads are
 * served by InputContextChangeTracker instead. Selection updates from the registered
 * InputConnectionProvider arrive in onUpdateSelection. There they are normalized, matched against
 * the tracker's edit history to pick an EditReason, stored in the tracker and dispatched. With no
 * provider or no current connection, the edit methods do nothing and the getters return null.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import unnamed.ComponentSettings;
import unnamed.EditReason;
import unnamed.EventReporters;
import unnamed.ExtensionLogEvent;
import unnamed.InputConnectionCall;
import unnamed.InputContentProviderImpl;
import unnamed.Logger;
import unnamed.PooledEditEvent;

public final class GoogleInputConnectionWrapper
  implements IPrivateCommandPerformer, InputConnectionProvider.UpdateSelectionCallback
{
  public static final ExtractedTextRequest extractedTextRequest = new ExtractedTextRequest();
  /**
   * Resolved once by reflection; it is false on platforms whose InputConnection has no
   * requestCursorUpdates(int), so that method is never called there.
   */
  public static final boolean supportsCursorUpdates = ComponentSettings.findMethod(InputConnection.class, "requestCursorUpdates", new Class[] { Integer.TYPE }) != null;
  public InputConnectionProvider inputConnectionProvider;
  public final LanguageConditionsManager languageConditionsManager;
  public final InputContextChangeTracker inputContextChangeTracker;
  /**
   * Cleared by refreshInputContext.
   */
  public boolean selectionSyncPending;
  public final int[] scratchInt = new int[1];
  
  /**
   * Passed to LanguageConditionsManager at construction.
   */
  public interface UserActionDelegate
  {
    void notifyUserAction();
  }
  
  /**
   * The tracker is built first because the manager needs it; the tracker's content provider is
   * built around this wrapper.
   */
  public GoogleInputConnectionWrapper(InputContextChangeTracker.SelectionChangeCallback selectionChangeCallback, InputContextChangeTracker.InputContextChangeCallback inputContextChangeCallback, UserActionDelegate userActionDelegate)
  {
    inputContextChangeTracker = new InputContextChangeTracker(selectionChangeCallback, inputContextChangeCallback, new InputContentProviderImpl(this));
    languageConditionsManager = new LanguageConditionsManager(userActionDelegate, inputContextChangeTracker);
  }
  
  /**
   * Detaches the callback from the previous provider before switching, so only the current
   * provider delivers selection updates here; passing null simply detaches.
   */
  public final void setInputConnectionProvider(InputConnectionProvider provider)
  {
    if (inputConnectionProvider != null) {
      inputConnectionProvider.setUpdateSelectionCallback(null);
    }
    inputConnectionProvider = provider;
    if (inputConnectionProvider != null) {
      inputConnectionProvider.setUpdateSelectionCallback(this);
    }
  }
  
  public final InputConnection getCurrentInputConnection()
  {
    return inputConnectionProvider != null ? inputConnectionProvider.getCurrentInputConnection() : null;
  }
  
  public final EditorInfo getCurrentInputEditorInfo()
  {
    return inputConnectionProvider != null ? inputConnectionProvider.getCurrentInputEditorInfo() : null;
  }
  
  /**
   * Rebases the tracker on the editor's initial selection, using the same field layout as
   * onUpdateSelection: selection start, selection end, then length. initialSelStart 3 and
   * initialSelEnd 7 give 3, 7 and 4; without an EditorInfo all three are 0. The edit history and
   * update depth are reset so that no earlier edit can be matched later.
   */
  public final void resetInputContext()
  {
    InputContextChangeTracker tracker = inputContextChangeTracker;
    EditorInfo editorInfo = getCurrentInputEditorInfo();
    tracker.editHistory.clear();
    tracker.initialComposingStart = 0;
    tracker.initialComposingEnd = 0;
    tracker.unusedOffset = (editorInfo != null ? editorInfo.initialSelStart : 0);
    tracker.initialSelectionStart = (editorInfo != null ? editorInfo.initialSelEnd : 0);
    tracker.initialSelectionEnd = (tracker.initialSelectionStart - tracker.unusedOffset);
    tracker.updateDepth = 0;
  }
  
  /**
   * Reloads the cache and notifies RELOAD only when caching is enabled; needsReload is set either
   * way. The final recordEdit passes the tracker's current selection end, length and composing
   * values.
   */
  public final void refreshInputContext()
  {
    selectionSyncPending = false;
    inputContextChangeTracker.needsReload = true;
    if (inputContextChangeTracker.isCacheEnabled())
    {
      inputContextChangeTracker.refreshCache();
      inputContextChangeTracker.notifyInputContextChanged(EditReason.RELOAD);
    }
    inputContextChangeTracker.recordEdit(EditReason.OTHER, inputContextChangeTracker.initialSelectionStart, inputContextChangeTracker.initialSelectionEnd, inputContextChangeTracker.initialComposingStart, inputContextChangeTracker.initialComposingEnd);
  }
  
  /**
   * Served by the tracker's cached text methods, so no IPC timing is logged here.
   */
  public final CharSequence getTextBeforeCursor(int length, int flags)
  {
    return inputContextChangeTracker.getCachedTextBeforeCursor(length, flags);
  }
  
  public final CharSequence getTextAfterCursor(int length, int flags)
  {
    return inputContextChangeTracker.getCachedTextAfterCursor(length, flags);
  }
  
  public final void commitText(CharSequence text, int newCursorPosition)
  {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null)
    {
      long startTime = SystemClock.uptimeMillis();
      languageConditionsManager.commitText(inputConnection, text, newCursorPosition);
      logIpcTiming(InputConnectionCall.IC_COMMIT_TEXT, SystemClock.uptimeMillis() - startTime);
    }
  }
  
  /**
   * Wrapped in a batch edit. If the call throws, it is retried with the plain String form and
   * cursor position 0, which drops any spans on the text.
   */
  public final void setComposingText(CharSequence text, int newCursorPosition)
  {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null)
    {
      long startTime = SystemClock.uptimeMillis();
      languageConditionsManager.beginBatchEdit(inputConnection);
      try
      {
        languageConditionsManager.setComposingText(inputConnection, text, newCursorPosition);
      }
      catch (Exception e)
      {
        languageConditionsManager.setComposingText(inputConnection, text.toString(), 0);
      }
      languageConditionsManager.endBatchEdit(inputConnection);
      logIpcTiming(InputConnectionCall.IC_SET_COMPOSING_TEXT, SystemClock.uptimeMillis() - startTime);
    }
  }
  
  public final void finishComposingText()
  {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null)
    {
      long startTime = SystemClock.uptimeMillis();
      languageConditionsManager.finishComposingText(inputConnection);
      logIpcTiming(InputConnectionCall.IC_FINISH_COMPOSING_TEXT, SystemClock.uptimeMillis() - startTime);
    }
  }
  
  /**
   * Whether the key code is a digit key (KEYCODE_0..KEYCODE_9) matching the single typed character.
   */
  public static boolean isDigitKeyEvent(int keyCode, CharSequence text)
  {
    boolean isDigit = true;
    int ch = 0;
    if ((text != null) && (text.length() == 1)) {
      ch = text.charAt(0);
    }
    // ch - 48 is the offset from '0'. keyCode KEYCODE_7 with text "7" gives 7 on both sides and
    // returns true. Text of any length other than one leaves ch at 0, giving -48, which never
    // matches.
    if ((keyCode < KeyEvent.KEYCODE_0) || (keyCode > KeyEvent.KEYCODE_9) || (ch - 48 != keyCode - KeyEvent.KEYCODE_0)) {
      isDigit = false;
    }
    return isDigit;
  }
  
  /**
   * Returns false when the platform lacks the method or there is no connection; otherwise it
   * returns the editor's answer.
   */
  public final boolean requestCursorUpdates(boolean monitor, boolean immediate)
  {
    boolean requested = false;
    if (supportsCursorUpdates)
    {
      InputConnection inputConnection = getCurrentInputConnection();
      if (inputConnection != null)
      {
        // monitor and immediate both true request CURSOR_UPDATE_IMMEDIATE | CURSOR_UPDATE_MONITOR;
        // both false pass 0.
        int cursorUpdateMode = (immediate ? InputConnection.CURSOR_UPDATE_IMMEDIATE : 0) | (monitor ? InputConnection.CURSOR_UPDATE_MONITOR : 0);
        long startTime = SystemClock.uptimeMillis();
        requested = inputConnection.requestCursorUpdates(cursorUpdateMode);
        logIpcTiming(InputConnectionCall.IC_REQUEST_CURSOR_UPDATES, SystemClock.uptimeMillis() - startTime);
      }
    }
    return requested;
  }
  
  /**
   * Composes text followed by suffix, with the cursor after the whole region. Only if suffix is
   * non-empty does it then set the cursor to text.length() + cursorOffset. With text "ab", suffix
   * "cd" and cursorOffset 10, the composing text is "abcd" and the selection becomes 12,12.
   */
  public final void setComposingTextWithCursor(InputConnection inputConnection, CharSequence text, CharSequence suffix, int cursorOffset)
  {
    CharSequence composingText = TextUtils.concat(new CharSequence[] { text, suffix });
    languageConditionsManager.setComposingText(inputConnection, composingText, 1);
    if (!TextUtils.isEmpty(suffix))
    {
      int cursor = text.length() + cursorOffset;
      languageConditionsManager.setSelection(inputConnection, cursor, cursor);
    }
  }
  
  /**
   * Collapses the cursor to end first because deleteSurroundingText counts from the cursor. Start
   * 4 and end 9 put the cursor at 9 and delete the 5 characters before it, removing positions 4 to
   * 9.
   */
  public final void setSelectionAndDeleteBefore(int start, int end, InputConnection inputConnection)
  {
    languageConditionsManager.setSelection(inputConnection, end, end);
    languageConditionsManager.deleteSurroundingText(inputConnection, end - start, 0);
  }
  
  @Override
  public final void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd)
  {
    InputContextChangeTracker tracker = inputContextChangeTracker;
    // Each pair is ordered so that start <= end, so a selection made backwards is treated like a
    // forward one.
    int oldStart = Math.min(oldSelStart, oldSelEnd);
    int oldEnd = Math.max(oldSelStart, oldSelEnd);
    int selStart = Math.min(newSelStart, newSelEnd);
    int selEnd = Math.max(newSelStart, newSelEnd);
    int composingStart = Math.min(candidatesStart, candidatesEnd);
    int composingEnd = Math.max(candidatesStart, candidatesEnd);
    int selectionLength = selEnd - selStart;
    // Negative composing bounds, such as -1 for no composing region, give a length and offset of
    // 0.
    int composingLength;
    if (composingStart >= 0 && composingEnd >= 0) {
      composingLength = composingEnd - composingStart;
    } else {
      composingLength = 0;
    }
    int offsetInComposing;
    if (composingStart >= 0 && composingEnd >= 0) {
      offsetInComposing = selStart - composingStart;
    } else {
      offsetInComposing = 0;
    }
    // Without a composing region this is minus the selection length: selection 5..8 gives -3.
    int beforeOffset;
    if (composingStart >= 0) {
      beforeOffset = selStart - composingStart;
    } else {
      beforeOffset = -selectionLength;
    }
    int afterOffset;
    if (composingEnd >= 0) {
      afterOffset = composingEnd - selEnd;
    } else {
      afterOffset = 0;
    }
    // A collapsed composing region at a positive position is treated as an IME change. History is
    // dropped without matching, and the last dispatch flag is false.
    if ((composingStart == composingEnd) && (composingEnd > 0))
    {
      // Distance the selection start moved since the previous update: 10 then 13 gives 3.
      int selectionDelta = selStart - tracker.unusedOffset;
      tracker.editHistory.clear();
      tracker.unusedOffset = selStart;
      tracker.initialSelectionStart = selEnd;
      tracker.initialComposingStart = composingLength;
      tracker.initialComposingEnd = offsetInComposing;
      tracker.initialSelectionEnd = selectionLength;
      tracker.dispatchSelectionChanged(EditReason.IME, selectionLength, beforeOffset, afterOffset, false, selectionDelta);
    }
    else
    {
      EditReason reason = EditReason.OTHER;
      // An old selection of -1,-1 means there is no earlier state to match, so history is dropped
      // and the change is put down to the IME.
      if (oldStart != -1 || oldEnd != -1)
      {
        // Match the update against the pending edits to find the edit that caused it.
        while (!tracker.editHistory.isEmpty() && (tracker.updateDepth == 0 || tracker.editHistory.size() != 1))
        {
          // While updateDepth is non-zero the loop stops with one entry left, so the last queued
          // edit stays for a later update.
          PooledEditEvent editEvent = tracker.editHistory.poll();
          if (editEvent != null)
          {
            // An edit matches when its position, length and start equal the new selection end,
            // selection length and composing length, the same values stored in the tracker below.
            // Edits that do not match are recycled and discarded.
            if (editEvent.position == selEnd && editEvent.length == selectionLength && editEvent.start == composingLength)
            {
              reason = editEvent.reason;
              editEvent.recycle();
              break;
            }
            editEvent.recycle();
          }
        }
      }
      else
      {
        tracker.editHistory.clear();
        reason = EditReason.IME;
      }
      int selectionDelta = selStart - tracker.unusedOffset;
      tracker.unusedOffset = selStart;
      tracker.initialSelectionStart = selEnd;
      tracker.initialComposingStart = composingLength;
      tracker.initialComposingEnd = offsetInComposing;
      tracker.initialSelectionEnd = selectionLength;
      // The last flag is true only when the selection is 0,0 and both composing bounds are 0 or
      // below, as in an emptied field with no composing region.
      tracker.dispatchSelectionChanged(reason, selectionLength, beforeOffset, afterOffset, selStart == 0 && selEnd == 0 && composingStart <= 0 && composingEnd <= 0, selectionDelta);
    }
  }
  
  /**
   * Negative bounds are clamped to 0 and reversed bounds are swapped: (7, -2) becomes (0, 7).
   */
  public final void setSelectionRange(int start, int end)
  {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null)
    {
      int selStart = start;
      if (start < 0) {
        selStart = 0;
      }
      int selEnd = end;
      if (end < 0) {
        selEnd = 0;
      }
      if (selStart > selEnd)
      {
        int swap = selStart;
        selStart = selEnd;
        selEnd = swap;
      }
      languageConditionsManager.setSelection(inputConnection, selStart, selEnd);
    }
  }
  
  public final void sendKeyEvent(KeyEvent keyEvent)
  {
    InputConnection inputConnection = getCurrentInputConnection();
    // A null key event is ignored, the same as a missing connection.
    if ((inputConnection != null) && (keyEvent != null))
    {
      long startTime = SystemClock.uptimeMillis();
      languageConditionsManager.sendKeyEvent(inputConnection, keyEvent);
      logIpcTiming(InputConnectionCall.IC_SEND_KEY_EVENT, SystemClock.uptimeMillis() - startTime);
    }
  }
  
  @Override
  public final void performPrivateCommand(String action, Bundle data)
  {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null)
    {
      long startTime = SystemClock.uptimeMillis();
      // Sent to the connection directly rather than through LanguageConditionsManager.
      inputConnection.performPrivateCommand(action, data);
      logIpcTiming(InputConnectionCall.IC_PERFORM_PRIVATE_COMMAND, SystemClock.uptimeMillis() - startTime);
    }
  }
  
  public static CharSequence nullToEmpty(CharSequence text)
  {
    return text == null ? "" : text;
  }
  
  /**
   * Every call is reported with its duration; only calls over 100 ms also log a warning, so 100 ms
   * is silent and 101 ms warns.
   */
  public static void logIpcTiming(ExtensionLogEvent event, long durationMs)
  {
    EventReporters.instance.report(event, durationMs);
    if (durationMs > 100L) {
      Logger.warn("GInputConnectionWrapper", "IPC %s took %d ms", new Object[] { event.toString(), Long.valueOf(durationMs) });
    }
  }
}
