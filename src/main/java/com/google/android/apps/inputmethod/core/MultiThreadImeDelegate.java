/*
 * Forwards each delegate call to the wrapped delegate on the thread that built this wrapper. Calls
 * already on that thread go straight through. Calls from any other thread are wrapped in a task
 * and posted to a Handler bound to that thread, so the void calls return before the delegate has
 * run. The two text queries instead return whatever their task's execute() yields, and
 * getUserMetrics skips the thread check altogether.
 */
package com.google.android.apps.inputmethod.core;

import android.os.Handler;

import java.util.List;

/**
 * A {@link IImeDelegate} wrapper to forward the method calls to the thread
 * which created this instance.
 */
public class MultiThreadImeDelegate implements IImeDelegate {
  final Handler handler;
  final IImeDelegate delegate;
  private final Thread ownerThread;

  /**
   * @param delegate the actual delegate on the context thread
   */
  public MultiThreadImeDelegate(IImeDelegate delegate) {
    this.delegate = delegate;
    // Threads are compared by identity later, so the wrapper must be constructed on the thread the
    // delegate has to be used from.
    this.ownerThread = Thread.currentThread();
    // A no-argument Handler binds to the calling thread's Looper, so that thread needs one or
    // construction throws.
    this.handler = new Handler();
  }

  private boolean isOnOwnerThread() {
    return Thread.currentThread() == ownerThread;
  }

  @Override
  public void setComposingText(CharSequence text) {
    if (isOnOwnerThread()) {
      delegate.setComposingText(text);
    } else {
      // Posted work runs later, so a caller on another thread cannot assume the text is set when
      // this returns.
      handler.post(new SetComposingTextTask(this, text));
    }
  }

  @Override
  public void textCandidatesUpdated(boolean append) {
    if (isOnOwnerThread()) {
      delegate.textCandidatesUpdated(append);
    } else {
      handler.post(new TextCandidatesUpdatedTask(this, append));
    }
  }

  @Override
  public void appendTextCandidates(
      List candidates, Candidate selectedCandidate, boolean hasSuggestions) {
    if (isOnOwnerThread()) {
      delegate.appendTextCandidates(candidates, selectedCandidate, hasSuggestions);
    } else {
      handler.post(
          new AppendTextCandidatesTask(this,
              candidates, selectedCandidate, hasSuggestions));
    }
  }

  @Override
  public void setReadingTextCandidates(List candidates) {
    if (isOnOwnerThread()) {
      delegate.setReadingTextCandidates(candidates);
    } else {
      handler.post(new SetReadingTextCandidatesTask(this, candidates));
    }
  }

  @Override
  public void commitText(CharSequence text) {
    if (isOnOwnerThread()) {
      delegate.commitText(text);
    } else {
      handler.post(new CommitTextTask(this, text));
    }
  }

  @Override
  public CharSequence getTextBeforeCursor(int size, int arrivedEventId) {
    // The caller needs the text itself, so this takes its result from the task's execute() rather
    // than from a plain post.
    return isOnOwnerThread() ? delegate.getTextBeforeCursor(size, arrivedEventId)
        : (CharSequence) new GetTextBeforeCursorTask(this, size, arrivedEventId).execute();
  }

  @Override
  public CharSequence getTextAfterCursor(int size, int arrivedEventId) {
    return isOnOwnerThread() ? delegate.getTextAfterCursor(size, arrivedEventId)
        : (CharSequence) new GetTextAfterCursorTask(this, size, arrivedEventId).execute();
  }

  @Override
  public IUserMetrics getUserMetrics() {
    // Called directly on the current thread.
    return delegate.getUserMetrics();
  }

  @Override
  public void replaceText(int startOffset, int endOffset, CharSequence newText) {
    if (isOnOwnerThread()) {
      delegate.replaceText(startOffset, endOffset, newText);
    } else {
      handler.post(new ReplaceTextTask(this, startOffset, endOffset, newText));
    }
  }
}
