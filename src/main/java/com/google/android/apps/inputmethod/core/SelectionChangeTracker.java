/*
 * Decides whether each selection update came from the IME's own edits or from elsewhere, and
 * reports the result to the delegate. Each edit method predicts the cursor offset it should
 * produce and queues it, starting from the last queued prediction or else the last reported end.
 * onUpdateSelection then matches the reported cursor against that queue.
 */
package com.google.android.apps.inputmethod.core;

import java.util.LinkedList;

/**
 * Tracks whether the latest onUpdateSelection call is caused by the IME itself
 * or by something else. The offsets expected after the IME's own edits are
 * queued and matched against the reported selection.
 */
public class SelectionChangeTracker {

  public enum Reason {
    IME, OTHER
  }

  public interface Delegate {
    void onSelectionChanged(Reason reason);
  }

  private final Delegate delegate;
  private final LinkedList pendingOffsets; // Integer
  private int selectionEnd;
  private int selectionLength;

  public SelectionChangeTracker(Delegate delegate) {
    this.delegate = delegate;
    this.pendingOffsets = new LinkedList();
  }

  public void reset() {
    pendingOffsets.clear();
  }

  public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
      int newSelEnd, int candidatesStart, int candidatesEnd) {
    // An empty composing span at a positive offset counts as the IME's own change and drops all
    // predictions without updating the stored selection.
    if (candidatesStart == candidatesEnd && candidatesEnd > 0) {
      pendingOffsets.clear();
      delegate.onSelectionChanged(Reason.IME);
      return;
    }
    selectionEnd = newSelEnd;
    // Composing length, or 0 when either bound is negative; commits subtract it because the
    // committed text replaces the composing text.
    selectionLength = (candidatesStart >= 0 && candidatesEnd >= 0) ?
        (candidatesEnd - candidatesStart) : 0;
    Reason reason = Reason.IME;
    if (newSelStart == candidatesEnd && newSelEnd == candidatesEnd) {
      pendingOffsets.clear();
    } else if (newSelStart == newSelEnd) {
      boolean found = false;
      while (!pendingOffsets.isEmpty()) {
        // Predictions before the match are discarded; if none match, the queue ends empty and the
        // change counts as OTHER.
        int offset = (Integer) pendingOffsets.poll();
        if (offset == newSelEnd) {
          found = true;
          break;
        }
      }
      if (!found) {
        reason = Reason.OTHER;
      }
    } else {
      pendingOffsets.clear();
      reason = Reason.OTHER;
    }
    delegate.onSelectionChanged(reason);
  }

  public void onCommitText(CharSequence text) {
    int offset = latestOffset();
    // Example: end 10 with 3 composing chars, committing "abcd" predicts 10 + 4 - 3 = 11.
    offset += text.length() - selectionLength;
    pendingOffsets.offer(offset);
    selectionLength = 0;
  }

  public void onDeleteSurroundingText(int beforeLength, int afterLength) {
    int offset = latestOffset();
    offset -= beforeLength;
    // The prediction never goes below the composing length; deleting 5 from offset 3 with length 0
    // gives 0.
    if (offset < selectionLength) {
      offset = selectionLength;
    }
    pendingOffsets.offer(offset);
  }

  public void onFinishComposingText() {
    int offset = latestOffset();
    pendingOffsets.offer(offset);
    selectionLength = 0;
  }

  private int latestOffset() {
    return pendingOffsets.isEmpty() ? selectionEnd : (Integer) pendingOffsets.getLast();
  }
}
