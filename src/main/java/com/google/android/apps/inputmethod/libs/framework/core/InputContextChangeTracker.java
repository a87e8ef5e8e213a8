package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.LinkedList;

import unnamed.CandidateState;
import unnamed.EditReason;
import unnamed.EditableTextBuffer;
import unnamed.PooledEditEvent;

/**
 * Tracks selection and composing changes of a text editor and keeps an optional cache of the
 * text around the selection, so that the editor is queried as little as possible.
 */
public final class InputContextChangeTracker {
  public final SelectionChangeCallback selectionListener;
  public final InputContextChangeCallback contextListener;

  /** Recorded edits, newest last. */
  public final LinkedList<PooledEditEvent> editHistory = new LinkedList<PooledEditEvent>();
  /**
   * The initial values are returned by the getters until the first edit is recorded.
   */
  public int initialSelectionStart;
  public int initialSelectionEnd;
  public int initialComposingStart;
  public int initialComposingEnd;
  /** The selection start of the latest editor update, kept by GoogleInputConnectionWrapper. */
  public int unusedOffset;
  /**
   * The depth of batch edit nesting. While greater than 0, a new edit replaces the last recorded
   * one and context change notifications are suppressed.
   */
  public int updateDepth;

  /**
   * The text cache buffer, only present when a context listener is set. Its indices are shifted
   * from the indices of the input field by {@link #cacheOffset}.
   */
  public final EditableTextBuffer textCache;
  /**
   * A relative value of textCache indices to the values of indices in the input field.
   * input field index = cacheOffset + cache index
   */
  public int cacheOffset;
  /** Whether the text editor has provided all of the text after the cursor. */
  public boolean afterCursorExhausted;
  /** Whether the cache should be checked and reloaded when the selection changes. */
  public boolean needsReload;
  public final InputContentProvider contentProvider;

  /**
   * Interface definition for a callback to be invoked when the selection of the text editor
   * changes.
   */
  public interface SelectionChangeCallback {
    public void onSelectionChanged(
        EditReason reason, int oldSelStart, int oldSelEnd, int newSelStart, boolean wordChanged,
        int newSelEnd);
  }

  /**
   * Interface definition for a callback to be invoked when the text context, the selection, or the
   * composing span of the text editor changes.
   */
  public interface InputContextChangeCallback {
    /**
     * Called when the text context, the selection, or the composing span of the text editor
     * changes.
     *
     * @param reason  The reason for the text editor change.
     * @param text  The cached text around the selection.
     * @param oldSelStart  The selection start position in the cached text.
     * @param oldSelEnd  The selection end position in the cached text.
     * @param oldCandidatesStart  The composing span start position in the cached text, or -1.
     * @param oldCandidatesEnd  The composing span end position in the cached text, or -1.
     */
    public void onInputContextChanged(
        EditReason reason,
        CharSequence text,
        int oldSelStart,
        int oldSelEnd,
        int oldCandidatesStart,
        int oldCandidatesEnd);

    /** Called when the state of the text editor is invalid. */
    public void onInputContextInvalid();
  }

  /**
   * Provides random access to the content of the underlying input field.
   */
  public interface InputContentProvider {
    CharSequence getTextBeforeCursor(int n, int flags);
    CharSequence getTextAfterCursor(int n, int flags);
    CharSequence getSelectedText(int flags);
  }

  public InputContextChangeTracker(
      SelectionChangeCallback selectionListener,
      InputContextChangeCallback contextListener,
      InputContentProvider contentProvider) {
    this.selectionListener = selectionListener;
    this.contextListener = contextListener;
    this.contentProvider = contentProvider;
    // The cache exists only with a context listener. Without one, every cached getter goes
    // straight to the content provider.
    textCache = (contextListener != null) ? new EditableTextBuffer() : null;
  }

