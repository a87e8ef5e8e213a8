/*
 * Drives the native pinyin decoder through one composing session and mirrors its state into the
 * composing text. The spelling operations (search, chooseSyllable, chooseWord, delSearch, cancel)
 * follow one pattern. Each updates the native search, resets the shared candidate iterable with
 * the returned count and turns the next-syllable list into candidates. It then recomputes word
 * readings, determined and undetermined syllables and the non-decoded tail before cloning the
 * composing text into the response. predict and choosePrediction use the prediction iterable
 * instead. initialize must precede every other call, because they all dereference the native
 * decoder it obtains.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.Candidate$Type;
import com.google.android.apps.inputmethod.core.StaticCandidateList;
import com.google.android.inputmethod.pinyin.Decoder;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Content provider of candidates, backed by the native pinyin decoder.
 */
public abstract class LegacyDecoder extends AbstractDecoder {

  /**
   * The native decoder, also used directly by subclasses.
   */
  protected Decoder mNativeDecoder;

  /**
   * List iterable used for prediction
   */
  protected final LegacyDecoder$PredictionIterable mPredictionIterable =
      new LegacyDecoder$PredictionIterable(this);

  /**
   * List iterable used for candidates.
   */
  protected final LegacyDecoder$CandidateIterable mCandidateIterable =
      new LegacyDecoder$CandidateIterable(this);

  @Override
  public void initialize(Context context) {
    super.initialize(context);
    mNativeDecoder = NativeDecoderManager.getDecoder(context);
  }

  /**
   * reset runs first because it calls imResetSearch on the native decoder, which is released and
   * nulled right after.
   */
  @Override
  public void close() {
    // Reset the search state before releasing the native decoder.
    reset();
    NativeDecoderManager.releaseDecoder();
    mNativeDecoder = null;
    super.close();
  }

  @Override
  public void reset() {
    mComposingText = null;
    mNativeDecoder.imResetSearch();
    mPredictionIterable.reset(0);
    mCandidateIterable.reset(0);
    super.reset();
  }

  /**
   * Read on each activation. When true, native words are converted to Traditional for display, and
   * predict converts its input back to Simplified before querying.
   */
  boolean traditionalChinese;

  @Override
  public void onActivate() {
    super.onActivate();
    traditionalChinese = mPreferences.getBoolean(R.string.pref_key_chinese_traditional_input);
  }

  /**
   * Only asks the native decoder to choose a next syllable when a next-syllable list exists;
   * otherwise the response offers zero word candidates.
   */
  @Override
  public DecodingResponse chooseSyllable(int selectedSyllableIndex) {
    if (selectedSyllableIndex < 0) {
      throw new IllegalArgumentException();
    }
    DecodingResponse result = new DecodingResponse();

    List<Candidate> syllableCandidates;
    if (mNativeDecoder.imGetNextSpls() != null) {
      int total = mNativeDecoder.imChooseNextSpl(selectedSyllableIndex);
      mCandidateIterable.reset(total);
    } else {
      mCandidateIterable.reset(0);
    }
    result.wordCandidates = mCandidateIterable;

    // Read again after the choice, because choosing changes the next-syllable list.
    String[] spls = mNativeDecoder.imGetNextSpls();
    if (spls == null) {
      syllableCandidates = EMPTY_CANDIDATE_LIST;
    } else {
      syllableCandidates = convertToCandidateList(spls);
    }
    result.syllableCandidates = syllableCandidates;

    // Each calculation re-reads native state; calculateWordSyllable must see the current syllable
    // offsets before the clone below.
    calculateWordSyllable();
    calculateDeterminedSyllables();
    calculateUndeterminedSyllables();
    calculateNonDecoded();
    result.composingText = getComposingText().clone();

    return result;
  }

  /**
   * Lowercases each spelling and stores its list position as the candidate data. For example,
   * ["Zhong","Zh"] gives "zhong" with data 0 and "zh" with data 1.
   */
  protected static List<Candidate> convertToCandidateList(String[] spls) {
    List<Candidate> result = new ArrayList<Candidate>();
    for (String spl : spls) {
      result.add(new Candidate(null, spl.toLowerCase(), Candidate$Type.RECOMMENDATION,
          result.size()));
    }
    return result;
  }

