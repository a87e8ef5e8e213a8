package unnamed;

import android.content.Context;
import android.util.Pair;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.inputcontext.IClientRequestIdGenerator;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the latin IME's view of the text field in step with the decoder: applies the decoder's
 * diffs to the editor and holds its suggestions and shift state.
 */
public final class TextEngine {

  /** The suggestions of the last diff, until they are shown or dropped. */
  public static final class CandidateState {
    public final List<Candidate> candidates = new ArrayList<>();
    public int requested;

    public boolean hasPending() {
      return !candidates.isEmpty();
    }

    public void clearPending() {
      candidates.clear();
    }

    /** Whether more suggestions are held than were last asked for. */
    public boolean isEnabled() {
      return candidates.size() > requested;
    }
  }

  /** Whether a diff is still waiting to be applied on the main thread. */
  public static final class RenderState {
    public final AtomicLong pending = new AtomicLong();

    public boolean isPending() {
      return pending.get() > 0;
    }
  }

  /** A suggestion request posted to the main thread. */
  public final class FetchTask implements Runnable {
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final DiffTask task;

    FetchTask(DiffTask task) {
      this.task = task;
    }

    @Override
    public void run() {
      if (finished.getAndSet(true)) {
        return;
      }
      task.run();
      synchronized (SyncLock.LOCK) {
        fetchPending.set(false);
        SyncLock.LOCK.notifyAll();
      }
    }
  }

  public final Context context;
  public final Preferences preferences;
  public final IImeDelegate delegate;
  public final SuggestionProvider parser;
  public final Handler handler;
  public final ExperimentConfigurationManager settings;
  public final IClientRequestIdGenerator idGenerator;
  public final boolean autoSelectLiteralCandidate;
  /** Tells the ime's delegate that the suggestions it shows are gone. */
  public final TextCandidatesNotifier candidatesNotifier;

  public final AtomicBoolean contextValid = new AtomicBoolean(false);
  public final AtomicBoolean errorState = new AtomicBoolean(false);
  public final AtomicBoolean hasComposingText = new AtomicBoolean(false);
  public final AtomicBoolean gesturePending = new AtomicBoolean(false);
  public final AtomicBoolean fetchPending = new AtomicBoolean(false);
  public final AtomicBoolean scrubDeleteEnabled = new AtomicBoolean(false);
  public final AtomicLong stateId = new AtomicLong();
  public final CandidateState candidateState = new CandidateState();
  public final RenderState renderState = new RenderState();
  public boolean textInput;
  public boolean emojiSearch;
  public FetchTask pendingFetch;

  private ShiftState shiftState = ShiftState.SHIFT_NONE;
  private int composingLength;
  private long version;
  private int vcId;
  private boolean suggestionReady;
  private int status;

  public TextEngine(Context context, Preferences preferences, IImeDelegate delegate,
      SuggestionProvider parser, Handler handler, ExperimentConfigurationManager settings,
      IClientRequestIdGenerator idGenerator, boolean autoSelectLiteralCandidate) {
    this.context = context;
    this.preferences = preferences;
    this.delegate = delegate;
    this.parser = parser;
    this.handler = handler;
    this.settings = settings;
    this.idGenerator = idGenerator;
    this.autoSelectLiteralCandidate = autoSelectLiteralCandidate;
    this.candidatesNotifier = new TextCandidatesNotifier(context, delegate);
  }

  public boolean isMainThread() {
    return Looper.myLooper() == handler.getLooper();
  }

  /**
   * Applies a decoder diff to the editor on the main thread: at once when called there, else
   * through the handler.
   */
  public void applyDiff(ClientDiff diff, int type, Details details, long stateId) {
    DiffTask task = new DiffTask(this, diff, type, details, stateId);
    if (isMainThread()) {
      renderState.pending.incrementAndGet();
      task.run();
      return;
    }
    renderState.pending.incrementAndGet();
    if (type == 11) {
      synchronized (SyncLock.LOCK) {
        pendingFetch = new FetchTask(task);
        handler.post(pendingFetch);
      }
    } else {
      handler.post(task);
    }
  }

