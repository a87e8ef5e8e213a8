/*
 * Supplies default behavior for an IIme. initialize stores the context, definition, delegate and
 * preferences, and onActivate caches per-field flags from the EditorInfo through three overridable
 * predicates. Most other callbacks do nothing. Subclasses inherit a rule that ends composing on
 * edits made outside the IME, shift-lock tracking from keyboard state bits, and a helper that
 * sends key data through the delegate with no meta keys.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Collection;

import unnamed.Candidate;
import unnamed.EditReason;
import unnamed.EditorInfoUtils;
import unnamed.Environment;
import unnamed.Keyboard2;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.LanguageTag;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

/**
 * Partial implementation of {@link IIme}. Provides defaults for most methods and
 * some helper methods.
 */
public abstract class AbstractIme implements IIme {
  public Context context;
  public SoftKeyProperties imeDef;
  public IImeDelegate imeDelegate;
  public Preferences preferences;
  public boolean shiftLocked;
  public boolean isTextInput;
  public boolean isSuggestionEligible;
  public boolean isRestrictedInput;
  public boolean forceDisplayCompletions;

  @Override
  public void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate imeDelegate) {
    this.context = context;
    this.imeDef = imeDef;
    this.imeDelegate = imeDelegate;
    this.preferences = Preferences.getInstance(context);
    // Defaults to false when the definition has no such extra.
    this.forceDisplayCompletions = imeDef.extraValues.getBoolean(
        R.id.extra_value_force_display_app_completions, false);
  }

  @Override
  public void close() {
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    // The three predicates are public so subclasses can override how each flag is derived; the
    // results stay cached until the next activation.
    isTextInput = isEditable(editorInfo);
    isSuggestionEligible = isSuggestionField(editorInfo);
    isRestrictedInput = isRestrictedField(editorInfo);
  }

  public boolean isEditable(EditorInfo editorInfo) {
    return EditorInfoUtils.isEditable(editorInfo);
  }

  public boolean isSuggestionField(EditorInfo editorInfo) {
    Context context = this.context;
    return EditorInfoUtils.allowsSuggestions(editorInfo)
        && !Environment.canUseIncognito(context, editorInfo);
  }

  public boolean isRestrictedField(EditorInfo editorInfo) {
    return EditorInfoUtils.isRestricted(editorInfo);
  }

  public final Metrics getMetrics() {
    return imeDelegate.getMetrics();
  }

  @Override
  public void setMultilingualSecondaryLanguages(Collection<LanguageTag> secondaryLanguages) {
  }

  @Override
  public void waitForIdleSync() {
  }

  @Override
  public void onDeactivate() {
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean rawMode) {
  }

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean expand) {
  }

  @Override
  public void onSelectionChanged(EditReason reason, int oldSelStart, int oldSelEnd,
      int newSelStart, int newSelEnd) {
    // Only edits not caused by the IME count, and the sum skips the case where both old positions
    // and the new start are 0; a tap moving the cursor from 0 to 5 gives 0 + 5 + 0 = 5, so
    // composing text is finished before abortComposing runs. newSelEnd is not part of the test.
    if (reason != EditReason.IME
        && oldSelEnd + newSelStart + oldSelStart > 0) {
      imeDelegate.finishComposingText();
      abortComposing();
    }
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
  }

  @Override
  public void onKeyboardActivated(Keyboard2 keyCode, boolean activate) {
  }

  @Override
  public void onKeyboardStateChanged(long stateMask, long stateValue) {
    // Only one bit of stateValue is tested and stateMask is ignored, so shiftLocked mirrors that
    // bit on every call.
    if ((stateValue & 0x8000000000000L) != 0L) {
      shiftLocked = true;
    } else {
      shiftLocked = false;
    }
  }

  @Override
  public void onCursorCapsModeChanged(int newCapsMode) {
  }

  @Override
  public boolean isAutoCapitalSupported() {
    // The definition's visible flag is the answer.
    return imeDef.visible;
  }

  @Override
  public void deleteCandidate(Candidate candidate) {
  }

  @Override
  public boolean canPredictShiftState() {
    return false;
  }

  @Override
  public int predictKeyboardShiftState() {
    // Callers must check canPredictShiftState first, since this default reports false there and
    // throws here.
    throw new UnsupportedOperationException();
  }

  public final void sendKeyEvent(KeyData keyData) {
    final PooledKeyEvent event = PooledKeyEvent.obtain(keyData);
    // Clears any meta state so the key is sent unmodified.
    event.metaKeyMask = 0;
    imeDelegate.sendEvent(event);
  }

  @Override
  public boolean canHandleVoiceTranscription() {
    return false;
  }
}
