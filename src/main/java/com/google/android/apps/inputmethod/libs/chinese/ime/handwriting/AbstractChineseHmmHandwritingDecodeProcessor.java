package com.google.android.apps.inputmethod.libs.chinese.ime.handwriting;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;

import unnamed.HandwritingEngine;
import unnamed.PooledKeyEvent;

/**
 * Handwriting decode processor over an HMM engine, the processor-chain form of
 * {@link AbstractChineseHmmHandwritingIme}: the handwriting engine turns the pad's ink into the
 * engine's input; space commits the first candidate, delete takes back the last character.
 */
public abstract class AbstractChineseHmmHandwritingDecodeProcessor
    extends AbstractHmmChineseDecodeProcessor {

  /** Set by the subclass when it is initialized. */
  public HandwritingEngine handwritingEngine;

  @Override
  protected void onEngineReady() {
    super.onEngineReady();
    handwritingEngine.onActivate();
    handwritingEngine.setHmmEngineWrapper(mHmmEngineWrapper);
  }

  @Override
  public void onImeDeactivate() {
    super.onImeDeactivate();
    handwritingEngine.onDeactivate();
  }

  @Override
  public void onImeClosed() {
    super.onImeClosed();
    if (handwritingEngine != null) {
      handwritingEngine.close();
    }
  }

  /** Accepts all key data, as the handwriting IME does. */
  @Override
  public boolean isAcceptedByEngine(KeyData keyData) {
    return true;
  }

  @Override
  public boolean onHandleEvent(PooledKeyEvent event) {
    if (handwritingEngine.handle(event)) {
      return true;
    }
    if (event.keyData.length != 1) {
      return false;
    }
    switch (event.keyData[0].keyCode) {
      case KeyEvent.KEYCODE_SPACE:
        return selectHighlightedCandidateAndMaybeFinishComposing("SPACE");
      case KeyEvent.KEYCODE_ENTER:
        return commitComposing("ENTER");
      case KeyEvent.KEYCODE_DEL:
        return performDelete();
      default:
        // Any other key ends the composing and goes on as it is.
        onFinishComposing();
        return false;
    }
  }

  @Override
  protected void onResetInternalStates() {
    super.onResetInternalStates();
    if (handwritingEngine != null) {
      handwritingEngine.reset();
    }
  }

  @Override
  protected void resetConvertedText(ConvertedComposingText convertedText) {
    convertedText.tokens = null;
    convertedText.languageIds = null;
    convertedText.isFullMatch = false;
  }
}
