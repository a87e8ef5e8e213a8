/*
 * Runs an IIme on its own HandlerThread and acts as its IImeDelegate, so the IME's callbacks go
 * back through ImeGate to the async IME's message handler. postMessage wraps each IME command as a
 * Handler message, with the command in arg1 and a token in arg2. handleMessage runs that command
 * against the IME. While it runs, every delegate call is collected into a pooled MessageList, and
 * the list is then sent as one message 100 with a finish message 109 as its last entry.
 * Constructing an instance starts the thread and queues command 1, which obtains and initializes
 * the IME.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

import java.util.Collection;
import java.util.List;

/**
 * Runs an IME on its own thread and relays the IME's delegate calls back through the {@link ImeGate}.
 */
public final class MessageDispatcher implements Handler.Callback, IImeDelegate {

  /**
   * Owned by this dispatcher: command 2 quits its looper.
   */
  public final HandlerThread thread;

  public final Handler handler;
  public final ImeGate imeGate;
  public final Metrics metrics;
  /**
   * Set by command 1 and set to null by command 2. Every other command checks for null, so
   * commands that arrive after close do nothing.
   */
  public IIme ime;
  /** Token value for correlating messages */
  public int token;
  /**
   * The last message posted that the handler has not yet picked up; it is guarded by this object's
   * lock and lets postMessage merge key events.
   */
  public Message pendingMessage;
  /**
   * Incremented by setReadingTextCandidates. Command 9 acts only when the event's position equals
   * this value, so a choice made against an older reading list is dropped.
   */
  public int readingCandidateSeq;
  /**
   * Incremented by textCandidatesUpdated and compared by commands 8 and 10; e.g. after two updates
   * it is 2, and a selection tagged 1 is ignored.
   */
  public int textCandidateSeq;
  /**
   * True while a message is handled; delegate calls are then collected in {@link #pendingMessages} and
   * sent as one batch when the handling ends.
   */
  public boolean processing;
  /**
   * Messages collected while processing.
   */
  public MessageList pendingMessages;

  /**
   * Constructs a new input method delegate with its specific metrics, and initialize IME.
   *
   * @param imeGate the IME coordinator
   */
  public MessageDispatcher(ImeGate imeGate, Metrics metrics) {
    thread = new HandlerThread("AsyncIme");
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    thread.start();
    // Binding the handler to that looper makes handleMessage run on the AsyncIme thread.
    this.handler = new Handler(thread.getLooper(), this);
    this.imeGate = imeGate;
    this.metrics = metrics;
    // The IME is created and initialized on the new thread, with token 0.
    postMessage(1, 0, null);
  }

  /**
   * Posts an IME message for batch processing.
   *
   * @param msg The IME message to post
   */
  public final synchronized void postMessage(int msg, int window, Object data) {
    // When a key event follows a queued key event that has not been handled yet, the helper
    // decides whether the older one can go. If so, the queued message is reused for the new event
    // and window instead of queuing a second one.
    if (msg == 7
        && pendingMessage != null
        && pendingMessage.arg1 == 7) {
      if (imeGate.asyncIme.getHelper().shouldDiscardPreviousInput(
          (PooledKeyEvent) pendingMessage.obj,
          (PooledKeyEvent) data)) {
        ((PooledKeyEvent) pendingMessage.obj).recycle();
        pendingMessage.arg2 = window;
        pendingMessage.obj = data;
        return;
      }
    }
    // Commands 1 to 4 are sent as what -1 and the rest as -2. For example, command 3 becomes -1
    // and command 7 becomes -2, so cancelPending removes only the second kind.
    pendingMessage = handler.obtainMessage((msg >= 1 && msg <= 4) ? -1 : -2, msg, window, data);
    handler.sendMessage(pendingMessage);
  }

  /** Clears any pending message to avoid their execution in a reloading situation. */
  public final synchronized void cancelPending() {
    // Dropping the reference keeps postMessage from merging a new key event into a message that is
    // about to be removed.
    pendingMessage = null;
    // Remove the queued messages of the discardable kind.
    handler.removeMessages(-2);
  }

