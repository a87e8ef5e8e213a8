/*
 * Drives Chinese stroke entry on a T9 keypad. Five stroke keys, a wildcard key and a phrase key
 * append codes to a ComposingText bound to the IME's decoder, while punctuation keys commit their
 * own text. After each change the candidate view is refreshed from the returned state alone, and
 * the composing window shows the codes mapped to display characters. Touching candidates fixes
 * parts of the composition until it is complete; the text is then committed and prediction from
 * the text before the cursor starts.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.inputmethod.pinyin.Settings;

/**
 * Processor to handle events for T9 stroke input.
 */
public class T9StrokeProcessor extends T9GenericProcessor implements CandidateView.CandidateListener {

  /**
   * The six codes run from 25 to 30 in order, and onKey handles each of them; other codes go to
   * the base class.
   */
  public static final int START_CODE = 25;
  public static final int CODE_COMPOSE = START_CODE;
  public static final int CODE_QUESTION_MARK = START_CODE + 1;
  public static final int CODE_EXCLAMATION = START_CODE + 2;
  public static final int CODE_COMMA = START_CODE + 3;
  public static final int CODE_SPACE = START_CODE + 4;
  public static final int CODE_PERIOD = START_CODE + 5;
  public static final int LAST_CODE = CODE_PERIOD;
  private static final int SMART_KEY_INDEX = 9;
  private static final int VOICE_OR_SETTING_KEY_INDEX = 14;

