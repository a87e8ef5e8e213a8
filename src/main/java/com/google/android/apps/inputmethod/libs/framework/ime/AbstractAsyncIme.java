package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateEvent;
import unnamed.CandidatesRequestEvent;
import unnamed.CommitTextEvent;
import unnamed.CursorState;
import unnamed.EditReason;
import unnamed.IdleWaiter;
import unnamed.ImeGate;
import unnamed.IntPair;
import unnamed.Keyboard2;
import unnamed.KeyboardActivatedEvent;
import unnamed.KeyboardStateChangeEvent;
import unnamed.KeyboardStateEvent;
import unnamed.LanguageTag;
import unnamed.MessageDispatcher;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.TextCandidatesEvent;
import unnamed.UpdateTextParams;
import unnamed.TextUpdate;

/**
 * A base IME class which offloads other calls from the UI thread.
 * <p>
 * Calls are posted through a {@link MessageDispatcher}, and their results are
 * handled on the UI thread by {@link MessageHandler}.
 */
public abstract class AbstractAsyncIme extends AbstractIme {

  /**
   * Sequence number of the last posted operation.
   * <p>
   * This is updated by {@link #postMessage(int, Object)}.
   */
  public int sequence;

  /**
   * Sequence number of the last operation which the IME has completed.
   * <p>
   * This is read in {@link #hasPendingCalls()}.
   *
   * This is written in {@link MessageHandler#handleMessage(Message)}.
   */
  public int lastCompletedSequence;

  /**
   * Sequence number at the last reset.
   * <p>
   * Results of calls up to this number are discarded, except for the call
   * with {@link #pendingSequence}.
   */
  public int committedCount;

  /** Value received with the last appended text candidates, sent with text candidate selections. */
  public int selectionStart;

  /** Value received with the last candidates update, sent with candidate requests. */
  public int candidateCount;

  /** Value received with the last reading text candidates, sent with reading candidate selections. */
  public int readingCandidateCount;

  /**
   * Sequence number of the {@link #onActivate(EditorInfo)} call whose
   * completion is still awaited, or -1.
   * <p>
   * This is written in {@link #onActivate(EditorInfo)}, {@link #close()} and
   * {@link MessageHandler#handleMessage(Message)}.
   */
  public int pendingSequence = -1;

  /** The status of this IME and initialization. */
  public final ImeGate asyncState = new ImeGate(this);

  /**
   * Handles messages in the UI thread.
   */
  public final MessageHandler messageHandler = new MessageHandler();

  /**
   * Created in initialize. Every posting method uses it, so none of them may be called before
   * initialize.
   */
  public MessageDispatcher dispatcher;

  @Override
  public void initialize(
      Context context, SoftKeyProperties keyProperties, IImeDelegate imeDelegate) {
    super.initialize(context, keyProperties, imeDelegate);
    // A weak reference lets a closed IME be collected even while results are still queued on the
    // UI thread. The field must be set before anything is posted, since handleMessage dereferences
    // it.
    messageHandler.ime = new WeakReference<AbstractAsyncIme>(this);
    dispatcher = new MessageDispatcher(asyncState, getMetrics());
    asyncState.waitForIme();
  }

  @Override
  public void close() {
    // Sets every posted number as both committed and completed. Late results, with arg1 at or
    // below committedCount, are then dropped and hasPendingCalls turns false. Clearing
    // pendingSequence also drops a pending activation's results.
    dispatcher.cancelPending();
    // Posted with sequence 0 directly, bypassing postMessage, so the sequence counter does not
    // advance.
    dispatcher.postMessage(2, 0, null);
    asyncState.imeCreated = false;
    asyncState.imeInitialized = false;

    committedCount = sequence;
    lastCompletedSequence = sequence;
    pendingSequence = -1;

    super.close();
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    postMessage(3, editorInfo);
    // Set after postMessage so it equals the activation's own number. Example: sequence 7 posts
    // the activation as 8 and pendingSequence becomes 8. Its results then bypass the reset skip,
    // and hasPendingCalls stays true until a 109 with arg1 8 arrives.
    pendingSequence = sequence;
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    resetComposition(/* preserve input */ true);
    // The reset drops the completion results of the cancelled calls, so the delegate is told here
    // that async work is finished.
    imeDelegate.finishAsyncCall();
  }

  @Override
  public final void finishComposing() {
    postMessage(5, null);
  }

  @Override
  public final void abortComposing() {
    resetComposition(/* preserve input */ false);
    imeDelegate.finishAsyncCall();
  }

