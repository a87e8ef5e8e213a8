/*
 * Shows completions supplied by the edited app as candidates and commits the one the user picks.
 * Completions arrive in message ordinal 20 and are wrapped in a CompletionInfoIterator. A
 * candidate request (ordinal 6) drains up to the requested count from it, and a keyboard message
 * with keyboardActivated false rewinds it, while true resets. A selected completion is either
 * committed at once or held as pendingCandidate until Enter, Space or D-pad center. A one-second
 * timeoutRunnable is posted when an empty list arrives and re-posted on each key while completions
 * exist; reset cancels it along with the pending state.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.CandidateType;
import unnamed.CompletionsRunnable;
import unnamed.EditorInfoUtils;
import unnamed.ImeMessage;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

/**
 * {@link IImeProcessor} which helps process
 * and commit {@link CompletionInfo}s sent from the app being edited.
 */
public class AppCompletionsProcessor implements IImeProcessor {
  /**
   * Created with the no-argument constructor, so it is tied to the looper of the thread that
   * constructs the processor.
   */
  public final Handler handler = new Handler();
  public final Runnable timeoutRunnable = new CompletionsRunnable(this);
  public IImeProcessorDelegate processorDelegate;
  public Preferences preferences;
  public boolean forceDisplay;
  public CompletionInfoIterator completions;
  public Candidate pendingCandidate;
  public CharSequence showSuggestionPrefKey;
  public boolean enabledForField;
  /**
   * Whether {@link #timeoutRunnable} is posted to {@link #handler}
   */
  public boolean timerPending;
  public boolean hasCompletions;
  public boolean ctrlLocked;