  /**
   * Composing keys pass the first character of their data to doSearch. The phrase key's apostrophe
   * is appended the same way, with no special case for an empty composition.
   */
  final SoftKey KEY_H = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 5, "1", 20, KEY_1, false
      ).setData("H");
  final SoftKey KEY_S = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 6, "2", 21, KEY_2, false
      ).setData("S");
  final SoftKey KEY_P = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 7, "3", 22, KEY_3, false
      ).setData("P");
  final SoftKey KEY_N = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 8, "4", 23, KEY_4, false
      ).setData("N");
  final SoftKey KEY_Z = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_COMPOSE,
      9, "5", 55,
      56, KEY_5
      ).setData("Z");
  final SoftKey KEY_ANY = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 10, "6", 25, KEY_6, true
      ).setData("*");
  /**
   * Punctuation keys carry the text to commit as data, and onKey commits it and then resets.
   */
  final SoftKey KEY_QUESTION_MARK = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_QUESTION_MARK, 11, "7",
      50, KEY_7, false
      ).setData("\uff1f");
  final SoftKey KEY_EXCLAMATION = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_EXCLAMATION, 12, "8",
      51, KEY_8, false
      ).setData("\uff01");
  final SoftKey KEY_PHRASE = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_COMPOSE,
      13, "9", 28, 29,
      KEY_9
      ).setData("'");
  final SoftKey KEY_COMMA = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_COMMA,
      14, "*", 63, 64, KEY_STAR
      ).setData("\uff0c");
  final SoftKey KEY_SPACE = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_SPACE,
      15, "0", 22, 23, KEY_0
      ).setData(" ");
  final SoftKey KEY_PERIOD = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_PERIOD,
      16, "#", 61, 62, KEY_POUND
      ).setData("\u3002");

  /**
   * Slots 9 and 14 start null and are set by onInit and getKeyboard. The array itself is returned,
   * so those writes change what the caller holds.
   */
  final SoftKey[] mSoftKeys = {
      KEY_PINYIN, KEY_H, KEY_S, KEY_P, KEY_DEL,
      KEY_STROKE_SELECTED, KEY_N, KEY_Z, KEY_ANY, null,
      KEY_ABC, KEY_QUESTION_MARK, KEY_EXCLAMATION, KEY_PHRASE, null,
      KEY_DIGIT, KEY_COMMA, KEY_SPACE, KEY_PERIOD, KEY_LAYOUT,
      KEY_SYMBOL
  };

  private ComposingText mComposingText; // Shared between all key handlers.

  public T9StrokeProcessor(IME ime) {
    super(ime);
    mComposingText = new ComposingText(ime.getDecoder());
  }

  @Override
  public void onInit(InputConnection ic, EditorInfo ei, int fieldId) {
    super.onInit(ic, ei, fieldId);
    mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;
    try {
      // Mode 1 and the fault-tolerance setting are applied again on each init, since the pinyin
      // processor sets mode 0 on mIME's decoder.
      mIME.getDecoder().setDecoderMode(1);
      mIME.getDecoder().imSetStrokeFaultTolerance(Settings.getFaultTolerance());
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    reset();
  }

  @Override
  public void onRelease() {
    super.onRelease();
    reset();
    showCandidateWindow(false);
  }

  @Override
  public void onReset() {
    super.onReset();
    reset();
    showCandidateWindow(false);
    updateSoftKeyboard();
  }

  /**
   * There is no spelling grid here, so only the decoder, the composition and the composing window
   * are cleared.
   */
  private void reset() {
    try {
      mIME.getDecoder().imResetSearch();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    mComposingText.clear();
    showComposingWindow(null, false);
  }

  /**
   * Candidates are passed as null, leaving setSuggestion to work from state alone. A code of 0
   * deletes instead of appending.
   */
  private void doSearch(char code) {
    int state = 0;
    mIME.triggerInput();
    if (code == 0) {
      state = mComposingText.delete();
    } else {
      state = mComposingText.append(code);
    }
    setSuggestion(null, state);
    showCandidateWindow(true);
    if (mComposingText.isEmpty()) {
      showComposingWindow(null, false);
    } else {
      showComposingWindow(translateComposingText(mComposingText.get()), true);
    }
  }

  // Maps the stroke codes A-G to the characters shown in the composing window.
  private String translateComposingText(CharSequence orig) {
    String text = "";
    if (TextUtils.isEmpty(orig)) {
      return text;
    }

    // Both branches map the same letters except E, which gets a different character below API
    // level 6.
    if (Build.VERSION.SDK_INT >= 6) { // API level 6 and above
      text = orig.toString().replace('A', '\u4e00').replace('B', '\u4e28').replace('C', '\u4e3f')
          .replace('D', '\u4e36').replace('E', '\u4e5b').replace('F', '?').replace('G', '*');
    } else { // Older platforms
      text = orig.toString().replace('A', '\u4e00').replace('B', '\u4e28').replace('C', '\u4e3f')
          .replace('D', '\u4e36').replace('E', '\u4e59').replace('F', '?').replace('G', '*');
    }
    return text;
  }

  @Override
  public void onKey(int code, Object data) {
    switch (code) {
    // Only with text composed do 21 and 22 delete one element or clear everything; otherwise the
    // base class handles them.
    case 21:
      if (!mComposingText.isEmpty()) {
        doSearch((char) 0);
        updateSoftKeyboard();
        return;
      }
      // fall through to normal
      break;
    case 22:
      if (!mComposingText.isEmpty()) {
        reset();
        showCandidateWindow(false);
        updateSoftKeyboard();
        return;
      }
      // fall through to normal
      break;
    case CODE_QUESTION_MARK:
    case CODE_EXCLAMATION:
    case CODE_COMMA:
    case CODE_PERIOD:
      // Submits any pending candidate, commits the key's text, then resets the decoder and
      // composition so the next stroke starts fresh.
      mIME.maySubmitCandidate();
      commitText((String)data);
      reset();
      return;
    case CODE_COMPOSE:
      char c = ((String) data).charAt(0);
      doSearch(c);
      updateSoftKeyboard();
      return;
    case CODE_SPACE:
      boolean updated = mIME.maySubmitCandidate();
      if (!updated) {
        mIME.maySubmitCandidate();
        commitText((String)data);
        reset();
      }
      return;
    default:
      break;
    }
    super.onKey(code, data);
  }

  @Override
  public SoftKey[] getKeyboard() {
    // Called when the keyboard is rebuilt; the smart slot becomes the clear key while something is
    // composed.
    mSoftKeys[VOICE_OR_SETTING_KEY_INDEX] = keyVoiceOrSetting();

    if (mComposingText.isEmpty()) {
      mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;
    } else {
      mSoftKeys[SMART_KEY_INDEX] = KEY_CLEAR;
    }
    return mSoftKeys;
  }

  private void doPrediction() {
    showComposingWindow(null, false);
    mComposingText.clear();
    if (Settings.getPredictionChinese()) {
      int state;
      CharSequence prefix = mInputConnection.getTextBeforeCursor(3, 0);
      try {
        // A null prefix is still sent to the decoder, as an empty string, so prediction is queried
        // even at the start of a field.
        state = mIME.getDecoder().imGetPredictsNum(prefix == null ? "" : prefix.toString());
        setPrediction(null, state);
        showCandidateWindow(true);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    } else {
      mIME.resetCandidateWindow();
    }
  }

  @Override
  public void onCandidateTouched(int position, String word) {
    int state;
    if (mComposingText.isEmpty()) {
      commitText(word);
      doPrediction();
    } else if (!TextUtils.isEmpty(word)) {
      state = mComposingText.chooseCandidate(position, word);
      if (mComposingText.isAllChosen()) {
        commitText(mComposingText.get().toString());
        doPrediction();
        updateSoftKeyboard();
      } else {
        setSuggestion(null, state);
        showCandidateWindow(true);
        showComposingWindow(translateComposingText(mComposingText.get()), true);
        updateSoftKeyboard();
      }
    }
  }
}