  /**
   * Delivers message directly or puts it to {@link #pendingMessages} decided by {@link #processing}.
   *
   * @param msg the message to be delayed or delivered
   * @param arg1 message parameter one
   * @param arg2 message parameter two
   * @param obj message object
   */
  private final void dispatch(int msg, int arg1, int arg2, Object obj) {
    // Outside a handled command, delegate calls are forwarded at once, each as its own message.
    if (!processing) {
      imeGate.sendMessage(msg, arg1, arg2, obj);
    } else {
      // The list is taken from the pool when one is free and created otherwise.
      if (pendingMessages == null) {
        pendingMessages = MessageList.POOL.acquire();
        if (pendingMessages == null) {
          pendingMessages = new MessageList();
        }
      }
      if (msg == 102
          || msg == 104) {
        // Remove prior candidate messages to reduce redundant update.
        int n = pendingMessages.size();
        // A removal shifts the next entry into slot i, so only n is decreased. For example, [102,
        // 103, 102] plus a new 102 first shrinks to [103] and then ends as [103, 102].
        int i = 0;
        while (i < n) {
          Message m = pendingMessages.get(i);
          if (m.what == msg) {
            pendingMessages.remove(i);
            m.recycle();
            --n;
            continue;
          }
          ++i;
        }
      }
      // These messages have no target handler; they only travel inside the list.
      pendingMessages.add(Message.obtain(null, msg, arg1, arg2, obj));
    }
  }