  /**
   * Rebuilds each word's reading from the syllable offsets: spls[k+1] is where syllable k starts
   * in pyStr. A word of n characters spans n syllables. For words "中国" then "人", the keys are
   * pyStr[spls[1], spls[3]) and pyStr[spls[3], spls[4]).
   */
  protected void calculateWordSyllable() {
    int fixedLen = mNativeDecoder.imGetFixedLen();
    int[] spls = mNativeDecoder.imGetSplStart();
    String pyStr = mNativeDecoder.imGetPyStr(true);

    List<Candidate> words = getComposingText().words;
    int pos = 0;
    for (int i = 0; i < words.size(); i++) {
      Candidate word = words.get(i);
      String key = pyStr.substring(spls[pos + 1], spls[pos + word.text.length() + 1]);
      words.set(i, new Candidate(word.text, key, word.type, word.data));
      pos += word.text.length();
    }
  }

  /**
   * spls[0] holds the syllable count. Syllables from max(fixedLen, fixedSpsIdNum) up to that count
   * are undetermined. With fixedLen 2, fixedSpsIdNum 3 and count 5, syllables 3 and 4 are listed.
   */
  protected void calculateUndeterminedSyllables() {
    int fixedLen = mNativeDecoder.imGetFixedLen();
    int fixedSpsIdNum = mNativeDecoder.imGetFixedSpsIdNum();
    
    int[] spls = mNativeDecoder.imGetSplStart();
    int splNum = spls[0];
    getComposingText().undeterminedSyllables.clear();
    String pyStr = mNativeDecoder.imGetPyStr(true);
    for (int i = Math.max(fixedLen, fixedSpsIdNum); i < splNum; i++) {
      String key = pyStr.substring(spls[i + 1], spls[i + 2]);
      getComposingText().undeterminedSyllables.add(key);
    }
  }

  /**
   * Determined syllables are those chosen past the fixed words, indexes fixedLen to
   * fixedSpsIdNum-1. The list is empty when fixedSpsIdNum is at most fixedLen. With 2 and 3, only
   * syllable 2 is listed.
   */
  protected void calculateDeterminedSyllables() {
    int fixedLen = mNativeDecoder.imGetFixedLen();
    int fixedSpsIdNum = mNativeDecoder.imGetFixedSpsIdNum();
    int[] spls = mNativeDecoder.imGetSplStart();
    getComposingText().determinedSyllables.clear();
    String pyStr = mNativeDecoder.imGetPyStr(true);
    for (int i = fixedLen; i < fixedSpsIdNum; i++) {
      String key = pyStr.substring(spls[i + 1], spls[i + 2]);
      getComposingText().determinedSyllables.add(key);
    }
  }

  /**
   * The non-decoded tail starts where the last parsed syllable ends, at spls[count+1]. The raw
   * string is first cut to imGetPyStrLen. For spls [2,0,2,5] and text "nihaoa", startIndex is 5
   * and the tail is "a".
   */
  protected void calculateNonDecoded() {
    int[] spls = mNativeDecoder.imGetSplStart();
    int lastDecodedSyllableIndex = spls[0];
    int startIndex = spls[lastDecodedSyllableIndex + 1];
    String text = mNativeDecoder.imGetPyStr(false);
    int len = mNativeDecoder.imGetPyStrLen(false);
    if (text.length() > len) {
      text = text.substring(0, len);
    }
    getComposingText().nonDecoded = text.substring(startIndex);
  }

  /**
   * The choice text is read, and converted if needed, before imChoose, because imChoose changes
   * the native candidate list.
   */
  @Override
  public DecodingResponse chooseWord(int selectedWordIndex) {
    if (selectedWordIndex < 0) {
      throw new IllegalArgumentException();
    }

    DecodingResponse result = new DecodingResponse();

    String selected = mNativeDecoder.imGetChoice(selectedWordIndex);
    // Convert the word to Traditional characters if needed.
    if (traditionalChinese) {
      selected = ScTcConverter.getInstance(getContext()).convertScToTc(selected);
    }
    ComposingText text = getComposingText();
    // Candidate 0 can restate the already determined words. For example, prev "中国" and selected
    // "中国人" leave only "人" as the new word.
    if (selectedWordIndex == 0) {
      // if selectedWordIndex == 0, past-selected word need to be removed.
      String prev = text.getDeterminedWords();
      if (selected.startsWith(prev)) {
        selected = selected.substring(prev.length());
      }
    }
    int res = mNativeDecoder.imChoose(selectedWordIndex);

    // The reading starts null and is filled in by calculateWordSyllable below; data is the word's
    // position in the composition.
    Candidate word = new Candidate(selected, null, Candidate$Type.RECOMMENDATION,
        text.words.size());
    text.words.add(word);

    String[] spls = mNativeDecoder.imGetNextSpls();
    List<Candidate> syllableCandidates;
    if (spls == null) {
      syllableCandidates = EMPTY_CANDIDATE_LIST;
    } else {
      syllableCandidates = convertToCandidateList(spls);
    }
    result.syllableCandidates = syllableCandidates;

    calculateWordSyllable();
    calculateDeterminedSyllables();
    calculateUndeterminedSyllables();
    calculateNonDecoded();
    // With no determined or undetermined syllables left, the whole spelling is converted, so no
    // word candidates are offered.
    if (text.determinedSyllables.size() == 0 && text.undeterminedSyllables.size() == 0) {
      mCandidateIterable.reset(0);
    } else {
      mCandidateIterable.reset(res);
    }
    result.wordCandidates = mCandidateIterable;
    result.composingText = text.clone();
    return result;
  }

