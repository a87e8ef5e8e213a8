/*
 * Stroke IME base that sends single stroke keys and "*" straight to the HMM engine and routes
 * other keys through the shared Chinese IME helpers. The composing renderer uses one
 * StrokeTokenConverter for both tokens and input units, while the candidate renderer pairs it with
 * a separate StrokeInputUnitConverter. handle uses only the first KeyData of a batch to pick a
 * path, then passes the whole batch to the engine or switches on the key code. Auto-commit is off,
 * no candidate reading renderer is offered, and resetting converted text clears only tokens,
 * language ids and the full-match flag.
 */
package com.google.android.apps.inputmethod.libs.stroke.ime;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.AbstractComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

import java.util.regex.Pattern;

import unnamed.KeyDataUtil;
import unnamed.SpecialKey;
import unnamed.PooledKeyEvent;
import unnamed.StrokeInputUnitConverter;
import unnamed.StrokeTokenConverter;

/**
 * Abstracted class for direct stroke IME.
 */
public abstract class AbstractHmmChineseStrokeIme extends AbstractHmmChineseIme {

  // Stroke keys and "*"
  private static final Pattern ACCEPTED_PATTERN = Pattern.compile("[hspnz\\*]");

  /**
   * This one instance is the token and input-unit converter of the composing renderer and the
   * token converter of the candidate renderer.
   */
  private final IStringConverter strokeConverter = new StrokeTokenConverter();

  @Override
  protected AbstractComposingTextRenderer createComposingTextRenderer() {
    return super.createComposingTextRenderer().setTokenConverter(strokeConverter).setInputUnitConverter(
        strokeConverter);
  }

  @Override
  protected AbstractComposingTextRenderer createCandidateTextRenderer() {
    return super.createCandidateTextRenderer().setTokenConverter(strokeConverter).setInputUnitConverter(
        new StrokeInputUnitConverter());
  }

  @Override
  public boolean handle(PooledKeyEvent keyEventBatch) {
    boolean handled = false;
    KeyData keyData = keyEventBatch.keyData[0];

    // Only keyData[0] chooses the path, but the engine call still gets every key, score and the
    // meta mask of the batch.
    if (isAcceptedByEngine(keyData)) {
      handled = handleKeyEvent(keyEventBatch.keyData, keyEventBatch.scores, keyEventBatch.metaKeyMask);
    } else {
      int rc = keyEventBatch.metaKeyMask;
      switch (keyData.keyCode) {
        case KeyEvent.KEYCODE_DEL:
          handled = handleDeleteKey();
          break;

        case KeyEvent.KEYCODE_SPACE:
          pendingKeyData = null;
          // An idle space with space commit on and no candidates is consumed with no further work.
          // Otherwise SPACE goes to handleSpecialKey, and if that declines, state is reset and
          // false is returned.
          if (!isComposing() && isSpaceCommitEnabled && candidateList.isEmpty()) {
            handled = true;
          } else {
            if (handleSpecialKey(SpecialKey.SPACE)) {
              handled = true;
            } else {
              resetInternalStates();
            }
          }
          break;

        case KeyEvent.KEYCODE_ENTER:
          pendingKeyData = null;
          if (handleSpecialKey(SpecialKey.ENTER)) {
            handled = true;
          } else {
            resetInternalStates();
          }
          break;

        default:
          // Clear any previous pending KeyData
          pendingKeyData = null;
          // The "'" delimiter check runs before symbol handling, and letter handling is tried
          // last.
          if (handleKeyDataWithDelimiter(keyData, "'")) {
            handled = true;
          } else if (handleKeyDataAsSymbol(keyData)) {
            handled = true;
          } else {
            handled = handleKeyDataAsLetter(keyData);
          }
          break;
      }
    }

    return handled;
  }

  @Override
  public boolean isAcceptedByEngine(KeyData keyData) {
    // matches() needs the whole string to fit, so "h" or "*" is accepted while "hs", "a" or
    // non-String data is not.
    return (KeyDataUtil.isTextKey(keyData) && (keyData.data instanceof String))
        && ACCEPTED_PATTERN.matcher((String) keyData.data).matches();
  }

  @Override
  protected boolean isAutoCommitEnabled() {
    return false;
  }

  @Override
  public IHmmComposingTextRenderer getCandidateReadingTextRenderer() {
    return null;
  }

  @Override
  protected void resetConvertedText(ConvertedComposingText convertedText) {
    convertedText.tokens = null;
    convertedText.languageIds = null;
    convertedText.isFullMatch = false;
  }
}
