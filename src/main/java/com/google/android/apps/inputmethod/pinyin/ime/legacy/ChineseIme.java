/*
 * Shared input logic for the Chinese keyboards. Subclasses supply the composing `engine`. This
 * class adds a prediction engine, reads the prediction and traditional-input preferences, and
 * handles the apostrophe syllable separator. `initialize` must run before `updatePredictions`,
 * because it creates the prediction engine and gives `composingState` a fresh input state;
 * `onActivate` re-reads the preference flags on every activation. Predictions are computed from
 * the text before the cursor and shown by installing `composingState` as `activeState`.
 */
package com.google.android.apps.inputmethod.pinyin.ime.legacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.legacy.LegacyIme;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

import java.util.List;

import unnamed.Candidate;
import unnamed.ChineseConverter;
import unnamed.ComposingState;
import unnamed.ImeConfig;
import unnamed.InputStateBuilder;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.StringResourceIds;
import unnamed.TextNormalizer;

/**
 * Ime implementation for Chinese (Pinyin and Stroke).
 */
public abstract class ChineseIme extends LegacyIme {
  /**
   * Reused for every prediction list: `updatePredictions` replaces its candidates and makes it the
   * active state instead of allocating a new state.
   */
  private final ComposingState composingState;
  private ChineseConverter traditionalConverter;
  private boolean traditionalInputEnabled;
  private boolean predictionEnabled;
  private IHmmEngineWrapper hmmEngine;

  protected ChineseIme() {
    composingState = new ComposingState();
  }

  @Override
  public synchronized void initialize(
      Context context, ImeConfig config, IImeDelegate delegate) {
    super.initialize(context, config, delegate);
    hmmEngine = new EngineEventLogger(PinyinHmmEngineFactory.getInstance(context).getEngine());
    composingState.inputState = new InputStateBuilder().build();
  }

  @Override
  public void onActivate(EditorInfo info) {
    super.onActivate(info);

    predictionEnabled = mPreferences.getBooleanPref(
        StringResourceIds.pref_key_chinese_prediction);
    traditionalInputEnabled = mPreferences.getBooleanPref(
        StringResourceIds.pref_key_chinese_traditional_input);
    // The converter is fetched the first time traditional input is on and is kept afterward, even
    // if the preference is later turned off.
    if (traditionalInputEnabled && (traditionalConverter == null)) {
      traditionalConverter = ChineseConverter.getInstance(mContext);
    }
  }

  @Override
  protected boolean isPredictionEnabled() {
    return predictionEnabled;
  }

  @Override
  protected boolean hasSelectedCandidates() {
    return activeState != null && activeState.inputState.hasSelection();
  }

  @Override
  protected void updatePredictions() {
    highlightedCandidate = null;
    // Up to three characters before the cursor serve as the prediction context; with none, the
    // candidate area is cleared and `activeState` is left as it was.
    CharSequence text = mImeDelegate.getTextBeforeCursor(3, 0);
    if (TextUtils.isEmpty(text)) {
      mImeDelegate.textCandidatesUpdated(false);
      return;
    }

    if (traditionalInputEnabled) {
      text = traditionalConverter.convert(text.toString());
    }

    hmmEngine.setTextBeforeCursor(text.toString());

    List<Candidate> candidates = hmmEngine.getPredictions();
    // The engine is reset as soon as the list has been read, before the list is rewritten below.
    hmmEngine.reset();
    // Copy each prediction without its fourth constructor argument.
    for (int i = 0; i < candidates.size(); i++) {
      Candidate tmp = candidates.get(i);
      candidates.set(i, new Candidate(
            tmp.text, tmp.readingText, tmp.type, null));
    }
    if (traditionalInputEnabled) {
      traditionalConverter.convertCandidates(candidates);
    }
    // An empty result also clears the candidate area and leaves `activeState` unchanged.
    if (candidates.size() == 0) {
      mImeDelegate.textCandidatesUpdated(false);
      return;
    }

    composingState.candidates = candidates;
    activeState = composingState;
    showCandidates();
    mImeDelegate.setReadingTextCandidates(null);
    mImeDelegate.textCandidatesUpdated(true);
  }

  @Override
  protected boolean handleCharacterKey(KeyData data, int primaryCode) {
    String key = (String) data.data;
    // A nonzero `primaryCode`, or a key the composing engine rejects, is normalized and committed
    // directly instead of entering composition.
    if (primaryCode != 0 || !engine.accept(key)) {
      key = TextNormalizer.normalize(key);
      return commitRawText(key);
    }
    return super.handleCharacterKey(data, primaryCode);
  }

  @Override
  protected boolean isSeparatorKey(KeyData data) {
    // An apostrophe counts as a separator only while there is uncommitted input and no candidate
    // is selected.
    return activeState != null && activeState.inputState.input.length() > 0
        && !hasSelectedCandidates() && "'".equals(data.data);
  }

  @Override
  protected boolean appendSeparator(KeyData data, int primaryCode) {
    boolean toSearch = false;
    if (activeState != null) {
      // The key is reported as handled whenever a state exists, even when the apostrophe is
      // dropped as a repeat.
      toSearch = true;
      // Avoid continuous apostrophes.
      if (!activeState.inputState.input.endsWith("'")) {
        // Example: input "xian" becomes "xian'" and is searched again with `primaryCode` appended
        // to `positions`; input that already ends in "'" stays as it is, and nothing is redrawn.
        String syllableStr = activeState.inputState.input + data.data.toString();
        List<Integer> positions = activeState.inputState.positions;
        positions.add(primaryCode);
        activeState = engine.search(syllableStr, positions);

        showCandidates();
        updateComposingText();
      }
    }
    return toSearch;
  }
}
