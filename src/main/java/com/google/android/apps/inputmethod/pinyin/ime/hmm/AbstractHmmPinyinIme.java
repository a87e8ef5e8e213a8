/*
 * Base Pinyin IME that gives a gesture handler the first chance at each key batch. Keys the engine
 * accepts go to handleKeyEvent; DEL, SPACE, ENTER and other keys use the shared Chinese IME
 * helpers. A keyboard-mode preference, read on each activation, decides whether ";" reaches the
 * engine while text is composing. Candidate selections are tracked to change what Enter does. The
 * gesture handler is created in initialize, wired to the engine wrapper in onActivate, and follows
 * deactivate, reset and close.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;

import unnamed.DictionaryType;
import unnamed.KeyDataUtil;
import unnamed.SpecialKey;
import unnamed.Candidate;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.PinyinGestureEventHandler;

/**
 * Abstract class for HmmPinyinIme.
 */
public abstract class AbstractHmmPinyinIme extends AbstractHmmChineseIme {

  /**
   * Holds the last fully selected candidate; updateImeDelegate and partial selections clear it.
   */
  private Candidate pendingCandidate; // previous selected candidate
  private AbstractGestureEventHandler gestureEventHandler;
  /**
   * Set on each onActivate from the keyboard-mode preference; it gates ";" in isAcceptedByEngine.
   */
  private boolean isKeyboardModeEnabled;
  /**
   * True only after a full selection of a candidate other than the pending one.
   */
  private boolean isPartialCandidateSelected;

  @Override
  public void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate imeDelegate) {
    super.initialize(context, imeDef, imeDelegate);
    gestureEventHandler = new PinyinGestureEventHandler(this, preferences, mUserMetrics);
  }

  @Override
  public void onActivate(EditorInfo attribute) {
    super.onActivate(attribute);

    String keyboardMode = preferences.getString(2131231345);
    // Enabled only when the stored value equals one of two string resources; a missing value means
    // disabled.
    isKeyboardModeEnabled = (keyboardMode != null)
        && ((keyboardMode.equals(context.getString(2131231351)) || keyboardMode
            .equals(context.getString(2131231352))));
    imeDelegate.changeKeyboardState(4503599627370496L, isKeyboardModeEnabled);

    gestureEventHandler.onActivate();
    // The handler receives the current engine wrapper on every activation.
    gestureEventHandler.setHmmEngineWrapper(mHmmEngineWrapper);
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    gestureEventHandler.onDeactivate();
  }

  @Override
  public boolean handle(PooledKeyEvent keyEventBatch) {
    boolean handled = false;
    // When the gesture handler consumes the batch, no key handling follows.
    if (gestureEventHandler != null && gestureEventHandler.handle(keyEventBatch)) {
      return true;
    }

    KeyData keyData = keyEventBatch.keyData[0];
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
          handled = handleSpaceKey();
          break;

        case KeyEvent.KEYCODE_ENTER:
          pendingKeyData = null;
          // With no partial selection, Enter counts as handled when canHandleSpecialKey(ENTER) is
          // true. After a partial selection, it needs composing text and a successful
          // handleSpecialKey. Otherwise state is reset and false is returned.
          if ((!isPartialCandidateSelected && canHandleSpecialKey(SpecialKey.ENTER)) ||
              (isPartialCandidateSelected && isComposing() && handleSpecialKey(SpecialKey.ENTER))) {
            handled = true;
          } else {
            resetInternalStates();
          }
          break;

        default:
          // Clear any previous pending KeyData
          pendingKeyData = null;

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

  /**
   * Shared with the T9 subclass, which calls it for its "0" key. It returns false only after
   * resetting internal state.
   */
  protected final boolean handleSpaceKey() {
    boolean handled = false;
    if ((!isComposing() && isSpaceCommitEnabled && candidateList.isEmpty())) {
      handled = true;
    } else if (handleSpecialKey(SpecialKey.SPACE)) { // space key
      handled = true;
    } else {
      resetInternalStates();
    }
    return handled;
  }

  /** Enter commits the reading without the syllable separators that it shows, picked words kept. */
  @Override
  protected String getEnterCommitText() {
    // For example, "ni'hao" commits as "nihao".
    return super.getEnterCommitText().replace("'", "");
  }

  @Override
  protected MutableDictionaryAccessorInterface createUserDictionaryAccessor(Context context) {
    return PinyinHmmEngineFactory.getInstance(context).getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY);
  }

  @Override
  protected MutableDictionaryAccessorInterface createSecondaryDictionaryAccessor(Context context) {
    return PinyinHmmEngineFactory.getInstance(context).getMutableDictionaryAccessor(DictionaryType.NEW_WORDS_DICTIONARY);
  }

  @Override
  protected AbstractHmmEngineFactory getHmmEngineFactory() {
    return PinyinHmmEngineFactory.getInstance(context);
  }

  @Override
  public void close() {
    super.close();
    gestureEventHandler.close();
  }

  @Override
  public boolean isAcceptedByEngine(KeyData keyData) {
    // Direct input always goes to the engine. ";" goes there only when keyboard mode is enabled
    // and composing text exists, so an idle ";" falls through to symbol handling.
    if (KeyDataUtil.isDirectInput(keyData)
        || (isKeyboardModeEnabled && mHasComposingText && KeyDataUtil.isTextKey(keyData)
            && (keyData.data instanceof String) && keyData.data.equals(";"))) {
      return true;
    }
    return false;
  }

  @Override
  protected int getEngineType() {
    return 1;
  }

  @Override
  protected int getKeyboardMode() {
    return isSplitKeyboard() ? 2 : 1;
  }

  @Override
  public String generateReadingTextCandidateContentDescription(String readingText) {
    StringBuilder times = new StringBuilder();
    int len = readingText.length();
    // Each character is preceded by a space, so "abc" becomes " a b c"; an empty reading gives "".
    for (int i = 0; i < len; i++) {
      char ch = readingText.charAt(i);
      times.append(" ");
      times.append(ch);
    }
    return context.getString(2131231268, times.toString());
  }

  @Override
  protected void onResetInternalStates() {
    super.onResetInternalStates();
    gestureEventHandler.reset();
  }

  @Override
  public long getFilteredBulkInput(String[] out) {
    return gestureEventHandler.getFilteredBulkInput(out);
  }

  @Override
  public void updateImeDelegate() {
    // Selection tracking is cleared before the superclass updates the delegate.
    isPartialCandidateSelected = false;
    pendingCandidate = null;
    super.updateImeDelegate();
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean isPartial) {
    super.selectTextCandidate(candidate, isPartial);
    // A partial selection clears tracking. Full selections: select A gives pending A, flag false;
    // then B gives pending B, flag true; then B again gives flag false.
    if (isPartial) {
      isPartialCandidateSelected = false;
      pendingCandidate = null;
    } else {
      if (pendingCandidate == null || candidate == pendingCandidate) {
        isPartialCandidateSelected = false;
        pendingCandidate = candidate;
      } else {
        isPartialCandidateSelected = true;
        pendingCandidate = candidate;
      }
    }
  }
}