  /**
   * Order matters. Queued calls are cancelled, then 6 and optionally 4 are posted, and only then
   * is committedCount raised. Example: with sequence 10, message 6 is posted as 11 and 4 as 12,
   * and committedCount becomes 12. Results of both are skipped too, unless they match
   * pendingSequence.
   */
  private final void resetComposition(boolean preserve) {
    // Cancel pending calls.
    dispatcher.cancelPending();
    postMessage(6, null);

    // Restore current input.
    if (preserve) {
      postMessage(4, null);
    }

    // Make all previous requests considered as canceled.
    committedCount = sequence;
    // This makes hasPendingCalls false unless an activation is still pending.
    lastCompletedSequence = sequence;

    // Values received before the reset are not sent with later selections or requests.
    selectionStart = 0;
    candidateCount = 0;
    readingCandidateCount = 0;
  }

  @Override
  public boolean handle(PooledKeyEvent event) {
    if (!asyncState.imeInitialized) {
      asyncState.waitForInitialization();
    }
    IAsyncImeHelper helper = getHelper();
    boolean hasPendingCall = hasPendingCalls();
    boolean isComposing = helper.isComposing();
    boolean shouldHandle = helper.shouldHandle(event);
    // Once any call is outstanding, every key is queued and consumed (returns true), even keys the
    // helper would not handle. This keeps keys in order behind earlier posted calls.
    if (hasPendingCall || isComposing || shouldHandle) {
      // A copy is posted, so the queued event is independent of the caller's instance.
      postMessage(7, PooledKeyEvent.copyOf(event));
      return true;
    }
    return false;
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean isFromDecoder) {
    // selectionStart is the value from the last 103 result, or 0 after a reset.
    postMessage(10,
        CandidateEvent.obtain(candidate, selectionStart, isFromDecoder));
  }

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean isFromDecoder) {
    postMessage(9,
        CandidateEvent.obtain(candidate, readingCandidateCount, isFromDecoder));
  }

  @Override
  public void requestCandidates(int requestData) {
    int candidateCount = this.candidateCount;
    CandidatesRequestEvent params = CandidatesRequestEvent.pool.acquire();
    // The pool may be empty; in that case a fresh event is allocated. The same pattern is used by
    // the other pooled events below.
    if (params == null) {
      params = new CandidatesRequestEvent();
    }
    params.requestData = requestData;
    params.sequence = candidateCount;
    postMessage(8, params);
  }

  @Override
  public void onSelectionChanged(EditReason reason, int selectionStart,
      int selectionEnd, int flags, int surroundingLength) {
    CursorState cursorState = CursorState.POOL.acquire();
    if (cursorState == null) {
      cursorState = new CursorState();
    }
    cursorState.range = reason;
    cursorState.start = selectionStart;
    cursorState.end = selectionEnd;
    cursorState.flags = flags;
    // surroundingLength is not forwarded.
    postMessage(11, cursorState);
  }

  @Override
  public void onKeyboardStateChanged(long state, long mask) {
    KeyboardStateEvent keyboardState = KeyboardStateEvent.pool.acquire();
    if (keyboardState == null) {
      keyboardState = new KeyboardStateEvent();
    }
    keyboardState.stateFlags = state;
    keyboardState.stateMask = mask;
    postMessage(12, keyboardState);
  }

  @Override
  public void deleteCandidate(Candidate candidate) {
    postMessage(13, candidate);
  }

  @Override
  public void onKeyboardActivated(Keyboard2 keyboard, boolean isKeyboardShown) {
    KeyboardActivatedEvent keyboardActivatedEvent = KeyboardActivatedEvent.pool.acquire();
    if (keyboardActivatedEvent == null) {
      keyboardActivatedEvent = new KeyboardActivatedEvent();
    }
    keyboardActivatedEvent.keyboard = keyboard;
    keyboardActivatedEvent.isActive = isKeyboardShown;
    postMessage(14, keyboardActivatedEvent);
  }

  @Override
  public void onCursorCapsModeChanged(int capsMode) {
    super.onCursorCapsModeChanged(capsMode);
    // capsMode is boxed to Integer as the message object.
    postMessage(16, capsMode);
  }

  @Override
  public void waitForIdleSync() {
    IdleWaiter.waitForIdle(dispatcher.handler);
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    postMessage(15, completions);
  }

  /**
   * Secondary languages are ignored by this IME.
   */
  @Override
  public void setMultilingualSecondaryLanguages(Collection<LanguageTag> languageSet) {}

  /**
   * @return {@code true} iff there are outstanding calls to the IME.
   */
  public final boolean hasPendingCalls() {
    // Example: sequence 5, lastCompletedSequence 5 and pendingSequence -1 give false. After one
    // more post, sequence is 6 and this stays true until a 109 with arg1 6 is handled.
    return pendingSequence != -1 || lastCompletedSequence != sequence;
  }

  /**
   * Posts a message to the IME thread.
   *
   * @param type type of this message.
   * @param obj attached message object, or null.
   */
  private final void postMessage(int type, Object obj) {
    // Pre-increment means posted numbers start at 1. Sequence 0 is used only by close's message
    // and is always at or below committedCount.
    ++sequence;
    dispatcher.postMessage(type, sequence, obj);
  }

  public abstract IIme getIme();
  public abstract IAsyncImeHelper getHelper();

  /**
   * A class to handle messages from callback functions.
   */
  public static final class MessageHandler extends Handler {
    public WeakReference<AbstractAsyncIme> ime;

    MessageHandler() {
      // Bound to the main looper, so results run on the UI thread whichever thread creates the
      // handler.
      super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
      AbstractAsyncIme instance = ime.get();
      if (instance == null) {
        return;
      }

      // Skip results of calls made before the last reset, unless they belong
      // to the pending call.
      boolean isSkipped =
          msg.arg1 != instance.pendingSequence &&
          msg.arg1 <= instance.committedCount;

      // Process the main events.
      if (!isSkipped){
        // Message 100 is a batch whose obj is a list of messages. All of them are handled under
        // the outer message's arg1; the inner arg1 values are not checked.
        if (msg.what == 100) {
          @SuppressWarnings("unchecked")
          List<Message> messages = (List<Message>) msg.obj;
          for (Message m : messages) {
            handleMessage(m, instance);
          }
        } else {
          // The message is recycled after this whether it was handled or skipped, so nothing here
          // may keep msg.
          handleMessage(msg, instance);
        }
      }

      // Recycle the message.
      MessageDispatcher.recycleMessage(msg);
    }

    /**
     * Process the message passed.
     *
     * @param msg the message.
     * @param instance the instance of {@link AbstractAsyncIme}.
     */
    private void handleMessage(Message msg, AbstractAsyncIme instance) {
      // Process returned values and arguments.
      switch (msg.what) {
      case 110:
        instance.imeDelegate.finishComposingText();
        break;
      case 106:
        CommitTextEvent commitTextEvent = (CommitTextEvent) msg.obj;
        instance.imeDelegate.commitText(
            commitTextEvent.text, commitTextEvent.keepComposing,
            commitTextEvent.cursorPosition);
        break;
      case 101:
        int newCursorPosition = msg.arg2;
        instance.imeDelegate.setComposingText((CharSequence) msg.obj, newCursorPosition);
        break;
      case 103:
        // This value is stored for later text-candidate selections.
        instance.selectionStart = msg.arg2;
        TextCandidatesEvent candidatesEvent = (TextCandidatesEvent) msg.obj;
        instance.imeDelegate.appendTextCandidates(
            candidatesEvent.candidates, candidatesEvent.candidate, candidatesEvent.isReading);
        break;
      case 102:
        // This value is stored for later candidate requests.
        instance.candidateCount = msg.arg2;
        Boolean hasPreviousPage = (Boolean) msg.obj;
        instance.imeDelegate.textCandidatesUpdated(hasPreviousPage);
        break;
      case 108:
        KeyboardStateChangeEvent keyboardStateChangeEvent =
            (KeyboardStateChangeEvent) msg.obj;
        instance.imeDelegate.changeKeyboardState(
            keyboardStateChangeEvent.stateId, keyboardStateChangeEvent.isActive);
        break;
      case 104:
        // This value is stored for later reading-candidate selections.
        instance.readingCandidateCount = msg.arg2;
        List readingCandidates = (List) msg.obj;
        instance.imeDelegate.setReadingTextCandidates(readingCandidates);
        break;
      case 105:
        instance.imeDelegate.sendEvent(PooledKeyEvent.copyOf((PooledKeyEvent) msg.obj));
        break;
      case 109:
        // Apart from resets, a 109 result is the only thing that advances lastCompletedSequence. A
        // 109 from before a reset is skipped above, so the value never moves back past a reset.
        instance.lastCompletedSequence = msg.arg1;
        // Completion of the awaited activation call ends the pending state.
        if (instance.lastCompletedSequence == instance.pendingSequence) {
          instance.pendingSequence = -1;
        }
        instance.imeDelegate.finishAsyncCall();
        break;
      case 111:
        IntPair region = (IntPair) msg.obj;
        instance.imeDelegate.setComposingRegion(region.first, region.second);
        break;
      case 112:
        instance.imeDelegate.beginBatchEdit();
        break;
      case 113:
        instance.imeDelegate.endBatchEdit();
        break;
      case 107:
        TextUpdate textUpdate = (TextUpdate) msg.obj;
        instance.imeDelegate.replaceText(textUpdate.start, textUpdate.end,
            textUpdate.text, textUpdate.flag);
        break;
      case 114:
        UpdateTextParams textSnapshot2 = (UpdateTextParams) msg.obj;
        instance.imeDelegate.updateText(textSnapshot2.start, textSnapshot2.end,
            textSnapshot2.before, textSnapshot2.selected,
            textSnapshot2.after, textSnapshot2.composing, textSnapshot2.extra);
        break;
      case 115:
        IntPair cursorPosition = (IntPair) msg.obj;
        instance.imeDelegate.offsetSelection(cursorPosition.first, cursorPosition.second);
        break;
      case 116:
        instance.imeDelegate.hideTextViewHandles();
        break;
      }
    }
  }
}
