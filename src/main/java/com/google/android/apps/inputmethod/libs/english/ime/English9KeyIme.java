/*
 * Adapts the English IME to a 9-key pad. DECODE keys for digits 2 to 9 are rewritten into the
 * first letter they carry, upper-cased when shift is on, before the parent decodes them. A key
 * with code -10021 turns on a one-shot symbol mode. While symbolMode is set, requestCandidates
 * offers the fixed symbol list, choosing a symbol with enter commits it, and the next key event of
 * any kind just leaves symbol mode.
 */
package com.google.android.apps.inputmethod.libs.english.ime;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import unnamed.Candidate;
import unnamed.CandidateList;
import unnamed.EditorSettings;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import unnamed.KeyboardLayoutHelper;
import unnamed.KeyboardStateUtils;
import unnamed.PooledKeyEvent;
import unnamed.SyncLock;

/**
 * This IME is used on 9key keyboards.
 */
public class English9KeyIme extends EnglishIme {
  public static final String SYMBOLS[] = {
      "@", ".", ",", "?", "!", "~", ":", ";", "'", "\"", "`",
      "#", "$", "%", "^", "&", "*", "(", ")", "-", "_", "=", "+",
      "/", "\\", "|", "[", "]", "{", "}", "<", ">",
  };
  /**
   * One static list is built from SYMBOLS at class load and shared by every instance.
   */
  public static final CandidateList symbolCandidates = new CandidateList();

  static {
    // Build candidate list
    symbolCandidates.addAll(SYMBOLS);
  }

  public boolean shiftOn;
  public boolean symbolMode;

  @Override
  public void onActivate(EditorInfo info) {
    // reset symbol mode
    symbolMode = false;
    // symbolMode is cleared first, so a new field starts with normal decoder candidates.
    super.onActivate(info);
  }

  @Override
  public void requestCandidates(int limit) {
    if (!symbolMode) {
      super.requestCandidates(limit);
    } else {
      // Return symbol candidates.
      imeDelegate.appendTextCandidates(symbolCandidates, null, false);
    }
  }

  @Override
  public boolean handle(PooledKeyEvent keyEvent) {
    boolean handled = true;

    // If it's in symbol mode, just exit symbol mode regardless of keys.
    if (symbolMode) {
      // Any key leaves symbol mode and hides the candidates, then falls through unhandled, so the
      // same key is still processed below. For example, a letter key pressed while symbols are
      // showing closes them and still types.
      symbolMode = false;
      imeDelegate.textCandidatesUpdated(false);
      handled = false;
    }

    // Else, if it's the symbol key, then turn on symbol mode
    else if (keyEvent.keyData[0].keyCode == -10021) {
      // The symbol key is consumed here, and the candidates the delegate then shows come from the
      // symbol branch of requestCandidates.
      symbolMode = true;
      imeDelegate.textCandidatesUpdated(true);
    }

    // Else, don't handle for now
    else {
      handled = false;
    }

    if (handled) {
      // Already handled above, nothing more to do
      return true;
    }

    KeyData key = keyEvent.keyData[0];
    // Only the first code point of the digit is used. The key code assumes a lowercase ASCII
    // letter: if codes[0] is 'd' (100), 100 - 97 + KEYCODE_A gives KEYCODE_D.
    if ((key.keyCode >= KeyEvent.KEYCODE_2)
        && (key.keyCode <= KeyEvent.KEYCODE_9)
        && (key.intention == KeyIntention.DECODE)) {
      // This is one of key representing letters on a 9key keyboard.
      PooledKeyEvent newKE = PooledKeyEvent.copyOf(keyEvent);
      int keyCode = key.keyCode;
      KeyboardLayoutHelper.getInstance();
      int[] codes = KeyboardLayoutHelper.getCodePoints(keyCode);
      String keyText = new String(codes, 0, 1);
      if (shiftOn) {
        keyText = keyText.toUpperCase();
      }
      keyCode = (codes[0] - 97) + KeyEvent.KEYCODE_A;
      KeyData newKeyData = new KeyData(keyCode, key.intention, keyText);
      newKE.keyData[0] = newKeyData;
      return super.handle(newKE);
    } else if ((key.intention == KeyIntention.COMMIT)
            || (key.keyCode >= KeyEvent.KEYCODE_A && key.keyCode <= KeyEvent.KEYCODE_Z)) {
      PooledKeyEvent newKE = PooledKeyEvent.copyOf(keyEvent);
      // Commit and letter keys are passed on as a copy whose position is negative infinity on both
      // axes, instead of the touch position.
      newKE.setPosition(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
      return super.handle(newKE);
    }

    return super.handle(keyEvent);
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean enterSent) {
    if (symbolMode) {
      // Commits the selected symbol.
      if (enterSent) {
        // Finishing composition, committing the symbol and resetting the context happen in one
        // batch edit under the shared lock. Without enter, the selection is ignored and symbol
        // mode stays on.
        synchronized (SyncLock.LOCK) {
          imeDelegate.beginBatchEdit();
          imeDelegate.finishComposingText();
          imeDelegate.commitText(candidate.text, false, 1);
          resetInputContext(false, true);
          imeDelegate.endBatchEdit();
        }
        symbolMode = false;
        imeDelegate.textCandidatesUpdated(false);
      }
    } else {
      // Regardless enter status, just send to super and super will handling selecting candidates.
      super.selectTextCandidate(candidate, enterSent);
    }
  }

  @Override
  protected final EditorSettings getEditorSettings(EditorInfo info) {
    EditorSettings editorSettings = super.getEditorSettings(info);
    // These values replace the parent's settings for every 9-key field, and auto-correction is
    // off.
    editorSettings.keyboardMode = 1;
    editorSettings.decodeMode = 2;
    editorSettings.resetDecoder = true;
    editorSettings.autoCorrect = false;
    return editorSettings;
  }

  @Override
  public void onKeyboardStateChanged(long newKeyboardState, long oldKeyboardState) {
    super.onKeyboardStateChanged(newKeyboardState, oldKeyboardState);
    // Shift is taken from the old keyboard state passed in, and is read later when letters are
    // rewritten.
    this.shiftOn = KeyboardStateUtils.isShiftOn(oldKeyboardState);
  }

  @Override
  protected final boolean shouldEnablePrediction(EditorInfo info) {
    // Prediction is enabled regardless of the editor.
    return true;
  }
}
