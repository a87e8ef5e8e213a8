/*
 * Implements a T9 Latin-letter input mode. Digit keys feed a T9LatinComposer, which draws on a mix
 * of four dictionaries from the IME. Its candidates are cased by the IME's shared CapitalManager
 * shift state before they are shown. Key presses enter onKey, and candidate or caption picks go
 * through onCandidateTouched, which either commits the composing text or keeps composing. All of
 * them mutate the shared mSoftKeys array that getKeyboard rebuilds and returns. onInit must run
 * first, since it fills slots 14 and 18 and decides mUsePrediction.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.inputmethod.pinyin.CandidateFormatter;
import com.google.android.inputmethod.pinyin.CapitalManager;

import java.util.LinkedList;
import java.util.List;

public class T9LatinProcessor extends T9GenericProcessor
    implements CandidateView.CandidateListener {

  /**
   * Three variants for slot 5, swapped in by updateShiftState. All carry data "'", which onKey
   * treats as a shift toggle rather than a letter.
   */
  final SoftKey KEY_SHIFT_ORIGINAL = SoftKeyFactory.createT9FooterSoftKeyWithIcon(
      CODE_COMPOSE, 5, "1", 51, 52,
      47, 156, KEY_1).setData("'");
  final SoftKey KEY_SHIFT_CAPITALIZE_FIRST = SoftKeyFactory.createT9FooterSoftKeyWithIcon(
      CODE_COMPOSE, 5, "1", 51, 52,
      48, 157, KEY_1)
    .setData("'");
  final SoftKey KEY_SHIFT_ALL_CAPITALIZED = SoftKeyFactory.createT9FooterSoftKeyWithIcon(
      CODE_COMPOSE, 5,
      "1", 49, 50,
      48, 157, KEY_1).setData("'");

  /**
   * Digit keys placed into slots 6 to 13 by capitalizeKeys. Each key's data is the digit character
   * that onKey passes to the composer.
   */
  final SoftKey KEY_ABC2 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 6, "2", 39,
      KEY_2, false).setData("2");

  final SoftKey KEY_DEF3 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 7, "3", 40,
      KEY_3, false).setData("3");

  final SoftKey KEY_GHI4 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 8, "4", 41,
      KEY_4, false).setData("4");

  final SoftKey KEY_JKL5 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 9, "5", 42,
      KEY_5, false).setData("5");

  final SoftKey KEY_MNO6 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 10, "6", 43,
      KEY_6, false).setData("6");

    final SoftKey KEY_PQRS7 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 11, "7", 44,
      KEY_7, false).setData("7");

    final SoftKey KEY_TUV8 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 12, "8", 45,
      KEY_8, false).setData("8");

    final SoftKey KEY_WXYZ9 = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 13, "9", 46,
      KEY_9, false).setData("9");

  /**
   * The alternate digit-key set used by decapitalizeKeys and by the initial mSoftKeys contents.
   * Data values match the other set, so composing does not depend on which set is shown.
   */
  final SoftKey KEY_ABC2_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 6, "2", 56,
      KEY_2, false).setData("2");

  final SoftKey KEY_DEF3_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 7, "3", 57,
      KEY_3, false).setData("3");

  final SoftKey KEY_GHI4_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 8, "4", 58,
      KEY_4, false).setData("4");

  final SoftKey KEY_JKL5_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 9, "5", 59,
      KEY_5, false).setData("5");

  final SoftKey KEY_MNO6_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 10, "6", 60,
      KEY_6, false).setData("6");

    final SoftKey KEY_PQRS7_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 11, "7", 61,
      KEY_7, false).setData("7");
    final SoftKey KEY_TUV8_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
      CODE_COMPOSE, 12, "8", 62,
      KEY_8, false).setData("8");
    final SoftKey KEY_WXYZ9_LOWER = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
        CODE_COMPOSE, 13, "9", 63,
            KEY_9, false).setData("9");

    /**
     * Alternatives for slot CL_KEY_INDEX, chosen in onInit from the editor's input variation.
     * Their data is the literal text committed when pressed.
     */
    final SoftKey KEY_COMMA = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
        CODE_COMMA, CL_KEY_INDEX, "*", 29, KEY_STAR, false)
        .setData(",");
    final SoftKey KEY_SLASH = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
        CODE_SLASH, CL_KEY_INDEX, "*", 64, KEY_STAR, false)
        .setData("/");
    final SoftKey KEY_AT = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
        CODE_AT, CL_KEY_INDEX, "*", 65, KEY_STAR, false).setData("@");
    /**
     * The data of the space and period keys is committed verbatim after any composing text.
     */
    final SoftKey KEY_SPACE = SoftKeyFactory.createT9FooterSoftKeyWithIcon(CODE_SPACE,
        15, "0", 22, 23, KEY_0)
        .setData(" ");
    final SoftKey KEY_PERIOD = SoftKeyFactory.createT9FooterSoftKeyWithLabel(mContext,
        CODE_PERIOD, 16, "#", 19, KEY_POUND, false)
        .setData(".");

    // The normal command keys are defined in the super-class. The special
    // command keys are defined here.
    SoftKey KEY_LATIN1 = SoftKeyFactory.createT9ModeSoftKey(mContext,
        CODE_SELECT_LATIN, 0, -1, -1, false);
    SoftKey KEY_LATIN2 = SoftKeyFactory.createT9ModeSoftKey(mContext,
        CODE_SELECT_LATIN, 1, -1, -1, false);
    SoftKey KEY_LATIN3 = SoftKeyFactory.createT9ModeSoftKey(mContext,
        CODE_SELECT_LATIN, 2, -1, -1, false);
    SoftKey KEY_LATIN4 = SoftKeyFactory.createT9ModeSoftKey(mContext,
        CODE_SELECT_LATIN, 3, -1, -1, false);
    SoftKey KEY_LATIN5 = SoftKeyFactory.createT9ModeSoftKey(mContext,
        CODE_SELECT_LATIN, 4, -1, -1, false);

    /**
     * The codes run from 25 (CODE_COMPOSE) to 31 (CODE_SELECT_LATIN). They must stay distinct from
     * the literal 21 and 22 labels in onKey, since a Java switch cannot repeat a case.
     */
    public static final int START_CODE = 25;

    public static final int CODE_COMPOSE = START_CODE;
    public static final int CODE_COMMA = START_CODE + 1;
    public static final int CODE_SLASH = START_CODE + 2;
    public static final int CODE_AT = START_CODE + 3;
    public static final int CODE_SPACE = START_CODE + 4;
    public static final int CODE_PERIOD = START_CODE + 5;
    public static final int CODE_SELECT_LATIN = START_CODE + 6;
    public static final int LAST_CODE = CODE_SELECT_LATIN;

    /**
     * Holds the digit sequence being typed. reset() clears it, and every key and candidate path
     * reads its candidates and composing text.
     */
    private T9LatinComposer mComposer;

    static final int BUTTONS_PER_ROW = 4;
    private static final int NUM_KEY_INDEX = 4;
    static final int CL_KEY_INDEX = 14;
    static final int SMART_KEY_INDEX = 18;
    static final int VOICE_OR_SETTING_KEY_INDEX = 19;
    /**
     * False for password variations. Then no candidates are produced, the composing text is
     * masked, and no symbol prediction follows a commit.
     */
    private boolean mUsePrediction = true;

    /**
     * Slot map: 0 to 4 mode or Latin caption row, 5 shift, 6 to 13 digits, 14 comma/slash/at, 15
     * space, 16 period, 17 delete, 18 smart or clear, 19 voice or setting, 20 layout. Null slots
     * are filled by onInit and prepareSoftKeys.
     */
    SoftKey[] mSoftKeys = {null, null, null, null, null,
        KEY_SHIFT_ORIGINAL,
        KEY_ABC2_LOWER, KEY_DEF3_LOWER,
        KEY_GHI4_LOWER, KEY_JKL5_LOWER,
        KEY_MNO6_LOWER, KEY_PQRS7_LOWER,
        KEY_TUV8_LOWER,
        KEY_WXYZ9_LOWER,
        null, KEY_SPACE, KEY_PERIOD, KEY_DEL,
        null,
        null,
        KEY_LAYOUT,
    };

    // The normal command keys are defined in the super-class. The special
    // command keys are defined here.
    final SoftKey[] MODE_KEYS = new SoftKey[] {
        KEY_PINYIN, KEY_STROKE, KEY_ABC_SELECTED, KEY_DIGIT, KEY_SYMBOL};

    /**
     * These five key objects are reused and relabelled in place by prepareSoftKeys on each
     * getKeyboard call.
     */
    final SoftKey[] LATIN_KEYS = new SoftKey[] {KEY_LATIN1, KEY_LATIN2, KEY_LATIN3, KEY_LATIN4,
        KEY_LATIN5};

    public T9LatinProcessor(IME ime) {
        super(ime);

        // The composer and this processor share the IME's CapitalManager, so both see the same
        // shift state.
        mComposer = new T9LatinComposer(new DefaultT9DictionaryMixer(ime.getBinaryDictionary(),
                ime.getContactsDictionary(),
                ime.getAutoDictionary(),
                ime.getUserDictionary())
                , mIME.getCapitalManager()
                , 48);
    }

    @Override
    public void onInit(InputConnection ic, EditorInfo editorInfo, int restartCount) {
        super.onInit(ic, editorInfo, restartCount);

        mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;

        // Set the comma/slash/at key according to the editor info.
        final int keyVariation = mEditorInfo.inputType & EditorInfo.TYPE_MASK_VARIATION;
        // For example, a URI field gets "/", an email field gets "@", and any other variation gets
        // ",".
        if (keyVariation == EditorInfo.TYPE_TEXT_VARIATION_URI) {
          mSoftKeys[CL_KEY_INDEX] = KEY_SLASH;
        } else if (keyVariation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
          mSoftKeys[CL_KEY_INDEX] = KEY_AT;
        } else {
          mSoftKeys[CL_KEY_INDEX] = KEY_COMMA;
        }

        mUsePrediction = (keyVariation != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) &&
                         keyVariation != EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

        // Clears the composer before the keyboard is rebuilt, so a restart never shows stale
        // captions or composing text.
        reset();
        updateSoftKeyboard();
    }

    @Override
    public void onRelease() {
        // Composing state is dropped and the candidate window hidden before the super-class
        // releases its own state.
        reset();
        showCandidateWindow(false);
        super.onRelease();
    }

    @Override
    public void onReset() {
        super.onReset();
        reset();
        updateSoftKeyboard();
    }

    /**
     * Clears only the composing window and the composer; the shift state and the candidate window
     * are left unchanged.
     */
    private void reset() {
        showComposingWindow(null, false);
        mComposer.reset();
    }

    /**
     * With prediction off, an empty list is formatted and shown, which clears the candidate strip
     * instead of leaving old entries.
     */
    private void updateSuggestions() {
        List<String> candidates;
        if (mUsePrediction) {
          candidates = mComposer.getCandidates();
        } else {
          candidates = new LinkedList<String>();
        }

      CapitalManager.ShiftState shiftState = mIME.getCapitalManager().getShiftState();

      switch (shiftState) {
        case ORIGINAL:
          candidates = CandidateFormatter.formatCandidates(candidates, CapitalManager.ShiftState.ORIGINAL);
          break;
        case CAPITALIZE_FIRST:
          if (mComposer.getFixedComposingText().length() == 0) {
            // Capitalize the first letter only while no part of the composing text is fixed.
            candidates = CandidateFormatter.formatCandidates(candidates,
                CapitalManager.ShiftState.CAPITALIZE_FIRST);
          } else {
            candidates = CandidateFormatter.formatCandidates(candidates, CapitalManager.ShiftState.ORIGINAL);
          }
          break;
        case ALL_CAPITALIZED:
          candidates = CandidateFormatter.formatCandidates(candidates, CapitalManager.ShiftState.ALL_CAPITALIZED);
          break;
        default:
          break;
      }

      // The full formatted list is passed along with its size, so every candidate is shown.
      setSuggestion(candidates, candidates.size());
    }

  /**
   * The regex "." matches any character except line terminators, so "abc" becomes "***" in
   * password fields.
   */
  private String passwordFilter(String text) {
    return mUsePrediction ? text : text.replaceAll(".", "*");
  }

  /**
   * Builds the composing display from two spans: the fixed part marked TYPE_CANDIDATES, then the
   * edited plus unknown parts marked TYPE_SPELLING. For fixed "he", edited "ll" and unknown "o",
   * the result is "hello" with spans [0,2) and [2,5). Empty ranges get no span.
   */
  private CharSequence formatComposingText() {
    SpannableStringBuilder str = new SpannableStringBuilder();

    str.append(passwordFilter(mComposer.getFixedComposingText()));
    int len = str.length();

    if (len > 0) {
      str.setSpan(ComposingText.TYPE_CANDIDATES, 0, len, -16777216);
    }

    str.append(passwordFilter(mComposer.getEditedComposingText()));
    str.append(passwordFilter(mComposer.getUnknownComposingText()));

    int lastLen = len;
    len = str.length();
    if (len > 0) {
      str.setSpan(ComposingText.TYPE_SPELLING, lastLen, len, -16777216);
    }

    return str;

  }

  /**
   * updateShiftState runs first so that slot 5 and the digit keys reflect the composer's new size
   * before the keyboard is redrawn.
   */
  private void doSearch() {
    updateShiftState();
    showCandidateWindow(true);
    updateSuggestions();

    // Update input window.
    showComposingWindow(formatComposingText(), true);

    updateSoftKeyboard();
  }

  /**
   * Returns "" when the argument is empty or the decoder throws RemoteException. Otherwise it
   * returns the decoder's converted string, whatever the argument's content.
   */
  private String translateComposingText(String composingText) {
    String str = "";
    if (TextUtils.isEmpty(composingText)) {
      return str;
    }

    try {
      str = mIME.getDecoder().imGetConvertedSplStr();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return str;
  }

  private void capitalizeKeys() {
    mSoftKeys[6] = KEY_ABC2;
    mSoftKeys[7] = KEY_DEF3;
    mSoftKeys[8] = KEY_GHI4;
    mSoftKeys[9] = KEY_JKL5;
    mSoftKeys[10] = KEY_MNO6;
    mSoftKeys[11] = KEY_PQRS7;
    mSoftKeys[12] = KEY_TUV8;
  mSoftKeys[13] = KEY_WXYZ9;
  }

  private void decapitalizeKeys() {
    mSoftKeys[6] = KEY_ABC2_LOWER;
    mSoftKeys[7] = KEY_DEF3_LOWER;
    mSoftKeys[8] = KEY_GHI4_LOWER;
    mSoftKeys[9] = KEY_JKL5_LOWER;
    mSoftKeys[10] = KEY_MNO6_LOWER;
    mSoftKeys[11] = KEY_PQRS7_LOWER;
    mSoftKeys[12] = KEY_TUV8_LOWER;
  mSoftKeys[13] = KEY_WXYZ9_LOWER;
  }

  /**
   * In CAPITALIZE_FIRST, the keys return to their original look once anything is composed. This
   * parallels updateSuggestions, which only capitalizes while no text is fixed.
   */
  private void updateShiftState() {
    switch (mIME.getCapitalManager().getShiftState()) {
      case ORIGINAL:
        mSoftKeys[5] = KEY_SHIFT_ORIGINAL;
        decapitalizeKeys();
        break;
      case CAPITALIZE_FIRST:
        // If this composing string is not empty, turn to original state.
        if (mComposer.size() > 0) {
          mSoftKeys[5] = KEY_SHIFT_ORIGINAL;
          decapitalizeKeys();
        } else {
          mSoftKeys[5] = KEY_SHIFT_CAPITALIZE_FIRST;
          capitalizeKeys();
        }
        break;
      case ALL_CAPITALIZED:
        mSoftKeys[5] = KEY_SHIFT_ALL_CAPITALIZED;
        capitalizeKeys();
        break;
      default:
        break;
    }
  }

  /**
   * Cycles ORIGINAL to CAPITALIZE_FIRST to ALL_CAPITALIZED and back to ORIGINAL. It re-cases the
   * current candidates, redrawing the composing window only while something is composed.
   */
  private void toggleShiftState() {
    switch (mIME.getCapitalManager().getShiftState()) {
      case ORIGINAL:
        mIME.getCapitalManager().setShiftState(CapitalManager.ShiftState.CAPITALIZE_FIRST);
        break;
      case CAPITALIZE_FIRST:
        mIME.getCapitalManager().setShiftState(CapitalManager.ShiftState.ALL_CAPITALIZED);
        break;
      case ALL_CAPITALIZED:
        mIME.getCapitalManager().setShiftState(CapitalManager.ShiftState.ORIGINAL);
        break;
      default:
        break;
    }

    updateSuggestions();

    // Update input window.
    if (mComposer.size() > 0) {
      showComposingWindow(formatComposingText(), true);
    }

    updateSoftKeyboard();
  }

  /**
   * Cases that return skip super.onKey. Cases that break hand the key to the super-class and then
   * refresh the keyboard.
   */
  @Override
  public void onKey(int primaryCode, Object extra) {
    switch (primaryCode) {
      case 21:
        // When backspace returns false, the key falls through to super.onKey.
        if (mComposer.backspace()) {
          doSearch();
          updateSoftKeyboard();
          return;
        }
      break;
      case 22:
        // Discard any composing text and close the candidate window.
        if (mComposer.size() != 0) {
          reset();
          showCandidateWindow(false);
          updateSoftKeyboard();
          return;
        }
      break;
      case CODE_COMPOSE:
        // extra must be a non-empty String, the data of a compose key.
        char ch = ((String) extra).charAt(0);
        if (ch == '\'') {
          toggleShiftState();
        } else {
          mComposer.addKey(ch);
          doSearch();
        }
        updateSoftKeyboard();
        return;
      case CODE_COMMA:
      case CODE_SLASH:
      case CODE_AT:
      case CODE_SPACE:
      case CODE_PERIOD:
        // Close the candidate view and commit what we see.
        if (mIME.maySubmitCandidate()) {
            commitText(mComposer.getComposingText());
            if (mUsePrediction) {
              setPrediction(T9SymbolList.getHalfMoonSymbolList(),
                  T9SymbolList.getHalfMoonSymbolList().size());
            }
        }
        reset();
        commitText((String) extra);
        updateSoftKeyboard();
        return;
      case CODE_SELECT_LATIN:
        // extra is the Integer index that prepareSoftKeys stored as the Latin key's data.
        int keyIndex = ((Integer) extra).intValue();
        onClick(keyIndex, null);
        return;
      default:
        break;
      }

    super.onKey(primaryCode, extra);

    updateSoftKeyboard();
  }

  /**
   * Sets all three label fields, so the key shows the same text in every state.
   */
  private void setLabelForLatinKey(SoftKey key, String label) {
    key.label = label;
    key.popupLabel = label;
    key.highlightLabel = label;
  }

  /**
   * Null captions restore the mode row and the smart key. Otherwise the captions fill the Latin
   * keys and slot 18 becomes the clear key. There can be at most five captions, the length of
   * LATIN_KEYS.
   */
  private void prepareSoftKeys() {
    mSoftKeys[VOICE_OR_SETTING_KEY_INDEX] = keyVoiceOrSetting();

    char[] keyCaptions = mComposer.getKeyCaptions();
    if (keyCaptions == null) {
      // Mode key row.
      mSoftKeys[0] = MODE_KEYS[0];
      mSoftKeys[1] = MODE_KEYS[1];
      mSoftKeys[2] = MODE_KEYS[2];
      mSoftKeys[3] = MODE_KEYS[3];
      mSoftKeys[4] = MODE_KEYS[4];

      mSoftKeys[SMART_KEY_INDEX] = KEY_SMART;
    } else {
      mSoftKeys[SMART_KEY_INDEX] = KEY_CLEAR;
      // Latin keys.
      int keyCount = LATIN_KEYS.length;
      int activeKeyCount = 0;

      // For captions {'a','b','c'}, keys 0 to 2 get those labels, data 0, 1 and 2, and flags 0.
      // Keys 3 and 4 are blanked with flag 16.
      for (; activeKeyCount < keyCaptions.length; activeKeyCount++) {
        setLabelForLatinKey(LATIN_KEYS[activeKeyCount], String.valueOf(keyCaptions[activeKeyCount]));
        LATIN_KEYS[activeKeyCount].setData(activeKeyCount);
        LATIN_KEYS[activeKeyCount].setFlags(0);
      }

      for (; activeKeyCount < keyCount; activeKeyCount++) {
        setLabelForLatinKey(LATIN_KEYS[activeKeyCount], "");
        LATIN_KEYS[activeKeyCount].setFlags(16);
      }

      mSoftKeys[0] = LATIN_KEYS[0];
      mSoftKeys[1] = LATIN_KEYS[1];
      mSoftKeys[2] = LATIN_KEYS[2];
      mSoftKeys[3] = LATIN_KEYS[3];
      mSoftKeys[4] = LATIN_KEYS[4];
    }

    // Runs last, so slots 5 to 13 match the current shift state and composer size.
    updateShiftState();
  }

  @Override
  public SoftKey[] getKeyboard() {
    // Returns the shared array itself, not a copy.
    prepareSoftKeys();
    return mSoftKeys;
  }

  @Override
  public void onCandidateTouched(int index, String text) {
    if (text == null) {
      return;
    }

    // For Latin key, text should be the key label.
    // For composing text, text should be the composing string.
    // For candidates, text should be the candidate as well.
    String selectedText = text.toLowerCase();
    // A non-negative index maps into the composer's own candidate list, not the displayed
    // (possibly re-cased) text. An index past its end yields null, which commits the composing
    // text as it is.
    if (index != -1 && mComposer.size() != 0) {
      List<String> candidates = mComposer.getCandidates();
      if (candidates.size() > index) {
        selectedText = candidates.get(index);
      } else {
        selectedText = null;
      }
    }

    // If chooseCandidate returns true, the text is committed, CAPITALIZE_FIRST drops to ORIGINAL,
    // and the composer resets. If it returns false, composing continues and the display is
    // refreshed.
    if (selectedText == null || (selectedText != null && mComposer.chooseCandidate(selectedText))) {
      commitText(mComposer.getComposingText());

      if (mIME.getCapitalManager().getShiftState() == CapitalManager.ShiftState.CAPITALIZE_FIRST) {
        mIME.getCapitalManager().setShiftState(CapitalManager.ShiftState.ORIGINAL);
      }

      reset();

      if (mUsePrediction) {
        setPrediction(T9SymbolList.getHalfMoonSymbolList(), T9SymbolList.getHalfMoonSymbolList().size());
      }
    } else {
      updateSuggestions();

      // Update input window.
      showComposingWindow(formatComposingText(), true);
    }
    updateSoftKeyboard();
  }

  /**
   * Treats a caption press as a touch with index -1, so the caption's label itself is chosen. The
   * composer must have captions and keyIndex must be within them.
   */
  public void onClick(int keyIndex, Object extra) {
    String label = String.valueOf(mComposer.getKeyCaptions()[keyIndex]);
    onCandidateTouched(-1, label);
  }
}
