/*
 * Decodes key sequences in which one key can stand for several letters, producing word candidates
 * and letter choices for each key, driven by the KeyMap and accept pattern passed in.
 * mComposingText holds the raw keys, their meta-key masks, letters fixed through chooseSyllable
 * and words fixed through chooseWord. Every search, delete or choose call ends in
 * decodeSuggestions. That method queries a lazily built SuggestMixer, refills wordCandidates,
 * recomputes undetermined syllables and builds letter choices for the next unconsumed key.
 * chooseWord and chooseSyllable index into the lists from the previous decode.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.content.Context;
import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyEventUtil;
import com.google.android.apps.inputmethod.core.StringUtil;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;
import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Decoder for Latin Slide Keyboard.
 */
public class LatinSlideDecoder extends AbstractLatinDecoder {
  private final List wordCandidates = Lists.newArrayList();
  private final List syllableCandidates = Lists.newArrayList();
  private final Pattern pattern;
  private final KeyMap keyMap;
  /**
   * Built on first use from the Latin IME's dictionaries, and null until then.
   */
  private SuggestMixer suggestMixer;

  /**
   * Creates a Slide Decoder.
   */
  public LatinSlideDecoder(
      ComposingTextFactory composingTextFactory, Pattern pattern, KeyMap keyMap) {
    this.mComposingTextFactory = composingTextFactory;
    this.pattern = pattern;
    this.keyMap = keyMap;
    this.suggestMixer = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean accept(String key) {
    return pattern.matcher(key).matches();
  }

  /**
   * Gets the suggestion mixer.
   */
  private SuggestMixer getSuggestMixer() {
    if (suggestMixer == null) {
      LatinIME latinIME = getLatinIME();
      // The main dictionary supplies the multi-key matches. The contacts, auto and user
      // dictionaries are added after it, and addDictionary skips any that are null.
      suggestMixer = new SuggestMixer(latinIME.getMainDictionary(), keyMap);
      suggestMixer.addDictionary(latinIME.getContactsDictionary());
      suggestMixer.addDictionary(latinIME.getAutoDictionary());
      suggestMixer.addDictionary(latinIME.getUserDictionary());
    }
    return suggestMixer;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize(Context context) {
    super.initialize(context);
    this.mComposingTextFactory.initialize(context);
    // Fetches the composing text once so that it exists before search and delSearch use
    // mComposingText directly.
    this.getComposingText();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse search(String inputText, List metaKeyMasks) {
    if (inputText == null) {
      throw new IllegalArgumentException();
    }
    mComposingText.text = inputText;

    // Masks are copied only when a different list object is passed. If the stored list itself were
    // passed, clear would empty it before addAll could copy from it.
    if (mComposingText.metaKeyMasks != metaKeyMasks) {
      mComposingText.metaKeyMasks.clear();
      if (metaKeyMasks != null) {
        mComposingText.metaKeyMasks.addAll(metaKeyMasks);
      }
    }

    return decodeSuggestions();
  }

  /**
   * Decodes suggestions.
   */
  private DecodingResponse decodeSuggestions() {
    String composingString = getComposingString();
    // Only the masks aligned with the tail of the keys are used, so letter case follows the keys
    // still being matched.
    List metaKeyMasksForComposingString = getMetaKeyMasksFor(composingString);

    wordCandidates.clear();

    List suggestions =
        getSuggestMixer().getSuggestions(composingString);
    Candidate correctionCandidate = null;
    String srcStr = null;
    if (suggestions == null || suggestions.size() == 0) {
      srcStr = composingString;
      Candidate candidate = new Candidate(composingString, null,
          Candidate.Type.RECOMMENDATION, wordCandidates.size());
      wordCandidates.add(candidate);
    } else {
      int index;
      String item;
      int conversionMode = StringUtil.calculateCaseConversionMode(metaKeyMasksForComposingString);
      for (index = 0; index < suggestions.size(); ++index) {
        item = (String) suggestions.get(index);
        item = StringUtil.convertCase(item, conversionMode);
        if (index == 0) {
          // The typed keys are turned into the letters the top suggestion matched, so the RAW
          // candidate shows letters rather than key characters. If the result equals the
          // suggestion, it is a plain recommendation instead.
          srcStr = extractMatchedText(item, composingString, metaKeyMasksForComposingString);
          if (srcStr.equals(item)) {
            Candidate candidate = new Candidate(srcStr, null,
                Candidate.Type.RECOMMENDATION, wordCandidates.size());
            wordCandidates.add(candidate);
          } else {
            Candidate candidate = new Candidate(srcStr, null,
                Candidate.Type.RAW, wordCandidates.size());
            wordCandidates.add(candidate);
            correctionCandidate = new Candidate(item, null,
                Candidate.Type.CORRECTION, wordCandidates.size());
            wordCandidates.add(correctionCandidate);
          }
        } else {
          Candidate candidate = new Candidate(item, null,
              Candidate.Type.RECOMMENDATION, wordCandidates.size());
          wordCandidates.add(candidate);
        }
      }
    }

    // When there are no suggestions, srcStr is the composing string itself.
    updateUndeterminedSyllables(srcStr);

    return createResponse(correctionCandidate);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse delSearch(int rawCodes) {
    if (rawCodes < 0) {
        throw new IllegalArgumentException();
      }
    String text = mComposingText.text;

    if (text.length() > 0) {
      // If anything is fixed, one delete drops all fixed syllables and words but keeps the keys.
      // Only with nothing fixed does it remove the last key and its mask.
      if (mComposingText.determinedSyllables.size() > 0 || mComposingText.words.size() > 0) {
        mComposingText.determinedSyllables.clear();
        mComposingText.words.clear();
      } else {
        int newLen = text.length() - 1;
        mComposingText.text = text.substring(0, newLen);
        // The mask list can be shorter than the text, so a mask is removed only when one exists at
        // that position.
        if (newLen < mComposingText.metaKeyMasks.size()) {
          mComposingText.metaKeyMasks.remove(newLen);
        }
      }
    }

    return decodeSuggestions();
  }

  /** {@inheritDoc} */
  @Override
  public void reset() {
    // mComposingText stays null until initialize has run, hence the check.
    if (mComposingText != null) {
        mComposingText.clear();
    }
    super.reset();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse chooseWord(int index) {
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    Candidate selectedWord = (Candidate) wordCandidates.get(index);
    mComposingText.words.add(selectedWord);
    // Removes as many fixed syllables from the front as the chosen word has letters, ignoring
    // apostrophes, capped at the number fixed. The word itself then advances the consume pointer
    // in getComposingString.
    int deleteLength = selectedWord.text.toString().replaceAll("'", "").length();
    if (deleteLength > mComposingText.determinedSyllables.size()) {
      deleteLength = mComposingText.determinedSyllables.size();
    }
    if (deleteLength > 0) {
      mComposingText.determinedSyllables.subList(0, deleteLength).clear();
    }
    return decodeSuggestions();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse chooseSyllable(int index) {
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    // readingText holds the letter offered by buildSyllableCandidates; adding it fixes that letter
    // for the next unconsumed key.
    Candidate syllableCandidate = (Candidate) syllableCandidates.get(index);
    String syllable = (String) syllableCandidate.readingText;
    mComposingText.determinedSyllables.add(syllable);
    return decodeSuggestions();
  }

  /**
   * Gets the composing string.
   */
  private String getComposingString() {
      StringBuilder builder = new StringBuilder();
      builder.append(mComposingText.getDeterminedSyllables());
      // Fixed words (without apostrophes) and fixed syllables each consume one key per character.
      // Example: text "4663", word "go" and syllable "o" give pointer 3, so the result is "o" plus
      // "3", i.e. "o3".
      int consumePointer = mComposingText.getDeterminedWords().replace("'", "").length();
      consumePointer += builder.length();
      if (consumePointer < mComposingText.text.length()) {
        builder.append(mComposingText.text.substring(consumePointer));
      }
      return builder.toString();
  }

  /**
   * Returns the corresponding sub list of {@code metaKeyMasks} which
   * matches the length of {@code composingString}.
   *
   */
  @SuppressWarnings("unchecked")
  private List getMetaKeyMasksFor(String composingString) {
      List metaKeyMasksForComposingString = null;
      // When the string is shorter than the mask list, the last masks are taken to match its tail.
      // Example: 5 masks and a 3-character string give the view over indices 2 to 4.
      if (composingString.length() >= mComposingText.metaKeyMasks.size()) {
        metaKeyMasksForComposingString = mComposingText.metaKeyMasks;
      } else {
        int startIndex = mComposingText.metaKeyMasks.size() - composingString.length();
        int endIndex = mComposingText.metaKeyMasks.size();
        metaKeyMasksForComposingString = mComposingText.metaKeyMasks.subList(startIndex, endIndex);
      }
      return metaKeyMasksForComposingString;
  }

  /**
   * Sets the undetermined syllables.
   */
  private void updateUndeterminedSyllables(String srcStr) {
    mComposingText.undeterminedSyllables.clear();
    if (!TextUtils.isEmpty(srcStr)) {
      // Letters already fixed as syllables are skipped from the front of srcStr, and apostrophes
      // are dropped. This leaves one entry for each remaining letter.
      for (char c : srcStr.substring(mComposingText.determinedSyllables.size()).toCharArray()) {
        if (c != '\'') {
          mComposingText.undeterminedSyllables.add(String.valueOf(c));
        }
      }
    }
  }

  /**
   * Creates and inits response.
   */
  private DecodingResponse createResponse(Candidate correctionCandidate) {
    DecodingResponse response = new DecodingResponse();

    response.wordCandidates = wordCandidates;
    if (mIsSpellCorrectionEnabled) {
        response.correctionWordCandidate = correctionCandidate;
    }

    buildSyllableCandidates();
    response.syllableCandidates = syllableCandidates;
    response.composingText = mComposingText.clone();
    return response;
  }

  /** Updates completion list. */
  private void buildSyllableCandidates() {
    syllableCandidates.clear();

    // Same pointer as in getComposingString: the first key not covered by fixed words or
    // syllables.
    int consumePointer = mComposingText.getDeterminedSyllables().length() +
        mComposingText.getDeterminedWords().replace("'", "").length();

    if (consumePointer < mComposingText.text.length()) {
      char nextKey = mComposingText.text.charAt(consumePointer);
      List metaKeyMasks = mComposingText.metaKeyMasks;
      // Shift counts only when a mask was recorded for that key; otherwise captions are requested
      // unshifted.
      boolean shiftPressed = (consumePointer < metaKeyMasks.size())
          ? KeyEventUtil.isShiftPressed((Integer) metaKeyMasks.get(consumePointer)) : false;
      char[] captionList = keyMap.getKeyCaptions(nextKey, shiftPressed);
      for (char c : captionList) {
        // The text is null and the letter goes in readingText, which chooseSyllable reads back.
        Candidate newCandidate = new Candidate(null, String.valueOf(c),
            Candidate.Type.RECOMMENDATION, Integer.valueOf(syllableCandidates.size()));
        syllableCandidates.add(newCandidate);
      }
    }
  }

  /**
   * Gets the ComposingTextFactory.
   */
  @Override
  protected ComposingTextFactory getComposingTextFactory() {
    return mComposingTextFactory;
  }

  /**
   * Extracts the matched text of a suggestion for an input. The result is
   * smallest string that can be used as a initial piece of the input when
   * composing words.
   *
   */
  protected String extractMatchedText(
      String suggestion, String input, List metaKeyMasks) {
    // Walks input and suggestion together. Letters and apostrophes in the input must match
    // exactly, other keys take the suggestion's letter cased by their shift mask, and an
    // apostrophe in the suggestion is copied without using up an input key. On the first letter
    // mismatch, or when the suggestion runs out, the rest of the input is appended as typed.
    // Example: input "don3" with suggestion "don't" gives d, o, n, an inserted apostrophe, then 3
    // as "t", producing "don't".
    if (input != null) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0, j = 0; i < input.length(); ++i, ++j) {
        char c = input.charAt(i);
        if (j >= suggestion.length()) {
          builder.append(input.substring(i));
          break;
        }
        char s = suggestion.charAt(j);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c == '\'')) {
          if (c != s) {
            if (s == '\'') {
              builder.append(s);
              // Decrementing i keeps the same input key for the next suggestion character while j
              // advances.
              --i;
              continue;
            }
            builder.append(input.substring(i));
            break;
          }
          builder.append(s);
        } else {
          if (s == '\'') {
            builder.append(s);
            --i;
            continue;
          }
          int metaKeyMask = 0;
          if (metaKeyMasks != null && i < metaKeyMasks.size()) {
            metaKeyMask = (Integer) metaKeyMasks.get(i);
          }
          builder.append(KeyEventUtil.isShiftPressed(metaKeyMask)
              ? Character.toUpperCase(s) : Character.toLowerCase(s));
        }
      }
      return builder.toString();
    } else {
      return null;
    }
  }
}