  /**
   * The composing text keeps the spelling without a terminator. The native call gets a
   * NUL-terminated copy whose length counts the terminator: "nihao" is sent as "nihao\0" with
   * length 6.
   */
  @Override
  public DecodingResponse search(String spellingString, List<Candidate> syllableCandidates) {
    if (spellingString == null) {
      throw new IllegalArgumentException();
    }

    getComposingText().text = spellingString;

    if (!spellingString.endsWith("\0")) {
      spellingString += "\0";
    }

    DecodingResponse result = new DecodingResponse();

    int total = mNativeDecoder.imSearch(spellingString.getBytes(), spellingString.length());

    mCandidateIterable.reset(total);
    result.wordCandidates = mCandidateIterable;

    String[] spls = mNativeDecoder.imGetNextSpls();
    if (spls == null) {
      syllableCandidates = EMPTY_CANDIDATE_LIST;
    } else {
      syllableCandidates = convertToCandidateList(spls);
    }
    result.syllableCandidates = syllableCandidates;

    calculateWordSyllable();
    calculateDeterminedSyllables();
    calculateUndeterminedSyllables();
    calculateNonDecoded();
    result.composingText = getComposingText().clone();
    return result;
  }

  protected static final List<Candidate> EMPTY_CANDIDATE_LIST = ImmutableList.of();

