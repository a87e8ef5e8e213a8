/*
 * Wraps an IImeDelegate so that its calls run on the thread that built the wrapper. A call made on
 * that thread goes straight to the delegate. A call from any other thread first reads the current
 * generation, then posts a task to the owner thread's Handler, and that task forwards the call
 * only if the generation is unchanged when it runs. The three text reads use AsyncCall tasks and
 * return what the task produced. getMetrics is never posted, and finishAsyncCall is posted without
 * a generation.
 */
package unnamed;

import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import java.util.List;

/**
 * Forwards calls to the wrapped delegate directly on the creating thread and posts them to that
 * thread's handler when called from any other thread.
 */
public final class ThreadBoundImeDelegate implements IImeDelegate {
   /**
    * Receives every forwarded call. The posted tasks reach it through this field.
    */
   public final IImeDelegate delegate;

   /**
    * Thread id recorded at construction and compared against the calling thread's id on every
    * call.
    */
   public final long ownerThreadId;

   /**
    * Created with no arguments, so it binds to the constructing thread's Looper and the
    * constructor must run on a thread that has one.
    */
   public final Handler handler;

   /**
    * Volatile, so a posting thread and a task running on the owner thread both see its latest
    * value. Tasks compare it with their captured copy to decide whether to forward.
    */
   public volatile int generation;

   public ThreadBoundImeDelegate(IImeDelegate delegate)
   {
      this.delegate = delegate;
      this.ownerThreadId = Thread.currentThread().getId();
      this.handler = new Handler();
   }

   private final boolean isOnOwnerThread()
   {
      return Thread.currentThread().getId() == this.ownerThreadId;
   }

   @Override
   public final void setComposingText(CharSequence text, int newCursorPosition)
   {
      if ( isOnOwnerThread() ) {
         delegate.setComposingText(text, newCursorPosition);
      } else {
         // Read once here; if the value differs when the task runs, this call is dropped.
         final int capturedGeneration = generation;
         handler.post(new SetComposingTextTask(this, capturedGeneration, text, newCursorPosition));
      }
   }

   @Override
   public final void textCandidatesUpdated(boolean textCandidatesEnabled)
   {
      // The direct path does no generation check and runs immediately.
      if ( isOnOwnerThread() ) {
         delegate.textCandidatesUpdated(textCandidatesEnabled);
      } else {
         final int capturedGeneration = generation;
         handler.post(new TextCandidatesUpdatedTask(this, capturedGeneration, textCandidatesEnabled));
      }
   }

   @Override
   public final void appendTextCandidates(List<Candidate> textCandidates, Candidate logSelectedTextCandidate, boolean showAddUserDictionaryButton)
   {
      if ( isOnOwnerThread() ) {
         delegate.appendTextCandidates(textCandidates, logSelectedTextCandidate, showAddUserDictionaryButton);
      } else {
         final int capturedGeneration = generation;
         // The list is passed by reference, so later changes by the caller before the task runs
         // would be visible to the delegate.
         handler.post(new AppendTextCandidatesTask(this, capturedGeneration, textCandidates, logSelectedTextCandidate, showAddUserDictionaryButton));
      }
   }

   @Override
   public final void setReadingTextCandidates(List<Candidate> textCandidates)
   {
      if ( isOnOwnerThread() ) {
         delegate.setReadingTextCandidates(textCandidates);
      } else {
         final int capturedGeneration = generation;
         handler.post(new SetReadingTextCandidatesTask(this, capturedGeneration, textCandidates));
      }
   }

   @Override
   public final void sendEvent(PooledKeyEvent event)
   {
      if ( isOnOwnerThread() ) {
         delegate.sendEvent(event);
      } else {
         final int capturedGeneration = generation;
         // Each off-thread call creates its own task, so calls posted in a row reach the delegate
         // in posting order.
         handler.post(new SendEventTask(this, capturedGeneration, event));
      }
   }

   @Override
   public final void commitText(CharSequence text, boolean useComposingMode, int newCursorPosition)
   {
      if ( isOnOwnerThread() ) {
         delegate.commitText(text,useComposingMode,newCursorPosition);
      } else {
         final int capturedGeneration = generation;
         handler.post(new CommitTextTask(this, capturedGeneration, text, useComposingMode, newCursorPosition));
      }
   }

   @Override
   public final CharSequence getTextBeforeCursor(int lengthHint, int options)
   {
      final CharSequence ret;

      if ( isOnOwnerThread() ) {
         ret = delegate.getTextBeforeCursor(lengthHint, options);
      } else {
         final int capturedGeneration = generation;
         // Off the owner thread, the text comes back from postAndGetResult and is null if the
         // generation changed before the read ran.
         ret =        (CharSequence) new GetTextBeforeCursorTask(this, handler, capturedGeneration, lengthHint, options).postAndGetResult();
      }

      return ret;
   }

