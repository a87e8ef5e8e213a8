/*
 * Provides handwriting input on top of the HMM Chinese IME, forwarding activation, deactivation,
 * resets and IME events to the public handwritingEngine field. Each key event goes to that engine
 * first; only keys it does not consume, or every key when the field is null, reach the space and
 * delete handling here. onActivate and onDeactivate call the engine without a null check, so it
 * must be assigned before activation.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime.handwriting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.CommitReason;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;

import unnamed.HandwritingEngine;
import unnamed.ImeEventReason;
import unnamed.PooledKeyEvent;

/**
 * An Hmm-handwriting IME.
 *
 */
public abstract class AbstractChineseHmmHandwritingIme extends AbstractHmmChineseIme {

  public HandwritingEngine handwritingEngine = null;

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    handwritingEngine.onActivate();
    handwritingEngine.setHmmEngineWrapper(mHmmEngineWrapper);
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    handwritingEngine.onDeactivate();
  }

  @Override
  public boolean isAcceptedByEngine(KeyData keyData) {
    // Accepts all key data.
    return true;
  }

  @Override
  public boolean handle(PooledKeyEvent keyEventInput) {
    boolean processed = true;

    if (handwritingEngine == null || !handwritingEngine.handle(keyEventInput)) {
      // Events carrying zero or several KeyData entries are reported as unprocessed.
      if (keyEventInput.keyData.length != 1) {
        processed = false;
      } else {
        if (keyEventInput.keyData[0].keyCode == KeyEvent.KEYCODE_SPACE) {
          if (isComposing()) {
            commitWithEvent(CommitReason.SPACE);
            handwritingEngine.reset();
            return processed;
          }
          // Space with nothing composing is swallowed only when space commit is on and no
          // candidates exist; otherwise it falls through to finishComposing and is reported
          // unprocessed.
          if (isSpaceCommitEnabled && candidateList.isEmpty()) {
            return processed;
          }
        } else if (keyEventInput.keyData[0].keyCode == KeyEvent.KEYCODE_DEL) {
          if (isComposing()) {
            onImeEvent(CommitReason.FINISH_INPUT, ImeEventReason.CANCELLED);
            // After cancelling the composition the delete is still reported unprocessed.
            return false;
          }
          // Pending candidates are cleared first, so the delete removes no text.
          if (!candidateList.isEmpty()) {
            resetInternalStates();
            return processed;
          }
          deletePrecedingText();
        }
        finishComposing();
        processed = false;
      }
    }
    return processed;
  }

  @Override
  protected void onResetInternalStates() {
    super.onResetInternalStates();

    if (handwritingEngine != null) {
      handwritingEngine.reset();
    }
  }

  @Override
  protected void onImeEvent(
      CommitReason imeEvent, ImeEventReason imeEventReason, String text) {
    if (handwritingEngine != null) {
      handwritingEngine.onImeEvent(imeEvent, imeEventReason, text);
    }
  }

  /**
   * Clears tokens, language ids and the full-match flag from the converted text.
   */
  @Override
  protected void resetConvertedText(ConvertedComposingText convertedText) {
    convertedText.tokens = null;
    convertedText.languageIds = null;
    convertedText.isFullMatch = false;
  }
}