  /**
   * fixedLen counts fixed characters and picks the case. With fixedLen 3, inpos 0 or 1 deletes
   * inside a chosen word, 2 deletes its last syllable and 3 deletes next to it. Positions of 4 or
   * more, or any position when fixedLen is 0, edit the raw spelling.
   */
  @Override
  public DecodingResponse delSearch(int inpos) {
    if (inpos < 0) {
      throw new IllegalArgumentException();
    }

    DecodingResponse result = new DecodingResponse();

    int reset = 0;
    int fixedLen = mNativeDecoder.imGetFixedLen();
    boolean deleteWord = fixedLen > 0 && fixedLen > inpos + 1;
    boolean deleteSpl = fixedLen > 0 && fixedLen == inpos + 1;
    boolean deleteNextTo = fixedLen > 0 && fixedLen == inpos;
    if (deleteWord) {
      // Current behavior: If we are composing the selected word, delete will
      // cause a new search for the last substring.

      List<Candidate> words = getComposingText().words;
      int pos = 0;
      int keysPos = 0;
      // Finds the word holding character inpos by summing text lengths. A longer word loses that
      // character and keeps its old reading until calculateWordSyllable recomputes it; a
      // one-character word is removed. With words "中国","人" and inpos 1, "中国" becomes "中".
      for (int i = 0; i < words.size(); i++) {
        Candidate word = words.get(i);
        pos += word.text.length();
        keysPos += word.readingText.length();
        if (pos > inpos) {
          if (word.text.length() > 1) {
            // Drop the deleted character from the word.
            int offset = pos - word.text.length();
            int keysOffset = keysPos - word.readingText.length();
            String str =
                word.text.toString().substring(0, inpos - offset)
                    + word.text.toString().substring(inpos - offset + 1);
            words.set(i, new Candidate(str, word.readingText, word.type, word.data));
          } else {
            getComposingText().words.remove(i);
          }
          break;
        }
      }

      // remove the deleted syllable from the spelling text
      String text = getComposingText().text;
      int[] spls = mNativeDecoder.imGetSplStart();
      // Cuts syllable inpos's span out of the spelling, using the same offset layout as
      // calculateWordSyllable.
      text = text.substring(0, spls[inpos + 1]) + text.substring(spls[inpos + 2]);
      getComposingText().text = text;

      int res = mNativeDecoder.imDelSearch(inpos, deleteWord, false);
      mCandidateIterable.reset(res);
      result.wordCandidates = mCandidateIterable;
    } else if (deleteSpl) {
      // Current behavior: deleting the last syllable pops the last word from
      // the composition and moves its reading back into the determined
      // syllables, then re-generates the word candidates.

      int length = getComposingText().words.size();
      // With no chosen word, this branch leaves the native state and wordCandidates untouched.
      if (length > 0) {
        Candidate word = (Candidate) getComposingText().words.remove(length - 1);
        getComposingText().determinedSyllables.add(0, (String) word.readingText);

        reset = mNativeDecoder.imCancelLastChoice();
        mCandidateIterable.reset(reset);
        result.wordCandidates = mCandidateIterable;
      }
    } else if (deleteNextTo) {
      // Next-spell delete.
      String text = getComposingText().text;
      List<Candidate> words = getComposingText().words;
      // Maps the character position to a spelling position, since each word stands in for its
      // longer reading. For word "你好" with reading "nihao", inpos 2 becomes 5.
      for (int i = 0; i < words.size(); i++) {
        Candidate word = words.get(i);
        inpos += word.readingText.length() - word.text.length();
      }
      text = text.substring(0, inpos) + text.substring(inpos + 1);
      getComposingText().text = text;
      // The result is not used; the count comes from cancelling the last choice below.
      mNativeDecoder.imDelSearch(inpos, deleteWord, false);

      // move the last word's reading back into the determined syllables
      int length = getComposingText().words.size();
      if (length > 0) {
        Candidate word = (Candidate) getComposingText().words.remove(length - 1);
        getComposingText().determinedSyllables.add(0, (String) word.readingText);

        reset = mNativeDecoder.imCancelLastChoice();
        mCandidateIterable.reset(reset);
        result.wordCandidates = mCandidateIterable;
      }
    } else {
      // remove the deleted character from the spelling text
      String text = getComposingText().text;
      List<Candidate> words = getComposingText().words;
      // Same character-to-spelling shift as in the next-to case before the character is cut.
      for (int i = 0; i < words.size(); i++) {
        Candidate word = words.get(i);
        inpos += word.readingText.length() - word.text.length();
      }
      text = text.substring(0, inpos) + text.substring(inpos + 1);
      getComposingText().text = text;

      int res = mNativeDecoder.imDelSearch(inpos, deleteWord, false);
      mCandidateIterable.reset(res);
      result.wordCandidates = mCandidateIterable;
    }

    // Shared tail: rebuild the syllable candidates and composing fields from whatever native state
    // the chosen branch left.
    String[] spls = mNativeDecoder.imGetNextSpls();
    List<Candidate> syllableCandidates;
    if (spls == null) {
      syllableCandidates = EMPTY_CANDIDATE_LIST;
    } else {
      syllableCandidates = convertToCandidateList(spls);
    }
    result.syllableCandidates = syllableCandidates;

    calculateWordSyllable();
    calculateDeterminedSyllables();
    calculateUndeterminedSyllables();
    calculateNonDecoded();
    result.composingText = getComposingText().clone();

    return result;
  }

