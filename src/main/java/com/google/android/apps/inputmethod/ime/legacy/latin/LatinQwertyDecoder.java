/*
 * Decodes typed Latin letters on a QWERTY layout into word candidates using the Android Latin
 * suggestion engine. search and delSearch update the shared composing text and run
 * decodeComposingText. That method feeds each lowercased character and its neighbouring keys to a
 * WordComposer, asks the Latin IME for suggestions and rebuilds wordCandidates with the typed text
 * first. chooseWord reads from that same list, so it depends on a preceding decode; it records the
 * chosen word and keeps the untyped remainder as nonDecoded.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.view.View;

import com.android.inputmethod.latin.WordComposer;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.StringUtil;
import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Qwerty Decoder For Latin.
 */
public class LatinQwertyDecoder extends AbstractLatinDecoder {
  /**
   * matches() must consume the whole key string, so only a single ASCII letter is accepted.
   */
  private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]");
  private final List wordCandidates = Lists.newArrayList();
  private final List syllableCandidates = Lists.newArrayList();
  private LatinQwertyKeyMap keyMap = new LatinQwertyKeyMap();
  private WordComposer composer = null;
  /**
   * Created on first use from the decoder's context; it is only passed to the suggestion call.
   */
  private View placeholderView = null;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean accept(String key) {
    return letterPattern.matcher(key).matches();
  }

  /**
   * Gets composer.
   */
  private WordComposer getComposer() {
    if (composer == null) {
      composer = new WordComposer();
    }
    return composer;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse delSearch(int rawCodes) {
	if (rawCodes < 0) {
        throw new IllegalArgumentException();
    }
    ComposingText composingText = getComposingText();
    String text = composingText.text;
    // After the characters are removed, the whole remaining text is decoded again from scratch.
    text = StringUtil.deleteCharSafely(text, rawCodes);
    composingText.text = text;
    
    return decodeComposingText(composingText);
  }

  /**
   * Gets the placeholder view for searching candidates.
   */
  private View getPlaceholderView() {
    if (placeholderView == null) {
      placeholderView = new View(getContext());
    }
    return placeholderView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset() {
    getComposer().reset();
    ComposingText composingText = getComposingText();
    composingText.clear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse chooseWord(int index) {
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    DecodingResponse response = new DecodingResponse();

    // index must refer to the candidates of the latest decode; a value past the end of the list
    // makes get throw.
    Candidate selectedWord = (Candidate) wordCandidates.get(index);

    ComposingText composingText = getComposingText();
    composingText.words.add(selectedWord);
    composingText.determinedSyllables.clear();
    composingText.undeterminedSyllables.clear();

    // Apostrophes are dropped before measuring, because typed text holds only letters. Example:
    // choosing "don't" for typed "dontgo" gives length 4, leaving "go" as nonDecoded.
    int deleteLength = selectedWord.text.toString().replaceAll("'", "").length();
    // Clamped so substring cannot run past the typed text when the chosen word is longer than it.
    if (deleteLength > composingText.text.length()) {
      deleteLength = composingText.text.length();
    }
    composingText.nonDecoded = composingText.text.substring(deleteLength);
    
    wordCandidates.clear();
    response.wordCandidates = wordCandidates;
    syllableCandidates.clear();
    response.syllableCandidates = syllableCandidates;

    response.composingText = composingText.clone();

    return response;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DecodingResponse search(String str, List metaKeyMasks) {
    if (str == null) {
      throw new IllegalArgumentException();
    }
    ComposingText composingText = getComposingText();
    composingText.text = str;
    return decodeComposingText(composingText);
  }

  /**
   * Decodes the input {@link ComposingText}.
   */
  private DecodingResponse decodeComposingText(ComposingText composingText) {
    DecodingResponse response = null;
    String srcStr = composingText.text;

    WordComposer localComposer = getComposer();
    // Reset on every decode so that only the current text is fed in.
    localComposer.reset();
    for (int i = 0; i < srcStr.length(); i++) {
      char lowerChar = Character.toLowerCase(srcStr.charAt(i));
      localComposer.add(lowerChar, keyMap.getAdjacentCodes(lowerChar));
    }
    Candidate correctionCandidate = null;

    List suggestions =
        getLatinIME().getSuggestions(localComposer, getPlaceholderView());

    wordCandidates.clear();

    // With no suggestions, the raw text becomes the only candidate.
    if (suggestions == null || suggestions.size() == 0) {
      Candidate inputText =
          new Candidate(srcStr, null, Candidate.Type.RECOMMENDATION, wordCandidates.size());
      wordCandidates.add(inputText);
    } else {
      int index;
      String item;
      // The case mode is derived once from the typed text and applied to each suggestion before it
      // is compared with that text.
      int conversionMode = StringUtil.calculateCaseConversionMode(srcStr);
      for (index = 0; index < suggestions.size(); index++) {
        item = ((CharSequence) suggestions.get(index)).toString();
        item = StringUtil.convertCase(item, conversionMode);
        // If the top suggestion equals the typed text, it is a plain recommendation. Otherwise the
        // typed text goes first as RAW and the suggestion follows as CORRECTION, so later
        // suggestions start at index 2.
        if (index == 0) {
          if (srcStr.equals(item)) {
            Candidate candidate =
                new Candidate(item, null, Candidate.Type.RECOMMENDATION, wordCandidates.size());
            wordCandidates.add(candidate);
          } else {
            Candidate candidate =
                new Candidate(srcStr, null, Candidate.Type.RAW, wordCandidates.size());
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

    response = new DecodingResponse();
    response.wordCandidates = wordCandidates;
    // The correction is exposed separately only when spell correction is on; wordCandidates
    // contains it either way.
    if (mIsSpellCorrectionEnabled) {
      response.correctionWordCandidate = correctionCandidate;
    }
    response.syllableCandidates = syllableCandidates;
    composingText.determinedSyllables.clear();
    composingText.undeterminedSyllables.clear();
    // The whole text becomes one undetermined syllable; empty text leaves none.
    if (srcStr.length() > 0) {
      composingText.undeterminedSyllables.add(srcStr);
    }
    response.composingText = composingText.clone();

    return response;
  }
}
