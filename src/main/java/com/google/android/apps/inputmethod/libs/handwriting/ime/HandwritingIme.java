/*
 * Runs handwriting recognition for an input method on a background thread and turns the results
 * into text candidates. Stroke key events are queued on the handler thread as decode messages
 * tagged with the current requestId. cancelPendingDecode advances that id, so decodes queued or
 * running before it are dropped. A finished recognition enters onRecognitionResult under the
 * object lock, which installs the new candidates with the top one preselected and shown as
 * composing text. Space, Enter, candidate taps and finishComposing commit the selection; Delete
 * discards it. initialize creates the handler that decoding and cancelling use, and
 * scheduleRecognizerCreation must be called before a decode needs the recognizer.
 */
package com.google.android.apps.inputmethod.libs.handwriting.ime;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.StrokeList;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCodes;
import unnamed.IdleWaiter;
import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.CandidateType;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.CommitReason;
import unnamed.EditReason;
import unnamed.ImeLogEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.HandwritingLogger;
import unnamed.DecodeOptions;
import unnamed.CommitAction;
import unnamed.Recognizer;
import unnamed.RecognitionException;

/**
 * Abstract body of IME runtime for handling handwriting events.
 */
public abstract class HandwritingIme extends AbstractIme implements Handler.Callback {
  /**
   * Recognizer creation and every decode run on this thread, so recognition does not block the
   * caller of handle.
   */
  private final HandlerThread handlerThread = new HandlerThread("HandwritingIme");
  /**
   * Bound to handlerThread's looper in initialize and set to null in close; handleMessage treats
   * null as closed.
   */
  private Handler handler;
  /**
   * Each decode message carries the value current when its strokes arrived, and
   * cancelPendingDecode increments it, so a message or result with an older value is ignored. It
   * is volatile because handleMessage reads it on the handler thread without the lock.
   */
  private volatile int requestId = 0;

  /**
   * True while the handler thread works on a decode; handleDelete reads it on another thread to
   * decide whether Delete is consumed.
   */
  private volatile boolean decoding;

  /**
   * Set on the handler thread by createRecognizer when MSG_CREATE_RECOGNIZER is handled.
   */
  private Recognizer recognizer;

  /**
   * Gates the commit and delete logging; re-read from preferences on each activation, default off.
   */
  private boolean loggingEnabled;
  private final HandwritingLogger handwritingLogger = new HandwritingLogger();

