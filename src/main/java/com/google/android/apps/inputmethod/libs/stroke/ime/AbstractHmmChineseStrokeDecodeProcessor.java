/*
 * Adapts the HMM Chinese decoder to stroke input. The composing renderer and the reading renderer
 * both convert tokens through one shared StrokeTokenConverter. Only single keys that match the
 * stroke pattern go to the engine. onHandleEvent ignores DOWN and UP gestures, sends engine keys
 * to handleKeyDataByEngine, and handles delete, space, enter, separators, punctuation and text
 * commit itself. Reading-text candidates are disabled and auto-commit is always on.
 */
package com.google.android.apps.inputmethod.libs.stroke.ime;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.AbstractComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

import java.util.regex.Pattern;

import unnamed.ConvertState;
import unnamed.GestureType;
import unnamed.LatinDecodeFilter;
import unnamed.PooledKeyEvent;
import unnamed.StrokeInputUnitConverter;
import unnamed.StrokeTokenConverter;

public abstract class AbstractHmmChineseStrokeDecodeProcessor extends
    AbstractHmmChineseDecodeProcessor {
  /**
   * Matches exactly one character from h, s, p, n, z or *; matches() needs the whole string to
   * fit, so data such as "hs" is rejected.
   */
  private static Pattern acceptedKeyPattern = Pattern.compile("[hspnz\\*]");
  /**
   * One instance serves as the token and input-unit converter of the composing renderer, and as
   * the token converter of the reading renderer.
   */
  private IStringConverter strokeConverter = new StrokeTokenConverter();

  @Override
  protected final AbstractComposingTextRenderer getComposingTextRenderer() {
    return super.getComposingTextRenderer().setTokenConverter(strokeConverter)
        .setInputUnitConverter(strokeConverter);
  }

  @Override
  protected final AbstractComposingTextRenderer getReadingTextRenderer() {
    // The reading renderer differs from the composing one only in using a new
    // StrokeInputUnitConverter for input units.
    return super.getReadingTextRenderer().setTokenConverter(strokeConverter)
        .setInputUnitConverter(new StrokeInputUnitConverter());
  }

  @Override
  public boolean isAcceptedByEngine(KeyData keyData) {
    // The && short-circuits, so the String cast and the pattern are only reached once
    // isStringDecode accepts the key.
    return LatinDecodeFilter.isStringDecode(keyData)
        && acceptedKeyPattern.matcher((String) keyData.data).matches();
  }

  @Override
  public boolean onHandleEvent(PooledKeyEvent event) {
    // Press and release gestures return false unhandled, so only the other actions are processed.
    if ((event.action == GestureType.DOWN) || (event.action == GestureType.UP)) {
      return false;
    }

    // Only the first key data of the event is examined.
    KeyData keyData = event.keyData[0];
    if (isAcceptedByEngine(keyData)) {
      return handleKeyDataByEngine(event);
    }

    boolean handled = false;

    int keyCode = keyData.keyCode;
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      handled = performDelete();
    } else {
      // Any key other than backspace that the engine does not accept clears the last user word
      // cache first. Backspace keeps it.
      clearLastUserWordCache();

      switch (keyCode) {
        case KeyEvent.KEYCODE_SPACE:
          // If this does not handle the key, the commit call below runs with null text and resets
          // state, but handled stays false.
          handled = selectHighlightedCandidateAndMaybeFinishComposing("SPACE");
          if (!handled) {
            commitTextAndResetInternalStates(null, ConvertState.NONE, false);
          }
          break;

        case KeyEvent.KEYCODE_ENTER:
          handled = commitComposing("ENTER");
          if (!handled) {
            commitTextAndResetInternalStates(null, ConvertState.NONE, false);
          }
          break;

        default:
          // Tried in order, stopping at the first that handles the key: the apostrophe separator,
          // then punctuation, then committing the key as text.
          handled = decodeSeparator(keyData, "'")
              || decodePunctuationKeys(keyData) || commitTextKey(keyData);
          break;
      }
    }

    return handled;
  }

  @Override
  public IHmmComposingTextRenderer getCandidateReadingTextRenderer() {
    return null;
  }

  @Override
  protected boolean shouldShowReadingTextCandidates() {
    return false;
  }

  @Override
  protected final void resetConvertedText(ConvertedComposingText convertedComposingText) {
    // Clears the tokens, the language ids and the full-match flag.
    convertedComposingText.tokens = null;
    convertedComposingText.languageIds = null;
    convertedComposingText.isFullMatch = false;
  }

  @Override
  protected final boolean shouldAutoCommit(boolean retainCandidate) {
    // Ignores retainCandidate.
    return true;
  }
}
