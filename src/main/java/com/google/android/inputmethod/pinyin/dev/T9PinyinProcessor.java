/*
 * Drives pinyin entry on a T9 keypad. Digit keys append codes to a shared ComposingText that works
 * with the IME's decoder. After each change the decoder's choice list is read into the candidate
 * view and the composing window is redrawn. The top row of the 21-slot key array shows input-mode
 * keys while nothing is composed, and otherwise up to five spelling keys taken from the decoder,
 * with a grid window when there are more. Choosing candidates or spellings narrows the composition
 * until all of it is chosen; the text is then committed and prediction from the text before the
 * cursor begins.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.inputmethod.pinyin.PinyinIME;
import com.google.android.inputmethod.pinyin.ScTcConverter;
import com.google.android.inputmethod.pinyin.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Processor to handle events for T9 Pinyin IME.
 */
public class T9PinyinProcessor extends T9GenericProcessor implements CandidateView.CandidateListener,
    GridButtonWindow.OnClickListener {

  /**
   * CODE_COMPOSE shares START_CODE's value, and CODE_SELECT_PINYIN and CODE_SELECT_MORE come right
   * after the three punctuation codes, as 29 and 30.
   */
  public static final int START_CODE = 25;
  public static final int CODE_COMPOSE = 25;
  public static final int CODE_COMMA = 26;
  public static final int CODE_SPACE = 27;
  public static final int CODE_PERIOD = 28;
  public static final int CODE_SELECT_PINYIN = START_CODE + 4;
  public static final int CODE_SELECT_MORE = START_CODE + 5;
  public static final int LAST_CODE = CODE_SELECT_MORE;
  private static final int SMART_KEY_INDEX = 12;
  private static final int VOICE_OR_SETTING_KEY_INDEX = 16;
  static final int BUTTONS_PER_ROW = 4;

  /**
   * Number keys carry their composing character as data, and onKey passes its first char to
   * doSearch. The apostrophe on this key is appended like a digit, except that with nothing
   * composed it is committed on its own.
   */
  final SoftKey KEY_PHRASE = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_COMPOSE,
      5, "1", 28, 29,
      KEY_1
      ).setData("'");
  final SoftKey KEY_ABC2 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 6, "2", 56, KEY_2, false
      ).setData("2");
  final SoftKey KEY_DEF3 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 7, "3", 57, KEY_3, false
      ).setData("3");
  final SoftKey KEY_GHI4 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 8, "4", 58, KEY_4, false
      ).setData("4");
  final SoftKey KEY_JKL5 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 9, "5", 59, KEY_5, false
      ).setData("5");
  final SoftKey KEY_MNO6 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 10, "6", 60, KEY_6, false
      ).setData("6");
  final SoftKey KEY_PQRS7 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 11, "7", 61, KEY_7, false
      ).setData("7");
  final SoftKey KEY_TUV8 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 12, "8", 62, KEY_8, false
      ).setData("8");
  final SoftKey KEY_WXYZ9 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 13, "9", 63, KEY_9, false
      ).setData("9");
  /**
   * Punctuation and space keys carry the text they commit as data, and onKey casts it to String.
   */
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
   * prepareSoftKeys relabels the spelling keys each time the keyboard is built. Each key's data
   * becomes its own index, which onKey passes on to onClick.
   */
  SoftKey KEY_PINYIN1 = SoftKeyFactory.createT9PinyinSpellingSoftKey(
      mContext, CODE_SELECT_PINYIN, 0, -1, -1);
  SoftKey KEY_PINYIN2 = SoftKeyFactory.createT9PinyinSpellingSoftKey(
      mContext, CODE_SELECT_PINYIN, 1, -1, -1);
  SoftKey KEY_PINYIN3 = SoftKeyFactory.createT9PinyinSpellingSoftKey(
      mContext, CODE_SELECT_PINYIN, 2, -1, -1);
  SoftKey KEY_PINYIN4 = SoftKeyFactory.createT9PinyinSpellingSoftKey(
      mContext, CODE_SELECT_PINYIN, 3, -1, -1);
  SoftKey KEY_PINYIN5 = SoftKeyFactory.createT9PinyinSpellingSoftKey(
      mContext, CODE_SELECT_PINYIN, 4, -1, -1);
  /**
   * Takes the fifth top-row slot when the decoder returns more than five spellings. Its data is
   * then the whole spelling array for the grid window.
   */
  SoftKey KEY_PINYIN_MORE = SoftKeyFactory.createT9ModeSoftKey(
      mContext, CODE_SELECT_MORE, 4, 47,
      47, true);

  /**
   * Rows run 0-4, 5-8, 9-12, 13-16 and 17-20. prepareSoftKeys fills slots 0-4 and 16, and slot 12
   * switches between the smart and clear keys.
   */
  SoftKey[] mSoftKeys = {
      null, null, null, null, null,
      KEY_PHRASE, KEY_ABC2, KEY_DEF3, KEY_DEL,
      KEY_GHI4, KEY_JKL5, KEY_MNO6, null,
      KEY_PQRS7, KEY_TUV8, KEY_WXYZ9, null,
      KEY_COMMA, KEY_SPACE, KEY_PERIOD, KEY_LAYOUT
  };

  final SoftKey[] MODE_KEYS = {
      KEY_PINYIN_SELECTED, KEY_STROKE, KEY_ABC, KEY_DIGIT, KEY_SYMBOL
  };

  final SoftKey[] PINYIN_KEYS = {
      KEY_PINYIN1, KEY_PINYIN2, KEY_PINYIN3, KEY_PINYIN4, KEY_PINYIN5
  };

  /**
   * A new window is created on each showSpellingWindow call, and reset and onClick dismiss the one
   * shown last.
   */
  private GridButtonWindow mPinyinSelector;
  private ComposingText mComposingText; // Shared between all key handlers.

  public T9PinyinProcessor(IME ime) {
    super(ime);
    mComposingText = new ComposingText(ime.getDecoder());
  }

  @Override
  public void onInit(InputConnection ic, EditorInfo ei, int fieldId) {
    super.onInit(ic, ei, fieldId);
    mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;

    // The stroke processor puts mIME's decoder into a different mode, so the mode and keymap are
    // set again on each init.
    try {
      mIME.getDecoder().setDecoderMode(0);
      mIME.getDecoder().imSetPinyinKeymapMode(true);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    // reset runs first so the composition is empty and prepareSoftKeys puts the mode keys in the
    // top row.
    reset();
    prepareSoftKeys();
  }

  @Override
  public void onRelease() {
    super.onRelease();
    reset();
    showCandidateWindow(false);
    prepareSoftKeys();
  }

  @Override
  public void onReset() {
    super.onReset();
    reset();
    showCandidateWindow(false);
    updateSoftKeyboard();
  }

  /**
   * Clears the decoder search, the composition, the composing window and any open spelling grid
   * together, so decoder and ComposingText stay in step.
   */
  private void reset() {
    try {
      mIME.getDecoder().imResetSearch();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    mComposingText.clear();
    showComposingWindow(null, false);
    if (mPinyinSelector != null) {
      mPinyinSelector.dismiss();
    }
  }

  @Override
  void setSuggestion(List<String> cands, int state) {
    // Conversion runs before trimming, so the trim applies to the converted first candidate.
    if (Settings.getTradition()) {
      cands = mIME.convertScList(cands);
    }

    // Strip the already fixed prefix from the first candidate.
    int fixLen;
    // The first candidate is replaced by its text after the decoder's fixed length. For example, a
    // four-character candidate with fixLen 2 keeps its last two characters. The next, previous,
    // remove and add sequence swaps index 0 in place without moving the others. On a
    // RemoteException the trim is skipped but the list is still shown.
    try {
      fixLen = mIME.getDecoder().imGetFixedLen();
      if (null != cands && cands.size() > 0 && fixLen > 0) {
        ListIterator<String> li = cands.listIterator();
        String first = li.next();
        li.previous();
        li.remove();
        li.add(first.substring(fixLen));
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    super.setSuggestion(cands, state);
  }

  /**
   * Prediction candidates are passed as null, so only the decoder's count travels, as state.
   */
  void triggerPrediction(int state) {
    setPrediction(null, state);
  }

  @Override
  void commitText(String text) {
    // Empty or null text commits nothing; with the traditional setting, the text is converted from
    // simplified before committing.
    if (!TextUtils.isEmpty(text)) {
      if (Settings.getTradition()) {
        String str = ScTcConverter.getInstance(mIME.getContext()).convertScToTc(text.toString());
        super.commitText(str);
      } else {
        super.commitText(text);
      }
    }
  }

  /**
   * A code of 0 deletes the last composing element instead of appending. An apostrophe with
   * nothing composed is committed as-is and returns before any candidate or window update.
   */
  private void doSearch(char code) {
    int state = 0;
    mIME.triggerInput();
    if (code == 0) {
      state = mComposingText.delete();
    } else if (code == '\'' && mComposingText.isEmpty()) {
      commitText("'");
      return;
    } else {
      state = mComposingText.append(code);
    }
    // A zero state from ComposingText means there are no candidates, so the decoder is not asked.
    if (state == 0) {
      setSuggestion(null, state);
    } else {
      try {
        List<String> cands = mIME.getDecoder().imGetChoiceList(0, 1, 0);
        setSuggestion(cands, state);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    showCandidateWindow(true);
    if (mComposingText.isEmpty()) {
      showComposingWindow(null, false);
    } else {
      showComposingWindow(mComposingText.get(), true);
    }
  }

  /**
   * Anchors the grid at the candidates view's window position and sizes it to cover that view plus
   * the keyboard view. D-pad events stay swallowed until onDismiss.
   */
  private void showSpellingWindow(List<Object> spellingList) {
    int[] location = new int[2];

    View cv = mIME.getCandidatesView();
    View iv = mIME.getView();
    cv.getLocationInWindow(location);
    int height = cv.getHeight() + iv.getHeight();
    int width = iv.getWidth();
    mPinyinSelector = new GridButtonWindow(iv, mContext,
        location[0], location[1], width, height);
    mPinyinSelector.setOnClickListener(this);
    mIME.setSwallowDpadEvents(true);
    mPinyinSelector.show(spellingList, BUTTONS_PER_ROW); /* buttons per row */
  }

  @Override
  public void onKey(int code, Object data) {
    // Codes 21 and 22 are handled here only while something is composed. Otherwise they break out
    // to super.onKey.
    switch (code) {
    case 21:
      // Code 21 removes one composing element through doSearch's delete path, while code 22 clears
      // everything.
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
    case CODE_PERIOD:
    case CODE_COMMA:
      // Any chosen candidate is submitted first, so the punctuation follows it.
      mIME.maySubmitCandidate();
      commitText((String)data);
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
      }
      return;
    // Data is the key's index set in prepareSoftKeys. This case breaks instead of returning, so
    // super.onKey also receives the code.
    case CODE_SELECT_PINYIN:
      onClick((Integer)data, null);
      break;
    case CODE_SELECT_MORE:
      // Data is the full spelling array stored on KEY_PINYIN_MORE, lowercased to match the key
      // labels.
      String[] p = (String[])data;
      List<Object> spellingList = new ArrayList<Object>();
      for (int i = 0; i < p.length; i++) {
        spellingList.add(p[i].toLowerCase());
      }
      showSpellingWindow(spellingList);
      return;
    default:
      break;
    }
    super.onKey(code, data);
  }

  private void setLabelForPinyinKey(SoftKey key, String label) {
    key.label = label;
    key.popupLabel = label;
    key.highlightLabel = label;
  }

  /**
   * Rebuilt on each getKeyboard call from the decoder's next spellings. With seven spellings, keys
   * 0-3 show the first four and slot 4 opens the grid holding all seven. With three, keys 0-2 are
   * labelled and keys 3-4 blanked. A null or empty array blanks all five keys.
   */
  private void prepareSoftKeys() {
    mSoftKeys[VOICE_OR_SETTING_KEY_INDEX] = keyVoiceOrSetting();

    if (mComposingText.isEmpty()) {
      mSoftKeys[0] = MODE_KEYS[0];
      mSoftKeys[1] = MODE_KEYS[1];
      mSoftKeys[2] = MODE_KEYS[2];
      mSoftKeys[3] = MODE_KEYS[3];
      mSoftKeys[4] = MODE_KEYS[4];
      mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;
      return;
    }
    mSoftKeys[SMART_KEY_INDEX] = KEY_CLEAR;

    int j = 0;
    String[] pinyins = null;
    try {
      pinyins = mIME.getDecoder().imGetNextSpls();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    int total = PINYIN_KEYS.length;
    if (null != pinyins) {
      if (0 == pinyins.length) {
        mSoftKeys[4] = PINYIN_KEYS[4];
      } else {
        // Show the pinyin display
        if (pinyins.length > total) {
          mSoftKeys[4] = KEY_PINYIN_MORE;
          KEY_PINYIN_MORE.setData(pinyins);
          total--;
        } else {
          mSoftKeys[4] = PINYIN_KEYS[4];
          total = pinyins.length;
        }

        for (j = 0; j < total; j++) {
          setLabelForPinyinKey(PINYIN_KEYS[j], pinyins[j].toLowerCase());
          PINYIN_KEYS[j].setFlags(0);
          PINYIN_KEYS[j].setData(j);
        }
      }
    } else {
      mSoftKeys[4] = PINYIN_KEYS[4];
    }
    // j carries on from the labelling loop, or stays 0 when nothing was labelled, so only the
    // unused keys are blanked and given flags 16.
    total = PINYIN_KEYS.length;
    for (; j < total; j++) {
      setLabelForPinyinKey(PINYIN_KEYS[j], "");
      PINYIN_KEYS[j].setFlags(16);
    }
    // Slot 4 was chosen above, and while composing, slots 0-3 hold the first four spelling keys.
    mSoftKeys[0] = PINYIN_KEYS[0];
    mSoftKeys[1] = PINYIN_KEYS[1];
    mSoftKeys[2] = PINYIN_KEYS[2];
    mSoftKeys[3] = PINYIN_KEYS[3];
  }

  @Override
  public SoftKey[] getKeyboard() {
    prepareSoftKeys();
    return mSoftKeys;
  }

  /**
   * Ends the composition and, if Chinese prediction is on, asks the decoder how many predictions
   * follow up to three characters before the cursor. Traditional text is converted to simplified
   * first. Nothing is queried when that text is empty.
   */
  private void doPrediction() {
    showComposingWindow(null, false);
    mComposingText.clear();
    if (Settings.getPredictionChinese()) {
      int state;
      CharSequence prefix = mInputConnection.getTextBeforeCursor(3, 0);
      if (!TextUtils.isEmpty(prefix)) {
        if (Settings.getTradition()) {
          prefix = ScTcConverter.getInstance(PinyinIME.getLastInstance())
              .convertTcToSc(prefix.toString());
        }
        try {
          state = mIME.getDecoder().imGetPredictsNum(prefix.toString());
          triggerPrediction(state);
          showCandidateWindow(true);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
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
    } else {
      state = mComposingText.chooseCandidate(position, word);
      if (mComposingText.isAllChosen()) {
        commitText(mComposingText.get().toString());
        doPrediction();
        updateSoftKeyboard();
      } else {
        try {
          List<String> cands = mIME.getDecoder().imGetChoiceList(0, 1, 0);
          setSuggestion(cands, state);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        showCandidateWindow(true);
        showComposingWindow(mComposingText.get(), true);
        updateSoftKeyboard();
      }
    }
  }

  @Override
  public void onClick(int position, Object data) {
    int state = mComposingText.chooseSpelling(position);
    try {
      List<String> cands = mIME.getDecoder().imGetChoiceList(0, 1, 0);
      setSuggestion(cands, state);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    showCandidateWindow(true);
    showComposingWindow(mComposingText.get(), true);
    if (mPinyinSelector != null) {
      mPinyinSelector.dismiss();
    }
    updateSoftKeyboard();
  }

  @Override
  public void onDismiss() {
    mIME.setSwallowDpadEvents(false);
  }

}