  /** Sends the delayed messages then reset the memo of delayed messages. */
  private final void flushPendingMessages() {
    // The list goes out as the obj of message 100 with the current token, and an empty list is not
    // sent. Clearing the field makes the next dispatch start a new list.
    if (pendingMessages != null && !pendingMessages.isEmpty()) {
      imeGate.sendMessage(100, token, 0, pendingMessages);
    }
    pendingMessages = null;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    // Once the handler picks up the message, postMessage can no longer rewrite it.
    synchronized (this) {
      if (pendingMessage == msg) {
        pendingMessage = null;
      }
    }
    // Returning false leaves any other what value to the Handler's own handleMessage.
    if (msg.what != -1 && msg.what != -2) {
      return false;
    }
    processing = true;
    // arg2 is the window value from postMessage. Every delegate call made during this command is
    // tagged with it.
    token = msg.arg2;
    switch (msg.arg1) {
      case 1:
        // obtainIme marks the IME as created and wakes threads waiting on ImeGate. This dispatcher
        // is then given to the IME as its delegate.
        ime = imeGate.obtainIme();
        imeGate.initializeIme(ime, this);
        break;
      case 2:
        if (ime != null) {
          // The field is cleared before close. The looper is then quit, and the method returns
          // without the recycling and finish message that other commands get.
          IIme tmp = ime;
          ime = null;
          tmp.close();
        }
        thread.quit();
        return true;
      case 3:
        EditorInfo copy = (EditorInfo) msg.obj;
        if (ime != null) {
          ime.onActivate(copy);
        }
        break;
      case 4:
        if (ime != null) {
          ime.onDeactivate();
        }
        break;
      case 5:
        if (ime != null) {
          ime.finishComposing();
        }
        break;
      case 6:
        if (ime != null) {
          ime.abortComposing();
        }
        break;
      case 7:
        PooledKeyEvent event = (PooledKeyEvent) msg.obj;
        // A key the IME does not handle is sent back as message 105. The copy is needed because
        // recycleMessage below recycles the original when it is Recyclable.
        if (ime != null && !ime.handle(event)) {
          sendEvent(PooledKeyEvent.copyOf(event));
        }
        break;
      case 8:
        CandidatesRequestEvent candidateRequest = (CandidatesRequestEvent) msg.obj;
        if (ime != null) {
          if (candidateRequest.sequence == textCandidateSeq) {
            ime.requestCandidates(candidateRequest.requestData);
          }
        }
        break;
      case 9:
        CandidateEvent commit = (CandidateEvent) msg.obj;
        if (ime != null) {
          if (commit.position == readingCandidateSeq) {
            ime.selectReadingTextCandidate(commit.candidate, commit.selected);
          }
        }
        break;
      case 10:
        CandidateEvent select = (CandidateEvent) msg.obj;
        if (ime != null && select.position == textCandidateSeq) {
          ime.selectTextCandidate(select.candidate, select.selected);
        }
        break;
      case 11:
        CursorState sel = (CursorState) msg.obj;
        if (ime != null) {
          ime.onSelectionChanged(sel.range, sel.start, sel.end, sel.flags, 0);
        }
        break;
      case 12:
        long add = ((KeyboardStateEvent) msg.obj).stateFlags;
        long remove = ((KeyboardStateEvent) msg.obj).stateMask;
        if (ime != null) {
          ime.onKeyboardStateChanged(add, remove);
        }
        break;
      case 13:
        Candidate candidate = (Candidate) msg.obj;
        if (ime != null) {
          ime.deleteCandidate(candidate);
        }
        break;
      case 14:
        KeyboardActivatedEvent activated = (KeyboardActivatedEvent) msg.obj;
        if (ime != null) {
          ime.onKeyboardActivated(activated.keyboard, activated.isActive);
        }
        break;
      case 15:
        CompletionInfo[] completions = (CompletionInfo[]) msg.obj;
        if (ime != null) {
          ime.onDisplayCompletions(completions);
        }
        break;
      case 16:
        // Unboxing requires obj to be a non-null Integer.
        int capsMode = (Integer) msg.obj;
        if (ime != null) {
          ime.onCursorCapsModeChanged(capsMode);
        }
        break;
      case 17:
        @SuppressWarnings("unchecked")
        Collection<LanguageTag> languageTags = (Collection<LanguageTag>) msg.obj;
        if (ime != null) {
          ime.setMultilingualSecondaryLanguages(languageTags);
        }
      default:
        break;
    }
    // The payload is recycled once the IME has returned, so the IME must not keep pooled payloads.
    recycleMessage(msg);
    if (pendingMessages != null && !pendingMessages.isEmpty()) {
      // Append the finish message to the batch so that it arrives after the collected messages.
      dispatch(109, token, 0, null);
      flushPendingMessages();
    } else {
      // With nothing collected, 109 still goes out on its own, so each handled command yields one
      // 109 carrying its token.
      imeGate.sendMessage(109, token, 0, null);
    }
    processing = false;
    return true;
  }

  @Override
  public final void setComposingText(CharSequence text, int newCursorPosition) {
    dispatch(101, token, newCursorPosition, text);
  }

  @Override
  public final void textCandidatesUpdated(boolean empty) {
    // The counter is raised before dispatch, so arg2 carries the new sequence number.
    ++textCandidateSeq;
    dispatch(
        102,
        token,
        textCandidateSeq,
        Boolean.valueOf(empty));
  }

  @Override
  public final void appendTextCandidates(
      List<Candidate> candidates, Candidate leftEdgeCandidate, boolean isExactMatch) {
    // Appended candidates carry the current sequence number without raising it, so they belong to
    // the list opened by the latest textCandidatesUpdated.
    int t = token;
    int seq = textCandidateSeq;
    TextCandidatesEvent event = TextCandidatesEvent.pool.acquire();
    if (event == null) {
      event = new TextCandidatesEvent();
    }
    event.candidates = candidates;
    event.candidate = leftEdgeCandidate;
    event.isReading = isExactMatch;
    dispatch(103, t, seq, event);
  }

  @Override
  public final void setReadingTextCandidates(List<Candidate> candidates) {
    ++readingCandidateSeq;
    dispatch(
        104,
        token,
        readingCandidateSeq,
        candidates);
  }

  @Override
  public final void sendEvent(PooledKeyEvent event) {
    dispatch(105, token, 0, event);
  }