  /**
   * Forwards a selection change to the selection listener. If a reload is pending, the cache is
   * refreshed first when the change is external or the selection left the cached region.
   */
  final void dispatchSelectionChanged(
      EditReason reason, int oldSelStart, int oldSelEnd,
      int newSelStart, boolean wordChanged, int newSelEnd) {
    // IGNORE changes reach neither the cache nor the selection listener.
    if (reason == EditReason.IGNORE) {
      return;  // Don't do anything.
    }
    // Without a pending reload, the cache is left as is and only the selection listener is told.
    if (needsReload && isCacheEnabled()) {
      // An OTHER change always refreshes the cache, wherever the selection now lies.
      if (reason == EditReason.OTHER) {
        refreshCache();
        notifyInputContextChanged(
            (reason == EditReason.OTHER) ? EditReason.OTHER : EditReason.RELOAD);
      } else {
        boolean isOutOfSelectionRange;
        CandidateState selectionRange = getSelectionRange();
        // The cache covers field indices from cacheOffset up to cacheOffset plus its length. A
        // selection reaching past either edge forces a full refresh.
        if (selectionRange.start < cacheOffset ||
            selectionRange.end > cacheOffset + textCache.length()) {
          // The selection is outside of the cached region, so the cache is reloaded.
          isOutOfSelectionRange = true;
        } else {
          isOutOfSelectionRange = false;
        }
        if (isOutOfSelectionRange) {
          refreshCache();
          notifyInputContextChanged(
              (reason == EditReason.OTHER) ? EditReason.OTHER : EditReason.RELOAD);
        }
      }
    }
    // selectionListener is called unconditionally, so it must be non-null.
    selectionListener.onSelectionChanged(
        reason, oldSelStart, oldSelEnd, newSelStart, wordChanged, newSelEnd);
  }

  final void recordEdit(
      EditReason reason, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
    // If the history is empty here, nothing is recycled and the new event is simply appended.
    if (updateDepth > 0) {
      // During a batch edit the previous record is replaced by the new one.
      PooledEditEvent event = editHistory.pollLast();
      if (event != null) {
        event.recycle();
      }
    }
    LinkedList<PooledEditEvent> history = editHistory;
    PooledEditEvent event = PooledEditEvent.POOL.acquire();
    // The pool may be empty, in which case a fresh event is allocated.
    if (event == null) {
      event = new PooledEditEvent();
    }
    event.reason = reason;
    // The selection end is kept in length and the composing span in start and end. The getters
    // below read them back from the same fields.
    event.position = selectionStart;
    event.length = selectionEnd;
    event.start = composingStart;
    event.end = composingEnd;
    history.offer(event);
  }

  /**
   * Get the start position of the selection in the latest update to the text buffer.
   */
  final int getSelectionStart() {
    return editHistory.isEmpty() ? initialSelectionStart : editHistory.getLast().position;
  }

  /**
   * Get the end position of the selection in the latest update to the text buffer.
   */
  final int getSelectionEnd() {
    return editHistory.isEmpty() ? initialSelectionEnd : editHistory.getLast().length;
  }

  /**
   * Get the start position of the composing span in the latest update to the text buffer.
   */
  final int getComposingStart() {
    return editHistory.isEmpty() ? initialComposingStart : editHistory.getLast().start;
  }

  /**
   * Get the end position of the composing span in the latest update to the text buffer.
   */
  public final int getComposingEnd() {
    return editHistory.isEmpty() ? initialComposingEnd : editHistory.getLast().end;
  }

  /**
   * Gets the selection range of the latest update, in input field indices.
   *
   * @return A {@link CandidateState} spanning from
   *   {@code getSelectionStart() - getSelectionEnd()} to {@code getSelectionStart()}.
   */
  public final CandidateState getSelectionRange() {
    int selectionStart = getSelectionStart();
    // The range ends at the stored selection start and begins the stored selection end before it.
    // For example, a start of 10 and an end of 3 give the range 7..10.
    int rangeStart = selectionStart - getSelectionEnd();
    return new CandidateState(rangeStart, selectionStart);
  }

  /**
   * Gets the composing range of the latest update, in input field indices.
   */
  public final CandidateState getComposingRange() {
    int selectionLength = getSelectionLength();
    // With start 10 and end 3 (length 7), a composing end of 2 and a composing start of 4, the
    // offset is 5 and the range is 5..9.
    int composingOffset = selectionLength - getComposingEnd();
    return new CandidateState(
        composingOffset, getComposingStart() + composingOffset);
  }

  public final int getSelectionLength() {
    return getSelectionStart() - getSelectionEnd();
  }

  public static CharSequence nullToEmpty(CharSequence input) {
    return (input != null) ? input : "";
  }

