package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IImeUserMetricsDelegate;

import java.util.List;

import unnamed.Candidate;
import unnamed.ConvertState;
import unnamed.EditReason;
import unnamed.ImeMessage;
import unnamed.Keyboard2;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

/**
 * A basic decode processor.
 */
public class BaseDecodeProcessor implements IImeProcessor, IImeContextAwareProcessor, 
    IImeUserMetricsAwareProcessor, IImeDecodeProcessor {
  public Context mContext;
  public SoftKeyProperties mImeDef;
  public IImeProcessorDelegate processorDelegate;
  public IImeContextDelegate mImeContextDelegate;
  public Preferences mPreferences;
  public Metrics mMetrics;

  @Override
  public void setImeUserMetricsDelegate(IImeUserMetricsDelegate delegate) {
    // The metrics object is fetched once, when the delegate is set.
    mMetrics = delegate.getMetrics();
  }

  @Override
  public void setImeContextDelegate(IImeContextDelegate delegate) {
    mImeContextDelegate = delegate;
  }

  @Override
  public void initialize(Context context, IImeProcessorDelegate pDelegate, SoftKeyProperties imeDef) {
    mContext = context;
    processorDelegate = pDelegate;
    mImeDef = imeDef;
    mPreferences = Preferences.getInstance(context);
  }

  public void onImeActivate(EditorInfo editorInfo) {
    // Left empty to be overridden.
  }

  public void onKeyboardActivated(Keyboard2 kc, boolean active) {
    // Left empty to be overridden.
  }

  public void onImeDeactivate() {
    // Left empty to be overridden.
  }

  public void onSelectionChanged(EditReason reason, int oldSelStart,
      int newSelStart, int newSelEnd) {
    // Only changes made outside the IME count, and only when the three values passed sum to more
    // than zero.
    if (reason != EditReason.IME && newSelStart + newSelEnd + oldSelStart > 0) {
      // A finish message is sent to the delegate before the subclass hook runs.
      doFinishComposingText();
      onAbortComposing();
    }
  }

  /**
   * Override this to finish or reset decoder's sub-status.
   */
  public void onAbortComposing() {
  }

  /**
   * Override this method to clear up decoder's sub-status.
   */
  public void onFinishComposing() {
  }

  public boolean onDeleteCandidate(Candidate delCandidate) {
    return false;
  }

  public boolean onRequestCandidates(int maxCandidates) {
    return false;
  }

  public boolean onSelectTextCandidate(Candidate textCandidate, boolean rawSelection) {
    return false;
  }

  public boolean onSelectReadingTextCandidate(Candidate candidate, boolean rawMode) {
    return false;
  }

  public void onCommitCompletionText(CharSequence completion) {
    // Left empty to be overridden.
  }

  public void onKeyboardStateChanged(long stateMask, long stateValue) {
    // Left empty to be overridden.
  }

  public boolean onHandleEvent(PooledKeyEvent event) {
    return false;
  }

  public boolean onUpdateTextCandidates(boolean restart) {
    return false;
  }

  public void onImeClosed() {
    // Left empty to be overridden.
  }

  @Override
  public boolean isComposing() {
    return false;
  }

  /**
   * Processes all messages.
   *
   * @param imeMessage the {@link ImeMessage} to be processed
   * @return {@code true} if the message has been handled and
   *         its processing should stop; {@code false} otherwise
   */
  @Override
  public final boolean doProcess(ImeMessage imeMessage) {
    // This method is final. Subclasses react through the on* hooks, and only some of those can
    // consume the message.
    boolean handled = false;
    // Cases are ordinals of the message type.
    switch (imeMessage.type.ordinal()) {
      // Activation, deactivation, keyboard and selection messages are never consumed, whatever the
      // hooks do.
      case 0:
        onImeActivate(imeMessage.editorInfo);
        break;
      case 23:
        onImeDeactivate();
        break;
      case 1:
        onKeyboardActivated(imeMessage.keyboardState, imeMessage.keyboardActivated);
        break;
      case 14:
        onKeyboardStateChanged(imeMessage.stateMask, imeMessage.stateValue);
        break;
      case 15:
        onSelectionChanged(imeMessage.range, imeMessage.selectionStart,
            imeMessage.selectionEnd, imeMessage.selectionFlags);
        break;
      case 2:
        handled = onHandleEvent(imeMessage.event);
        break;
      case 24:
        onCommitCompletionText(imeMessage.text);
        break;
      case 11: {
        handled = onSelectTextCandidate(imeMessage.candidate, imeMessage.selected);
        break;
      }
      case 8: {
        handled = onSelectReadingTextCandidate(imeMessage.candidate, imeMessage.selected);
        break;
      }
      case 6: {
        handled = onRequestCandidates(imeMessage.maxCandidates);
        break;
      }
      case 19: {
        handled = onDeleteCandidate(imeMessage.candidate);
        break;
      }
      // Finish and abort are always consumed, even when the hook does nothing.
      case 12:
        onFinishComposing();
        handled = true;
        break;
      case 17:
        onAbortComposing();
        handled = true;
        break;
      case 22:
        onImeClosed();
        break;
      case 4:
        handled = onUpdateTextCandidates(imeMessage.candidatesUpdated);
        break;
      default:
        break;
    }
    return handled;
  }

  /**
   * Returns true if decode processor can possibly handle the
   * event (doesn't guarantee it WILL be). If processor returns
   * false it MUST NOT take any action or side effects.
   */
  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    return false;
  }

  // This function is for the child class to commit text by themselves
  public final void doCommitText(CharSequence text, ConvertState convertState,
      boolean afterConversion, int newCursorPosition) {
    // All do* helpers send through processorDelegate with this processor as source, so initialize
    // must have run first.
    processorDelegate.processMessage(ImeMessage.obtainCommitText(
        text, convertState, afterConversion, newCursorPosition, this));
  }

  public final void doSetComposing(CharSequence text, int newCursorPosition) {
    processorDelegate.processMessage(ImeMessage.obtainSetComposing(text, newCursorPosition, this));
  }

  /**
   * Sets composing region for that decode processor.
   */
  protected final void doSetComposingRegion(int start, int end) {
    processorDelegate.processMessage(ImeMessage.obtainSetComposingRegion(
        start, end, this));
  }

  /**
   * Sets hardware keyboard state machine's state (shift/cntl/alt/etc).
   * @param state The mask for the state to set.
   * @param isActive The mode that this state be set to.
   */
  public final void doChangeKeyboardState(long state, boolean isActive) {
    processorDelegate.processMessage(ImeMessage.obtainChangeKeyboardState(
        state, isActive, this));
  }

  /**
   * Adds more candidates to candidate view.
   */
  public final void doAppendTextCandidates(List<Candidate> candidates,
      Candidate selectedCandidate, boolean updateSelectedIndex) {
    processorDelegate.processMessage(ImeMessage.obtainAppendCandidates(
        candidates, selectedCandidate, updateSelectedIndex, this));
  }

  public final void doSetReadingTextCandidates(List<Candidate> candidates) {
    processorDelegate.processMessage(ImeMessage.obtainSetReadingCandidates(candidates, this));
  }

  public final void doUpdateTextCandidates(boolean fromStart) {
    processorDelegate.processMessage(ImeMessage.obtainUpdateCandidates(fromStart, this));
  }

  /**
   * Sends the key data as a key event with the given meta state.
   */
  public final void doSendKeyData(KeyData keyData, int metaState) {
    final PooledKeyEvent event = PooledKeyEvent.obtain(keyData);
    // The given meta state is kept, unlike AbstractIme.sendKeyEvent, which clears it.
    event.metaKeyMask = metaState;
    doSendEvent(event);
  }

  protected final void doSendEvent(PooledKeyEvent event) {
    processorDelegate.processMessage(ImeMessage.obtainSendEvent(event, this));
  }

  protected final void doFinishComposingText() {
    processorDelegate.processMessage(ImeMessage.obtainFinishComposingText(this));
  }
}