  @Override
  public final void commitText(CharSequence text, boolean isFinishingComposing, int newCursorPosition) {
    final int t = token;
    CommitTextEvent event = CommitTextEvent.pool.acquire();
    if (event == null) {
      event = new CommitTextEvent();
    }
    event.text = text;
    // isFinishingComposing is stored unchanged in keepComposing.
    event.keepComposing = isFinishingComposing;
    event.cursorPosition = newCursorPosition;
    dispatch(106, t, 0, event);
  }

  @Override
  public final void offsetSelection(int start, int end) {
    final int t = token;
    IntPair event = IntPair.obtain(start, end);
    dispatch(115, t, 0, event);
  }

  @Override
  public final void hideTextViewHandles() {
    dispatch(116, token, 0, null);
  }

  @Override
  public final void replaceText(int start, int end, CharSequence text, boolean inBatchEdit) {
    final int t = token;
    TextUpdate update = TextUpdate.POOL.acquire();
    if (update == null) {
      update = new TextUpdate();
    }
    update.start = start;
    update.end = end;
    update.text = text;
    update.flag = inBatchEdit;
    dispatch(107, t, 0, update);
  }

  @Override
  public final void updateText(
      int activeStart,
      int activeEnd,
      CharSequence unmodified,
      CharSequence spaceConverted,
      CharSequence backConverted,
      CharSequence appCompletion,
      CharSequence corrected) {
    final int t = token;
    UpdateTextParams update = UpdateTextParams.POOL.acquire();
    if (update == null) {
      update = new UpdateTextParams();
    }
    update.start = activeStart;
    update.end = activeEnd;
    update.before = unmodified;
    update.selected = spaceConverted;
    update.after = backConverted;
    update.composing = appCompletion;
    update.extra = corrected;
    dispatch(114, t, 0, update);
  }

  @Override
  public final CharSequence getTextBeforeCursor(int charLength, int flags) {
    // The collected batch is sent before the query task is built. The task is tagged with the
    // current token, and its execute result is returned as the text.
    flushPendingMessages();
    return (CharSequence) new TextBeforeCursorTask(
        imeGate, imeGate.asyncIme.messageHandler, token, charLength, flags).execute();
  }

  @Override
  public final CharSequence getTextAfterCursor(int charLength, int flags) {
    flushPendingMessages();
    return (CharSequence) new TextAfterCursorTask(
        imeGate, imeGate.asyncIme.messageHandler, token, charLength, flags).execute();
  }

  @Override
  public final SurroundingText getSurroundingText(
      int beforeLength, int afterLength, int flags) {
    flushPendingMessages();
    return (SurroundingText) new SurroundingTextTask(
        imeGate, imeGate.asyncIme.messageHandler, token, beforeLength, afterLength, flags)
        .execute();
  }

  @Override
  public final void finishAsyncCall() {
  }

  @Override
  public final Metrics getMetrics() {
    return metrics;
  }

  @Override
  public final void changeKeyboardState(long type, boolean enable) {
    int arg2 = token;
    // Same pool pattern as the other payloads: a new event is created when the pool is empty.
    KeyboardStateChangeEvent event = KeyboardStateChangeEvent.pool.acquire();
    if (event == null) {
      event = new KeyboardStateChangeEvent();
    }
    event.stateId = type;
    event.isActive = enable;
    dispatch(108, arg2, 0, event);
  }

  public static void recycleMessage(Message msg) {
    // Only Recyclable payloads go back to a pool; EditorInfo, arrays, Integer and collections are
    // left alone.
    if (msg.obj instanceof Recyclable) {
      ((Recyclable) msg.obj).recycle();
    }
  }

  @Override
  public final void finishComposingText() {
    dispatch(110, token, 0, null);
  }

  @Override
  public final void setComposingRegion(int start, int end) {
    final int t = token;
    IntPair event = IntPair.obtain(start, end);
    dispatch(111, t, 0, event);
  }

  @Override
  public final void beginBatchEdit() {
    dispatch(112, token, 0, null);
  }

  @Override
  public final void endBatchEdit() {
    dispatch(113, token, 0, null);
  }
}