  /**
   * @param maxLength    The maximum length of text to fetch.
   * @param flags        Supplies additional options controlling how the text is returned. May be
   *                     either 0 or {@link android.view.inputmethod.InputConnection#GET_TEXT_WITH_STYLES}.
   */
  public final CharSequence getCachedTextBeforeCursor(int maxLength, int flags) {
    if (!isCacheEnabled()) {
      return contentProvider.getTextBeforeCursor(maxLength, flags);
    }
    // Non-positive lengths return empty text without touching the cache or notifying.
    if (maxLength <= 0) {
      return "";
    }

    CandidateState selectionRange = getSelectionRange();
    int textBeforeCursorOffset = selectionRange.start;
    // A selection starting at or before field index 0 has no text before it.
    if (textBeforeCursorOffset <= 0) {
      return "";
    }
    // the offset within the cache of the first character before the cursor.
    int beforeCursorIndex = textBeforeCursorOffset - cacheOffset;
    // the offset within the cache of the first character to retrieve.
    int textStartIndex =
        beforeCursorIndex - ((textBeforeCursorOffset > maxLength) ? maxLength : textBeforeCursorOffset);
    int cacheLength = textCache.length();
    // Example: cursor at field index 100, cacheOffset 40, a 50-character cache and maxLength 30
    // give a beforeCursorIndex of 60, which is beyond the cache, so it is filled. With a
    // 70-character cache, the range 30..60 is served directly.
    if (textStartIndex < 0 || beforeCursorIndex > cacheLength) {
      // The requested text is not fully cached, so the cache and its offset are updated.
      int afterCursorIndex = selectionRange.end - cacheOffset;
      // A negative index means the selection ends before the cached region starts.
      if (afterCursorIndex < 0) {
        // Fetch the text between the selection end and the cached region and insert it at the
        // front of the cache.
        CharSequence textAfterCursor = contentProvider.getTextAfterCursor(-afterCursorIndex, 1);
        textCache.replace(0, 0, textAfterCursor);
        // The fetched gap now starts the cache, so its first index maps to the selection end.
        cacheOffset = selectionRange.end;

        // Selection range beginning needs to be updated.
        beforeCursorIndex = textBeforeCursorOffset - cacheOffset;
        afterCursorIndex = 0;
      }
      if (beforeCursorIndex < 0) {
        // Fetch the selected text and insert it at the front of the cache.
        CharSequence selectedText = contentProvider.getSelectedText(1);
        textCache.replace(0, afterCursorIndex, selectedText);
        beforeCursorIndex = 0;
      }

      int updatedCacheLength = textCache.length();
      textStartIndex = beforeCursorIndex - ((textBeforeCursorOffset > maxLength) ? maxLength : textBeforeCursorOffset);
      // Fetching at least 60 characters keeps later small requests from reaching the provider
      // again.
      if (textStartIndex < 0) {
        // Fetch at least 60 characters preceding the selected portion.
        CharSequence textBeforeCursor =
            contentProvider.getTextBeforeCursor(Math.max(maxLength, 60), 1);
        textCache.replace(0, beforeCursorIndex, textBeforeCursor);
        int characterCountBeforeCursor = (textBeforeCursor != null) ? textBeforeCursor.length() : 0;
        // A null result counts as zero characters. The offset is clamped so it never goes below
        // field index 0.
        cacheOffset = Math.max(textBeforeCursorOffset - characterCountBeforeCursor, 0);
      } else {
        if (updatedCacheLength < beforeCursorIndex) {
          // If the cache is not complete up to the cursor, then update the cache to be complete.
          textCache.append(contentProvider.getTextBeforeCursor(beforeCursorIndex - updatedCacheLength, 1));
        }
      }
      // This is recomputed because cacheOffset may have moved above. The RELOAD notification that
      // follows is dropped during a batch edit.
      beforeCursorIndex = textBeforeCursorOffset - cacheOffset;
      textStartIndex = Math.max(beforeCursorIndex - maxLength, 0);

      // Notify a reload since the cache changed.
      notifyInputContextChanged(EditReason.RELOAD);
    }

    return textCache.getTextRange(textStartIndex, beforeCursorIndex, flags);
  }