  @Override
  public void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties imeDef) {
    this.preferences = Preferences.getInstance(context);
    this.processorDelegate = processorDelegate;
    this.forceDisplay = imeDef.extraValues.getBoolean(
        R.id.extra_value_force_display_app_completions, false);
    this.showSuggestionPrefKey = imeDef.extraValues.getString(
        R.id.extra_value_show_suggestion_pref_key, null);
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    return false;
  }

  @Override
  public boolean doProcess(ImeMessage imeMessage) {
    boolean handled = false;
    // Cases are ordinals of the message type.
    switch (imeMessage.type.ordinal()) {
      case 20:
        CompletionInfo[] ci = imeMessage.completions;
        // Parsed as (forceDisplay && enabledForField) || ctrlLocked, so a set ctrl-lock bit
        // accepts completions even for fields that are not enabled.
        if (forceDisplay && enabledForField || ctrlLocked) {
          if (ci != null && ci.length > 0) {
            handler.removeCallbacks(timeoutRunnable);
            timerPending = false;
            setCompletions(new CompletionInfoIterator(ci));
          } else {
            // Start the timer when an empty array is sent.
            if (!timerPending) {
              handler.postDelayed(timeoutRunnable, 1000);
              timerPending = true;
            }
          }
          handled = true;
        }
        break;
      case 14:
        long stateMask = imeMessage.stateMask;
        long stateValue = imeMessage.stateValue;
        // The same single-bit test on stateValue that AbstractIme uses for shift lock; stateMask
        // is not consulted.
        ctrlLocked = (stateValue & 0x8000000000000L) != 0L;
        break;
      case 0:
        EditorInfo editorInfo = imeMessage.editorInfo;
        reset();
        // A null preference key means no preference gates the feature; otherwise the stored
        // boolean, defaulting to true, must also allow it, and the field must be editable.
        enabledForField = (showSuggestionPrefKey == null
            || preferences.getBoolean(showSuggestionPrefKey.toString(), true))
            && EditorInfoUtils.isEditable(editorInfo);
        break;
      case 1:
        if (imeMessage.keyboardActivated) {
          reset();
          break;
        }
        if (hasCompletions) {
          // restart the completions from the first entry
          completions.index = 0;
          processorDelegate.processMessage(
              ImeMessage.obtainUpdateCandidates(hasCompletions, this));
        }
        break;
      case 23:
        reset();
        break;
      case 2:
        PooledKeyEvent event = imeMessage.event;
        if (hasCompletions) {
          // restart timeout
          handler.removeCallbacks(timeoutRunnable);
          // Removing the callback before posting keeps only one timeout queued, one second after
          // the latest key.
          handler.postDelayed(timeoutRunnable, 1000);
          timerPending = true;
        }
        KeyData key = event.keyData[0];
        if (hasCompletions) {
          int metaKeyMask = event.metaKeyMask;
          int keyCode = key.keyCode;
          if ((keyCode == KeyEvent.KEYCODE_ENTER
              || keyCode == KeyEvent.KEYCODE_SPACE
              || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
              && pendingCandidate != null) {
            // commit the pending completion
            processorDelegate.processMessage(ImeMessage.obtainCommitCompletion(
                pendingCandidate.text, this));
            // Cleared after committing so the next confirming key does not commit the same
            // completion twice.
            pendingCandidate = null;
          }
        }
        break;
      case 6:
        int maxCandidates = imeMessage.maxCandidates;
        if (hasCompletions) {
          List<Candidate> candidates = new ArrayList<Candidate>();
          // Null results still use up an iterator position but are not added; with entries [a,
          // null, b, c] and maxCandidates 2 the list is [a, b], and more is reported as available
          // because c remains.
          while (candidates.size() < maxCandidates && completions.hasNext()) {
            Candidate completion = completions.next();
            if (completion != null) {
              candidates.add(completion);
            }
          }
          processorDelegate.processMessage(
              ImeMessage.obtainAppendCandidates(candidates,
              pendingCandidate, completions.hasNext(), this));
          handled = true;
        }
        break;
      case 11:
        Candidate candidate = imeMessage.candidate;
        boolean rawMode = imeMessage.selected;
        if (candidate != null && candidate.type == CandidateType.APP_COMPLETION) {
          // The raw-mode flag commits right away; otherwise the candidate waits in
          // pendingCandidate for a confirming key in the key-event case.
          if (rawMode) {
            processorDelegate.processMessage(ImeMessage.obtainCommitCompletion(
                candidate.text, this));
            pendingCandidate = null;
          } else {
            pendingCandidate = candidate;
          }
          handled = true;
        }
        break;
      default:
        break;
    }
    return handled;
  }

  /**
   * Leaves the completions reference in place; hasCompletions being false is what stops the other
   * cases from using it.
   */
  private final void reset() {
    hasCompletions = false;
    pendingCandidate = null;
    handler.removeCallbacks(timeoutRunnable);
    timerPending = false;
  }

  /**
   * Sets the completions and notifies the delegate when they change.
   */
  public final void setCompletions(CompletionInfoIterator iterator) {
    pendingCandidate = null;
    // Compared by identity, and doProcess always passes a fresh iterator, so every accepted
    // non-empty list triggers an update message.
    if (this.completions != iterator) {
      hasCompletions = iterator != null && iterator.hasNext();
      this.completions = iterator;
      processorDelegate.processMessage(
          ImeMessage.obtainUpdateCandidates(hasCompletions, this));
    }
  }

  /**
   * An {@link Iterator} that wraps around an array of {@link CompletionInfo}
   * and returns a {@link Candidate} for each entry, or null for entries without text.
   */
  public static final class CompletionInfoIterator implements Iterator<Candidate> {

    public final CompletionInfo[] infos;
    public final CandidateBuilder candidateBuilder = new CandidateBuilder();
    public int index;

    public CompletionInfoIterator(CompletionInfo[] infos) {
      this.infos = infos;
      this.index = 0;
    }

    @Override
    public final boolean hasNext() {
      return infos != null && index < infos.length;
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public final Candidate next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      // The index advances even when the slot yields null, so hasNext reaches the end once every
      // array slot has been visited.
      int position = index++;
      Candidate candidate = null;
      CompletionInfo info = infos[position];
      if (info != null) { // Filter out null completion entries.
        // The label is preferred, with the completion text as fallback; with neither, null is
        // returned for this slot.
        CharSequence label = info.getLabel();
        if (label == null) {
          label = info.getText();
        }
        if (label != null) {
          // One builder is reused on each call and reset first, so fields from the previous
          // candidate do not carry over.
          CandidateBuilder builder = candidateBuilder.reset();
          builder.text = label;
          builder.type = CandidateType.APP_COMPLETION;
          builder.data = info;
          candidate = builder.build();
        }
      }
      return candidate;
    }
  }
}