   @Override
   public final CharSequence getTextAfterCursor(int lengthHint, int options)
   {
      final CharSequence ret;

      if ( isOnOwnerThread() ) {
         ret = delegate.getTextAfterCursor(lengthHint, options);
      } else {
         final int capturedGeneration = generation;
         // Same pattern as getTextBeforeCursor: the result is null when the captured generation no
         // longer matches.
         ret =        (CharSequence) new GetTextAfterCursorTask(this, handler, capturedGeneration, lengthHint, options).postAndGetResult();
      }

      return ret;
   }

   @Override
   public final SurroundingText getSurroundingText(int beforeLengthHint, int afterLengthHint, int options)
   {
      final SurroundingText ret;

      if ( isOnOwnerThread() ) {
         ret = delegate.getSurroundingText(beforeLengthHint, afterLengthHint, options);
      } else {
         final int capturedGeneration = generation;
         // The result is cast from postAndGetResult and can be null after a generation change.
         ret =        (SurroundingText) new GetSurroundingTextTask(this, handler, capturedGeneration, beforeLengthHint, afterLengthHint, options).postAndGetResult();
      }

      return ret;
   }

   @Override
   public final Metrics getMetrics()
   {
      // Called directly from whichever thread is calling; unlike the other methods it is never
      // posted to the owner thread.
      return delegate.getMetrics();
   }

   @Override
   public final void changeKeyboardState(long stateData, boolean restart)
   {
      if ( isOnOwnerThread() ) {
         delegate.changeKeyboardState(stateData, restart);
      } else {
         final int capturedGeneration = generation;
         // stateData and restart are captured now, but only take effect if the generation still
         // matches later.
         handler.post(new ChangeKeyboardStateTask(this, capturedGeneration, stateData, restart));
      }
   }

   @Override
   public final void replaceText(int start, int end, CharSequence text, boolean doNotCancelEditor)
   {
      if ( isOnOwnerThread() ) {
         delegate.replaceText(start, end, text, doNotCancelEditor);
      } else {
         final int capturedGeneration = generation;
         handler.post(new ReplaceTextTask(this, capturedGeneration, start, end, text, doNotCancelEditor));
      }
   }

   @Override
   public final void updateText(int deleteBefore, int deleteAfter, CharSequence replacement, CharSequence before, CharSequence replace, CharSequence toBeReplaced, CharSequence after)
   {
      if ( isOnOwnerThread() ) {
         delegate.updateText(deleteBefore, deleteAfter, replacement, before, replace, toBeReplaced, after);
      } else {
         final int capturedGeneration = generation;
         // All seven arguments are stored in the task as they are, to be applied on the owner
         // thread.
         handler.post(new UpdateTextTask(this, capturedGeneration, deleteBefore, deleteAfter, replacement, before, replace, toBeReplaced, after));
      }
   }

   @Override
   public final void finishAsyncCall()
   {
      if ( isOnOwnerThread() ) {
         delegate.finishAsyncCall();
      } else {
         // No generation is captured, so this posted call is always forwarded when it runs.
         handler.post(new FinishAsyncCallTask(this));
      }
   }

   @Override
   public final void finishComposingText()
   {
      if ( isOnOwnerThread() ) {
         delegate.finishComposingText();
      } else {
         final int capturedGeneration = generation;
         handler.post(new FinishComposingTextTask(this, capturedGeneration));
      }
   }

   @Override
   public final void setComposingRegion(int start, int end)
   {
      if ( isOnOwnerThread() ) {
         delegate.setComposingRegion(start, end);
      } else {
         final int capturedGeneration = generation;
         handler.post(new SetComposingRegionTask(this, capturedGeneration, start, end));
      }
   }

   @Override
   public final void beginBatchEdit()
   {
      if ( isOnOwnerThread() ) {
         delegate.beginBatchEdit();
      } else {
         final int capturedGeneration = generation;
         // The begin and end batch-edit calls each check the generation on their own, so a
         // generation change between them can drop one without the other.
         handler.post(new BeginBatchEditTask(this, capturedGeneration));
      }
   }

   @Override
   public final void endBatchEdit()
   {
      if ( isOnOwnerThread() ) {
         delegate.endBatchEdit();
      } else {
         final int capturedGeneration = generation;
         handler.post(new EndBatchEditTask(this, capturedGeneration));
      }
   }

   @Override
   public final void offsetSelection(int start, int end)
   {
      if ( isOnOwnerThread() ) {
         delegate.offsetSelection(start, end);
      } else {
         final int capturedGeneration = generation;
         // The start and end values are forwarded as given, with no range check here.
         handler.post(new OffsetSelectionTask(this, capturedGeneration, start, end));
      }
   }

   @Override
   public final void hideTextViewHandles()
   {
      if ( isOnOwnerThread() ) {
         delegate.hideTextViewHandles();
      } else {
         final int capturedGeneration = generation;
         // Like the other void calls, this returns at once when called off the owner thread; the
         // handles are hidden later, if at all.
         handler.post(new HideTextViewHandlesTask(this, capturedGeneration));
      }
   }
}