  /**
   * @param maxLength    The maximum length of text to fetch.
   * @param flags        Supplies additional options controlling how the text is returned. May be
   *                     either 0 or {@link android.view.inputmethod.InputConnection#GET_TEXT_WITH_STYLES}.
   */
  public final CharSequence getCachedTextAfterCursor(int maxLength, int flags) {
    if (!isCacheEnabled()) {
      return contentProvider.getTextAfterCursor(maxLength, flags);
    }
    if (maxLength <= 0) {
      return "";
    }

    CandidateState selectionRange = getSelectionRange();
    int textAfterCursorOffset = selectionRange.end;
    // A negative range end is clamped so it is read as the field start.
    if (textAfterCursorOffset < 0) {
      textAfterCursorOffset = 0;
    }
    // the offset within the cache of the first character after the cursor.
    int textStartIndex = textAfterCursorOffset - cacheOffset;
    // the offset within the cache one character beyond the last character to retrieve.
    int afterCursorIndex = textStartIndex + maxLength;
    int cacheLength = textCache.length();
    // Once the text after the cursor is known to be exhausted, a short cache is not refetched just
    // because more was asked for.
    if ((afterCursorIndex > cacheLength && !afterCursorExhausted) || textStartIndex < 0) {
      // Ensure that we're up-to-date with the portion before the cursor.
      int beforeCursorIndex = selectionRange.start - cacheOffset;
      if (beforeCursorIndex > cacheLength) {
        textCache.append(
            contentProvider.getTextBeforeCursor(beforeCursorIndex - cacheLength, 1));
        cacheLength = textCache.length();
        beforeCursorIndex = cacheLength;
      }
      // Ensure that we're up-to-date with the selected portion.
      if (textStartIndex > cacheLength && beforeCursorIndex >= 0) {
        CharSequence selectedText = contentProvider.getSelectedText(1);
        textCache.replace(beforeCursorIndex, cacheLength, selectedText);
        cacheLength = textCache.length();
      }
      // Now, ensure that we're up-to-date with the portion after the cursor.
      if (afterCursorIndex > cacheLength) {
        // Fetch at least 60 characters after the cursor.
        if (textStartIndex < 0) {
          textStartIndex = 0;
        }
        int maxCacheActual = Math.max(60, maxLength);
        CharSequence textAfterCursor = contentProvider.getTextAfterCursor(maxCacheActual, 1);
        // The text counts as exhausted only when fewer characters than requested came back. A null
        // result leaves the end of the field unknown.
        afterCursorExhausted = (textAfterCursor != null) && (textAfterCursor.length() < maxCacheActual);
        textCache.replace(textStartIndex, cacheLength, textAfterCursor);
      } else if (textStartIndex < 0) {
        // Fetch the text between the selection end and the cached region and insert it at the
        // front of the cache.
        CharSequence textAfterCursor = contentProvider.getTextAfterCursor(-textStartIndex, 1);
        textCache.replace(0, 0, textAfterCursor);
        // textStartIndex is negative here, so the offset moves back by the size of the prepended
        // gap. An index of -5 lowers it by 5.
        cacheOffset += textStartIndex;
        textStartIndex = 0;
      }
      // TextStartIndex keeps changing so we need afterCursorIndex to be recalculated.
      afterCursorIndex = textStartIndex + maxLength;
      // Notify a reload since the cache changed.
      notifyInputContextChanged(EditReason.RELOAD);
    }

    return textCache.getTextRange(textStartIndex, afterCursorIndex, flags);
  }

  /**
   * Returns the selected text, from the cache when it covers the selection.
   *
   * @param flags  Supplies additional options controlling how the text is returned. May be
   *               either 0 or {@link android.view.inputmethod.InputConnection#GET_TEXT_WITH_STYLES}.
   */
  public final CharSequence getCachedSelectedText(int flags) {
    if (!isCacheEnabled()) {
      return contentProvider.getSelectedText(flags);
    }

    CandidateState selectionRange = getSelectionRange();
    CharSequence textSelected;
    // An empty selection returns empty text without any provider call or notification.
    if (selectionRange.isEmpty()) {
      textSelected = "";
    } else {
      int charSeqStart = selectionRange.start - cacheOffset;
      int charSeqEnd = selectionRange.end - cacheOffset;
      int cacheLength = textCache.length();
      if (charSeqStart < 0 || charSeqEnd > cacheLength) {
        // A null selection is read as empty so its length can size the range below.
        CharSequence selectedText = nullToEmpty(contentProvider.getSelectedText(1));
        if (charSeqEnd < 0) {
          CharSequence textAfterCursor = contentProvider.getTextAfterCursor(-charSeqEnd, 1);
          // Shift the cache to match the start and end.
          updateCache(0, 0, textAfterCursor);
          updateCache(0, 0, selectedText);
          cacheOffset = selectionRange.start;
        } else {
          if (charSeqStart > cacheLength) {
            CharSequence textBeforeCursor = contentProvider.getTextBeforeCursor(charSeqStart - cacheLength, 1);
            textCache.append(textBeforeCursor);
            textCache.append(selectedText);
          } else {
            textCache.replace(
                Math.max(charSeqStart, 0),
                Math.min(charSeqEnd, cacheLength),
                selectedText);
          }
        }
        // charSeqEnd depends on charSeqStart.
        if (charSeqStart < 0) {
          charSeqStart = 0;
          cacheOffset = selectionRange.start;
        }
        // The end is taken from the fetched selection, so the returned range covers exactly what
        // was inserted.
        charSeqEnd = charSeqStart + selectedText.length();
        notifyInputContextChanged(EditReason.RELOAD);
      }
      textSelected = textCache.getTextRange(charSeqStart, charSeqEnd, flags);
    }
    return textSelected;
  }

