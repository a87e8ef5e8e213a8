/*
 * Extends the English HMM decode processor for T9 keypads. onHandleEvent filters keys first: the
 * symbol key ends composing and shows a fixed symbol list, and space with nothing composed clears
 * candidates. It also swallows "1" and makes "0" either commit the composition or insert a space;
 * every other key goes to the parent handler. decodeKeyEvent maps T9 keys through T9KeyMapping
 * into key data and scores for the HMM engine wrapper, appending to the reading text. Reading-text
 * candidates are always shown, and a user tap on a valid token candidate narrows the decode.
 */
package com.google.android.apps.inputmethod.libs.english.ime;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.libs.hmm.T9KeyMapping;

import java.util.regex.Pattern;

import unnamed.CandidateList;
import unnamed.HmmEngineFactory;
import unnamed.PooledKeyEvent;
import unnamed.KeyIntention;
import unnamed.MetaStateUtil;
import unnamed.TextCandidate;

/**
 * Processor class that decodes with an HMM engine to produce English T9 text input.
 */
public class EnglishT9HmmDecodeProcessor extends EnglishHmmDecodeProcessor {
  /**
   * Symbols in the order they are offered as candidates; the static block copies them into
   * symbolCandidates.
   */
  private static final String[] symbolChars = {
      "@", ".", ",", "?", "!", "~", ":", ";", "'", "\"", "`", "#", "$", "%", "^", "&", "*", "(",
      ")", "-", "_", "=", "+", "/", "\\", "|", "[", "]", "{", "}", "<", ">"
  };
  /**
   * Shared by every instance and filled once in the static initializer; each symbol key press
   * hands out a fresh iterator over it.
   */
  private static CandidateList symbolCandidates = new CandidateList();
  /**
   * matches() needs the whole string to fit, so only a single ASCII letter or digit 2 to 9
   * qualifies: "a" and "7" match, while "1", "0" and "ab" do not.
   */
  private static final Pattern t9KeyPattern = Pattern.compile("[a-zA-Z2-9]");

  static {
    // Candidates shown when the symbol key (-10021) is pressed; built once and shared.
    symbolCandidates.addAll(symbolChars);
  }

  @Override
  protected boolean shouldShowReadingTextCandidates() {
    return true;
  }

  @Override
  protected boolean allowsComposing(EditorInfo editorInfo) {
    return true;
  }

  @Override
  protected boolean onHandleEvent(PooledKeyEvent event) {
    boolean result = false;
    KeyData primaryKeyData = event.keyData[0];

    // Composition is finished before the symbol list replaces the candidates, and the key is
    // reported as handled.
    if (primaryKeyData.keyCode == -10021) {
      onFinishComposing();
      result = true;
      updateTextCandidates(symbolCandidates.iterator());
    } else if (primaryKeyData.keyCode == 62 /* space key code */ && !isComposing() &&
        hasTextCandidates()) {
      // Only space with empty composing buffer will clear candidates.
      updateTextCandidates(null);
    } else {
      // Only DECODE keys carrying string data are checked for the "1" and "0" special cases; any
      // other key goes straight to the parent.
      if (primaryKeyData.intention == KeyIntention.DECODE &&
          (primaryKeyData.data instanceof String)) {
        String value = (String) primaryKeyData.data;
        if ("1".equals(value)) {
          return true; // The "1" key is ignored.
        }
        if ("0".equals(value)) {
          if (!commitComposing()) {
            // Nothing was committed, so the "0" key inserts a space.
            commitText(" ");
          }
          return true;
        }
      }
      // The space branch above leaves result false, so clearing candidates still reports the event
      // as unhandled.
      result = super.onHandleEvent(event);
    }

    return result;
  }

  @Override
  protected boolean isT9Key(KeyData keyData) {
    // Null or non-string data fails the instanceof test, so such keys are never T9 keys.
    return (keyData.data instanceof String)
        && t9KeyPattern.matcher((String) keyData.data).matches();
  }

  @Override
  protected boolean decodeKeyEvent(PooledKeyEvent event) {
    KeyData keyData = event.keyData[0];
    boolean result;
    // A DECODE key with a T9 mapping appends only the first mapped key's data to the reading text.
    // The engine receives the whole mapped array, with per-entry scores from mapScores. Other keys
    // go to the parent.
    if (keyData.intention == KeyIntention.DECODE &&
        T9KeyMapping.containsKey(keyData)) {
      KeyData[] mappedKeyData =
          T9KeyMapping.mapKeyData(keyData, MetaStateUtil.convert(event.metaState));
      readingText.append(mappedKeyData[0].data);

      float[] scores = T9KeyMapping.mapScores(keyData);
      result = mHmmEngineWrapper.input(mappedKeyData, scores, event.metaState);
    } else {
      result = super.decodeKeyEvent(event);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean onSelectReadingTextCandidate(TextCandidate candidate, boolean fromUser) {
    boolean candidateSelected = false;
    // Programmatic selections always return false. A user tap takes effect only if the engine
    // accepts the candidate and a composition is active; the engine then narrows to that token and
    // the decode result is refreshed.
    if (fromUser) {
      if (mHmmEngineWrapper.isValidTokenCandidate(candidate) && isComposing()) {
        mHmmEngineWrapper.selectTokenCandidate(candidate);
        refreshDecodeResult();
        candidateSelected = true;
      }
    }
    return candidateSelected;
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    // Widens the parent's filter to take in the symbol key, which onHandleEvent then turns into
    // symbol candidates.
    return super.shouldHandle(event) || (event.keyData[0].keyCode == -10021);
  }

  @Override
  protected HmmEngineInterface createHmmEngine() {
    return HmmEngineFactory.getInstance(mContext).createEngine();
  }
}