  /**
   * The thread is started and the handler bound here, so nothing can be queued before initialize
   * has run.
   */
  @Override
  public synchronized void initialize(Context context, SoftKeyProperties initialSettings,
      IImeDelegate delegate) {
    super.initialize(context, initialSettings, delegate);
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper(), this);
  }

  /**
   * Pending decodes are cancelled before handler is nulled, because cancelPendingDecode uses it;
   * after that, messages still delivered are rejected by handleMessage.
   */
  @Override
  public synchronized void close() {
    cancelPendingDecode();
    handler = null;
    handlerThread.quit();
    recognizer = null;
    handwritingLogger.clear();
    super.close();
  }

  @Override
  public void onActivate(EditorInfo info) {
    super.onActivate(info);
    loggingEnabled = preferences.getBoolean(R.string.pref_key_enable_data_logging, false);
  }

  @Override
  public synchronized void onDeactivate() {
    cancelPendingDecode();
    super.onDeactivate();
  }

  /**
   * Clears prediction candidates when the selection is changed for any other reason, so the next
   * input always starts a new word.
   */
  @Override
  public void onSelectionChanged(EditReason type, int oldSelStart, int oldSelEnd,
      int newSelStart, int newSelEnd) {
    // Only prediction candidates are dropped; candidates recognized from strokes survive a cursor
    // move.
    if (type == EditReason.OTHER && predictionMode) {
      setCandidates(null, null, false);
    }
  }

  /**
   * Schedules recognizer creation on the handler thread.
   */
  protected void scheduleRecognizerCreation() {
    // Messages to one handler run in order, so a decode queued after this finds the recognizer
    // already set.
    handler.sendEmptyMessage(MSG_CREATE_RECOGNIZER);
  }

  /**
   * Removes queued decodes, advances requestId so a decode already running discards its result,
   * and clears the composing text; the candidate list and selection are left as they are.
   */
  private void cancelPendingDecode() {
    handler.removeMessages(MSG_DECODE);
    ++requestId;
    imeDelegate.setComposingText("", 1);
  }

  private boolean predictionMode;
  /**
   * Raw list of Candidate objects; null means no candidates, which commitCandidate and
   * handleDelete test for.
   */
  private List candidates;
  private Candidate selectedCandidate;

  // Strokes from which the current candidates were recognized.
  private StrokeList composingStrokes;

  /** The candidates shown now, or null; callers may add to them before they are requested. */
  protected synchronized List getCandidates() {
    return candidates;
  }

  /**
   * Candidates set here carry no strokes, so composingStrokes becomes null: their commit is not
   * stroke-logged, and onRecognitionResult commits their selection instead of replacing it.
   */
  protected synchronized void setCandidates(
      List inputCandidates, Candidate inputSelectedCandidate, boolean inputIsPrediction) {
    updateCandidates(inputCandidates, inputSelectedCandidate, inputIsPrediction, null);
  }

  /**
   * The list must be stored before setSelectedCandidate runs, because the selection is validated
   * against it; the delegate is then told whether any candidates exist.
   */
  private synchronized void updateCandidates(List inputCandidates,
      Candidate inputSelectedCandidate, boolean inputIsPrediction,
      StrokeList inputStrokes) {
    composingStrokes = inputStrokes;
    candidates = inputCandidates;
    predictionMode = inputIsPrediction;
    setSelectedCandidate(inputSelectedCandidate);
    imeDelegate.textCandidatesUpdated((candidates != null) && (!candidates.isEmpty()));
  }

  /**
   * A selection survives only if it is in the current list; otherwise, or with no list, it becomes
   * null and the composing text is cleared. For example, a candidate from a replaced list renders
   * as empty text.
   */
  protected synchronized void setSelectedCandidate(Candidate inputSelectedCandidate) {
    if ((candidates == null)
        || ((inputSelectedCandidate != null) && !candidates.contains(inputSelectedCandidate))) {
      inputSelectedCandidate = null;
    }
    selectedCandidate = inputSelectedCandidate;
    final CharSequence redraw = (selectedCandidate == null) ? "" : selectedCandidate.text;
    imeDelegate.setComposingText(redraw, 1);
  }

  protected boolean commitWithAction(CommitAction action) {
    return commitCandidate(action, false);
  }

  /**
   * Returns true only when a selection existed and its text was committed; fromUserInteraction
   * marks a candidate tap rather than an automatic commit.
   */
  private synchronized boolean commitCandidate(CommitAction action, boolean fromUserInteraction) {
    if (selectedCandidate == null) {
      // With no selection, NO_ACTION leaves the candidates alone, while any other action discards
      // them.
      if ((action != CommitAction.NO_ACTION) && (candidates != null)) {
        setCandidates(null, null, false);
      }
      return false;
    }

    Metrics metrics = getMetrics();
    if (metrics != null) {
      // Logs the selection's position and whether it was the top entry, e.g. index 0 for the
      // preselected top result.
      int select = candidates.indexOf(selectedCandidate);
      metrics.logEvent(ImeLogEvent.IME_TEXT_CANDIDATE_SELECTED, selectedCandidate,
          predictionMode ? CandidateType.PREDICTION : CandidateType.RECOMMENDATION,
          select, (select == 0));
    }

    final String committedText = selectedCandidate.text.toString();
    // Captured before setCandidates below resets composingStrokes to null, so the log still gets
    // the strokes the text came from.
    final StrokeList committedStrokes = composingStrokes;

    imeDelegate.commitText(selectedCandidate.text.toString(), false, 1);

    if (metrics != null) {
      // A tap wins; otherwise FINISH_COMPOSING maps to FINISH_INPUT, DO_PREDICTION (Space or
      // Enter) to SPACE, and anything else stays UNKNOWN.
      CommitReason reason = CommitReason.UNKNOWN;
      if (fromUserInteraction) {
        reason = CommitReason.SELECT_CANDIDATE;
      } else if (action == CommitAction.FINISH_COMPOSING) {
        reason = CommitReason.FINISH_INPUT;
      } else if (action == CommitAction.DO_PREDICTION) {
        reason = CommitReason.SPACE;
      }
      metrics.logEvent(ImeLogEvent.IME_TEXT_COMMITTED, reason, 1, 0, committedText.length());
    }

    // NO_ACTION keeps the list, because onRecognitionResult replaces it right after; DO_PREDICTION
    // keeps it only when shouldKeepComposing returns true.
    if ((action == CommitAction.FINISH_COMPOSING)
        || ((action == CommitAction.DO_PREDICTION) && !shouldKeepComposing())) {
      setCandidates(null, null, false);
    }

    // Only candidates recognized from strokes are logged; those set through setCandidates have no
    // strokes.
    if (loggingEnabled && (committedStrokes != null)) {
      String candidateSelectionDesc =
          fromUserInteraction ? "selected" : "auto";
      handwritingLogger.logCommit(committedStrokes, committedText, candidateSelectionDesc);
    }
    return true;
  }

  @Override
  public synchronized void abortComposing() {
    cancelPendingDecode();
    setCandidates(null, null, false);
  }

  /**
   * The commit comes first, while the selection is still intact; the cancel then drops queued
   * strokes and clears the composing text.
   */
  @Override
  public synchronized void finishComposing() {
    commitWithAction(CommitAction.FINISH_COMPOSING);
    cancelPendingDecode();
  }

  @Override
  public synchronized boolean handle(PooledKeyEvent keyEvent) {
    // Only the first KeyData is read; a null event or a null first entry is reported as unhandled.
    KeyData event = keyEvent == null ? null : keyEvent.keyData[0];
    if (event == null) {
      return false;
    }
    boolean result = true;
    switch (event.keyCode) {
      case ActionCodes.HANDWRITING_STROKE_LIST:  // Stroke input.
        StrokeList strokes = (StrokeList) event.data;
        // Strokes are not decoded here but queued with the current requestId, so a later cancel
        // can invalidate them.
        handler.sendMessage(Message.obtain(handler, MSG_DECODE, requestId, 0, strokes));
        return result;
      case KeyEvent.KEYCODE_SPACE:
      case KeyEvent.KEYCODE_ENTER:
        // Returns false when nothing was selected, so the key is reported as unhandled.
        return predictAndCommit();
      case KeyEvent.KEYCODE_DEL:
        return handleDelete();
      default:
        // Any other key commits the selection and is then reported as unhandled.
        finishComposing();
        result = false;
    }
    return result;
  }

  private synchronized boolean handleDelete() {
    // Delete is consumed only when there is something to discard: a candidate list, a running
    // decode or a queued one. This is measured before cancelPendingDecode removes the queued
    // messages.
    boolean keyHandled =
        ((candidates != null) || decoding || handler.hasMessages(MSG_DECODE));
    cancelPendingDecode();
    // An unconsumed Delete is logged on its own, not as the discard of a recognition.
    if (loggingEnabled && !keyHandled) {
      handwritingLogger.logDelete();
    }
    // Discarding stroke candidates is logged as a commit of a fixed marker text with the reason
    // "deleted".
    if (candidates != null) {
      StrokeList committedStrokes = composingStrokes;
      setCandidates(null, null, false);
      if (loggingEnabled && (committedStrokes != null)) {
        handwritingLogger.logCommit(
            committedStrokes, "\u2205[deleted]", "deleted");
      }
    }
    return keyHandled;
  }

  private synchronized boolean predictAndCommit() {
    return commitWithAction(CommitAction.DO_PREDICTION);
  }

  @Override
  public synchronized void selectTextCandidate(Candidate candidate, boolean isSoftwareKeyboard) {
    setSelectedCandidate(candidate);
    // A tap from the software keyboard commits at once as a user selection; otherwise the
    // candidate only becomes the composing text.
    if (isSoftwareKeyboard && (candidate != null)) {
      commitCandidate(CommitAction.DO_PREDICTION, true);
    }
  }

  @Override
  public synchronized void requestCandidates(int startIndex) {
    // startIndex is not used; the whole list is sent along with the current selection.
    if (candidates != null) {
      imeDelegate.appendTextCandidates(candidates, selectedCandidate, false);
    }
  }

  private static final int MSG_CREATE_RECOGNIZER = 1;
  private static final int MSG_DECODE = 2;

  @Override
  public boolean handleMessage(Message msg) {
    // Because close nulls handler, messages still in the queue are ignored afterwards.
    if (handler == null) {
      // Has been closed.
      return false;
    }
    switch (msg.what) {
      case MSG_CREATE_RECOGNIZER:
        recognizer = createRecognizer();
        handwritingLogger.setRecognizer(recognizer);
        return true;
      case MSG_DECODE:
        int messageRequestId = msg.arg1;
        StrokeList strokes = (StrokeList) msg.obj;
        // These strokes were cancelled after being queued.
        if (messageRequestId != requestId) {
          return true;  // Suppressed.
        }
        // Set before the shortcut path too, so a Delete arriving during it is treated as consumed.
        decoding = true;
        // Subclass hook; true means the strokes were fully handled and the recognizer is skipped.
        if (tryDecodeImmediately(strokes)) {
          // The strokes were handled without the recognizer.
          decoding = false;
          return true;
        }
        final RecognitionResult recognitionResult;
        try {
          Metrics metrics = getMetrics();
          if (metrics != null) {
            metrics.startTimer("HwrWordNonIncr");
          }
          new DecodeOptions();
          // Runs outside the object lock, so UI calls are not blocked during recognition, and
          // requestId may change meanwhile.
          recognitionResult = recognizer.recognize(strokes);
          if (metrics != null) {
            metrics.stopTimer("HwrWordNonIncr");
          }
        } catch (RecognitionException e) {
          // A failed recognition leaves the candidates and composing text unchanged.
          decoding = false;
          return true;
        }
        synchronized (this) {
          // Checked again under the lock, because a cancel may have happened during recognize; a
          // stale result is dropped, and decoding is cleared in both cases.
          if (messageRequestId == requestId) {
            onRecognitionResult(strokes, recognitionResult);
          }
          decoding = false;
        }
        return true;
      default:
        break;
    }
    return false;
  }

  @Override
  public void waitForIdleSync() {
    IdleWaiter.waitForIdle(handler);
  }

  /**
   * The default handles nothing, so every decode goes to the recognizer.
   */
  protected boolean tryDecodeImmediately(StrokeList strokes) {
    return false;
  }

  /**
   * Called on the handler thread.
   */
  protected abstract Recognizer createRecognizer();

  /**
   * Builds one Candidate per scored result in the result's order, then swaps in the new list with
   * these strokes as composingStrokes.
   */
  public synchronized void onRecognitionResult(
      StrokeList strokes, RecognitionResult recognitionResult) {
    List newCandidates = new ArrayList();
    for (ScoredCandidate sc : (Iterable<ScoredCandidate>) recognitionResult) {
      CandidateBuilder builder = new CandidateBuilder();
      builder.text = sc.text;
      builder.contentDescription = convertCandidateText(sc.text);
      newCandidates.add(builder.build());
    }
    // Candidates recognized from strokes belong to the run in progress (a new run commits them when
    // it begins): the recognizer reads this stroke with them, so their pick is replaced, not
    // committed. A pick not from strokes (the default candidates) is committed below.
    if (composingStrokes != null) {
      selectedCandidate = null;
    }
    // NO_ACTION commits a selection still held but keeps the list, which updateCandidates replaces
    // next.
    commitWithAction(CommitAction.NO_ACTION);
    // The first result is preselected and shown as composing text, so Space commits it; an empty
    // result leaves no selection and empty composing text.
    updateCandidates(newCandidates,
        newCandidates.isEmpty() ? null : (Candidate) newCandidates.get(0), false, strokes);
  }

  /**
   * Returns the text to show for a candidate; by default the candidate text itself.
   */
  protected String convertCandidateText(String text) {
    return text;
  }

  /**
   * When true, a commit by Space or Enter keeps the candidate list open.
   */
  protected boolean shouldKeepComposing() {
    return false;
  }
}