  /** Applies the diff; returns false when it is stale or empty. */
  public boolean processDiff(ClientDiff diff, int type, Details details, long stateId) {
    if (renderState.pending.get() > 0) {
      renderState.pending.decrementAndGet();
    }
    if (type == 9 || type == 27) {
      gesturePending.set(type == 9);
    }
    if (diff == null || stateId < this.stateId.get() || !contextValid.get()) {
      return false;
    }
    updateVersion(diff.id);
    if (diff.textFieldDiff != null) {
      ScrubInputState text = diff.textFieldDiff;
      delegate.beginBatchEdit();
      if (text.beforeDeleted > 0 || text.afterDeleted > 0) {
        delegate.replaceText(text.beforeDeleted, text.afterDeleted, "", false);
      }
      if (text.beforeCommitted != null) {
        delegate.commitText(text.beforeCommitted, false, 1);
      }
      if (text.composingBefore != null) {
        delegate.setComposingText(text.composingBefore, 1);
      }
      delegate.endBatchEdit();
      hasComposingText.set(text.composingBefore != null && !text.composingBefore.isEmpty());
      composingLength = text.composingBefore == null ? 0 : text.composingBefore.length();
    }
    if (diff.keyboardDiff != null && diff.keyboardDiff.shiftMode != null) {
      shiftState = diff.keyboardDiff.shiftMode;
    }
    if (diff.suggestionDiff != null) {
      candidateState.clearPending();
      for (Payload payload : diff.suggestionDiff.candidates) {
        CandidateBuilder builder = new CandidateBuilder();
        builder.text = payload.text;
        builder.position = candidateState.candidates.size();
        candidateState.candidates.add(builder.build());
      }
      suggestionReady = true;
      delegate.textCandidatesUpdated(textInput && candidateState.hasPending());
    }
    return true;
  }

  public void handleInputEvent(InputEvent event, int type) {
    renderState.pending.incrementAndGet();
    processDiff(event.diff, type, event.snapshot, stateId.get());
  }

  public void refreshState(boolean force) {
    delegate.textCandidatesUpdated(textInput && candidateState.hasPending());
  }

  public void refreshCandidates(boolean force) {
    delegate.textCandidatesUpdated(textInput && candidateState.hasPending());
  }

  /** Drops the suggestions of the discarded diff, and those that the keyboard shows. */
  public void discardState(long id) {
    if (version == id) {
      candidateState.clearPending();
      handler.post(new FlushRunnable(this));
    }
  }

  public void invalidateSuggestions() {
    candidateState.clearPending();
    suggestionReady = false;
  }

  public void updateVersion(long version) {
    this.version = version;
    vcId++;
  }

  public int getVcId(long stateId) {
    return vcId;
  }

  /**
   * The text before the cursor, as far as the decoder needs it. The decoder asks on its own thread
   * while the main thread may wait for it, so the editor is read at once, not through the
   * thread-bound delegate (which would wait for the main thread).
   */
  public String getTextState() {
    IImeDelegate reader = delegate instanceof ThreadBoundImeDelegate
        ? ((ThreadBoundImeDelegate) delegate).delegate : delegate;
    CharSequence before = reader.getTextBeforeCursor(40, 0);
    return before == null ? "" : before.toString();
  }

  public boolean canMixPredictions() {
    return textInput && !emojiSearch;
  }

  public boolean isSuggestionReady() {
    return suggestionReady;
  }

  public boolean shouldWaitForSuggestions() {
    return autoSelectLiteralCandidate;
  }

  public void markFetchPending(boolean pending) {
    fetchPending.set(pending);
  }

  public void setGesture(boolean finished) {
    gesturePending.set(true);
  }

  public ShiftState getShiftState() {
    return shiftState;
  }

  public void setShiftState(ShiftState shiftState) {
    this.shiftState = shiftState;
  }

  /** The editor offsets of the composing text, or (0, 0) when nothing is composed. */
  public Pair<Integer, Integer> getComposingRange() {
    CharSequence before = hasComposingText.get()
        ? delegate.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0) : null;
    if (before == null || composingLength == 0) {
      return Pair.create(0, 0);
    }
    return Pair.create(before.length() - composingLength, before.length());
  }

  public List<Candidate> getCandidates(int max) {
    candidateState.requested = max;
    List<Candidate> list = candidateState.candidates;
    return Collections.unmodifiableList(
        new ArrayList<>(list.subList(0, Math.min(max, list.size()))));
  }

  /** Takes the parsed state of the editor after a reset. */
  public void applyLevel(ShiftState level) {
    shiftState = level;
  }

  public void applyStatus(int status) {
    this.status = status;
  }

  public void applyInputState(EventRecord record) {
    candidateState.clearPending();
    suggestionReady = false;
    vcId = 0;
  }
}