  /**
   * Offered in place of native predictions when the input ends in a digit.
   */
  private static final Iterable<Candidate> symbolCandidates = new StaticCandidateList(new String[] {"1",
      "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",", "+", "-", "*", "/", "=", "#",});

  private static final List<Character> punctuationChars = ImmutableList.of('.', ',', '+', '-', '*', '/',
      '=', '#');

  @Override
  public DecodingResponse predict(String spellingString) {
    if (spellingString == null) {
      throw new IllegalArgumentException();
    }

    // Convert the spelling string to Simplified
    if (traditionalChinese) {
      spellingString = ScTcConverter.getInstance(getContext()).convertTcToSc(spellingString);
    }

    DecodingResponse result = new DecodingResponse();

    // If it's a number, prefer symbols for predictions.
    if (spellingString.length() > 0) {
      char lastChar = spellingString.charAt(spellingString.length() - 1);
      // Checks the last character, or the one before a trailing operator or punctuation mark. "12"
      // and "12." get symbols. "a." and a lone "." query the native predictions.
      if (!punctuationChars.contains(lastChar) || spellingString.length() <= 1) {
        if (Character.isDigit(lastChar)) {
          mPredictionIterable.reset(0);
          result.wordCandidates = symbolCandidates;
        }
      } else {
        char secondToLastChar = spellingString.charAt(spellingString.length() - 2);
        if (Character.isDigit(secondToLastChar)) {
          mPredictionIterable.reset(0);
          result.wordCandidates = symbolCandidates;
        }
      }
    }

    // Native predictions are used only when no symbol list was chosen.
    if (result.wordCandidates == null) {
      int total = mNativeDecoder.imGetPredictsNum(spellingString);
      mPredictionIterable.reset(total);
      result.wordCandidates = mPredictionIterable;
    }

    result.syllableCandidates = EMPTY_CANDIDATE_LIST;

    // The composing text is reduced to the (Simplified) spelling so that choosePrediction can
    // append to it.
    getComposingText().clear();
    getComposingText().text = spellingString;
    result.composingText = getComposingText().clone();

    return result;
  }

  @Override
  public DecodingResponse choosePrediction(int selectedPredictionIndex) {
    if (selectedPredictionIndex < 0) {
      throw new IllegalArgumentException();
    }

    DecodingResponse result = new DecodingResponse();

    // The native item stays Simplified in the history text; only the displayed word is converted.
    String selected = mNativeDecoder.imGetPredictItem(selectedPredictionIndex);
    String display = selected;

    // Convert to Traditional characters if needed.
    if (traditionalChinese) {
      display = ScTcConverter.getInstance(getContext()).convertScToTc(selected);
    }

    // Only the last three characters are kept as context for the next prediction query. For
    // example, "你好" plus "吗啊" gives "好吗啊".
    getComposingText().text = getComposingText().text + selected;
    // Keep only the last three characters of the text
    getComposingText().text =
        getComposingText().text.substring(
            Math.max(getComposingText().text.length() - 3, 0));
    // The composition holds just the latest chosen prediction.
    getComposingText().words.clear();
    Candidate word =
        new Candidate(display, null, Candidate$Type.RECOMMENDATION, getComposingText().words
            .size());
    getComposingText().words.add(word);

    int total =
        mNativeDecoder.imGetPredictsNum(getComposingText().text);
    mPredictionIterable.reset(total);
    result.wordCandidates = mPredictionIterable;

    result.syllableCandidates = EMPTY_CANDIDATE_LIST;
    result.composingText = getComposingText().clone();

    return result;
  }

  /**
   * Undoes one step. If syllables were chosen past the fixed words, the last such choice is
   * cancelled. If unfixed syllables remain, the spelling character just before activeCmpsStart
   * (the end of the last parsed syllable) is deleted. Otherwise total stays 0 and no candidates
   * are offered.
   */
  @Override
  public DecodingResponse cancel() {
    DecodingResponse result = new DecodingResponse();
    int total = 0;
    int fixedLen = mNativeDecoder.imGetFixedLen();
    int fixedSpsIdNum = mNativeDecoder.imGetFixedSpsIdNum();
    int fixedSpsStrLen = mNativeDecoder.imGetFixedSpsStrLen();
    int[] spls = mNativeDecoder.imGetSplStart();
    int splIdNum = spls[0];
    int activeCmpsStart = spls[splIdNum + 1];

    if (fixedLen < fixedSpsIdNum) {
      total = mNativeDecoder.imCancelLastChoiceOfNextSpl();
    } else if (fixedLen < splIdNum) {
      total = mNativeDecoder.imDelSearch(activeCmpsStart - 1, false, true);

      // For spls [2,0,2,5] and text "nihao", activeCmpsStart is 5 and the text becomes "niha".
      getComposingText().text =
          getComposingText().text.substring(0, (activeCmpsStart - 1))
              + getComposingText().text.substring(activeCmpsStart);

      List<Candidate> words = getComposingText().words;
      // When the deleted character sits exactly at the end of the fixed spelling, the last chosen
      // word is dropped as well.
      if (fixedSpsStrLen == (activeCmpsStart - 1)) {
        if (words != null && words.size() > 0) words.remove(words.size() - 1);
      }
    }
    mCandidateIterable.reset(total);
    result.wordCandidates = mCandidateIterable;

    String[] spls2 = mNativeDecoder.imGetNextSpls();
    List<Candidate> syllableCandidates;
    if (spls2 == null) {
      syllableCandidates = EMPTY_CANDIDATE_LIST;
    } else {
      syllableCandidates = convertToCandidateList(spls2);
    }
    result.syllableCandidates = syllableCandidates;

    calculateWordSyllable();
    calculateDeterminedSyllables();
    calculateUndeterminedSyllables();
    calculateNonDecoded();
    result.composingText = getComposingText().clone();

    return result;
  }
}