  /** Reloads the cache with up to 60 characters around the selection. */
  final void refreshCache() {
    if (!isCacheEnabled()) {
      return;
    }
    // Up to 60 characters on each side of the selection are fetched, and the cache is rebuilt from
    // scratch in before, selected, after order.
    CharSequence textBeforeCursor = contentProvider.getTextBeforeCursor(60, 1);
    CharSequence textSelected = contentProvider.getSelectedText(1);
    CharSequence textAfterCursor = contentProvider.getTextAfterCursor(60, 1);
    textCache.clear();
    textCache.append(textBeforeCursor);
    textCache.append(textSelected);
    textCache.append(textAfterCursor);
    int characterCountBeforeCursor = (textBeforeCursor != null) ? textBeforeCursor.length() : 0;
    // getSelectionLength() equals the selection range start, so the cache begins that many
    // characters before it. A start of 100 with 60 characters fetched gives an offset of 40,
    // clamped at 0 near the field start.
    cacheOffset = Math.max(0, getSelectionLength() - characterCountBeforeCursor);
    // Fewer than 60 characters after the cursor means the provider reached the end of the field.
    // Null counts as zero.
    afterCursorExhausted =
        ((textAfterCursor != null) ? textAfterCursor.length() : 0) < 60;
  }

  /**
   * Triggers an {@link InputContextChangeCallback#onInputContextChanged} callback with the
   * cached text and the selection and composing spans relative to it.
   */
  final void notifyInputContextChanged(EditReason reason) {
    // No notification while in batch edit mode.
    if (updateDepth > 0) {
      return;
    }
    // textCache and contextListener are dereferenced without a check, so callers must have
    // confirmed isCacheEnabled().
    CandidateState currentSelectionRange = getSelectionRange();
    CandidateState currentComposingRange = getComposingRange();
    final int selectionStart = currentSelectionRange.start;
    final int selectionEnd = currentSelectionRange.end;
    final int composingStart;
    final int composingEnd;
    // An empty composing range is reported as -1 for both ends.
    final boolean hasComposingText = !currentComposingRange.isEmpty();
    if (hasComposingText) {
      composingStart = currentComposingRange.start;
      composingEnd = currentComposingRange.end;
    } else {
      composingStart = -1;
      composingEnd = -1;
    }
    // The string form of the cache is computed once and kept until the cache invalidates it.
    if (textCache.cachedString == null) {
      textCache.cachedString = textCache.editable.toString();
    }
    // Positions are converted to cache indices by subtracting cacheOffset, matching the string
    // passed.
    contextListener.onInputContextChanged(
        reason,
        textCache.cachedString,
        (selectionStart - cacheOffset),
        (selectionEnd - cacheOffset),
        (hasComposingText ? (composingStart - cacheOffset) : -1),
        (hasComposingText ? (composingEnd - cacheOffset) : -1));
  }

  final void updateCache(int start, int end, CharSequence sequence) {
    // Arguments are field indices; subtracting cacheOffset makes them cache indices.
    int startIndex = start - cacheOffset;
    int endIndex = end - cacheOffset;
    textCache.replace(startIndex, endIndex, sequence);
  }


  /**
   * @return True if the cache is enabled, else false.
   */
  public final boolean isCacheEnabled() {
    // The constructor creates textCache exactly when contextListener is non-null, and both are
    // final, so the two checks always agree.
    return contextListener != null && textCache != null;
  }
}
