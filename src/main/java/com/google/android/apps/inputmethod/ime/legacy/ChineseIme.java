/*
 * Adds Chinese behavior to the legacy input method: prediction once a composition is fully
 * determined, full-width commit of keys the decoder rejects, and "'" as a syllable separator.
 * onActivate re-reads the prediction preference on each activation. doPrediction and the separator
 * handler both replace mLastDecodingResponse, which isInPredicting and isReadingTextSeparatorKey
 * read. They then refresh the candidate iterator before notifying the delegate.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.inputmethod.pinyin.R;

import java.util.List;

public abstract class ChineseIme extends LegacyIme {
  private boolean predictionEnabled;

  @Override
  public void onActivate(EditorInfo info) {
    super.onActivate(info);
    // Read again on every activation, so a preference change takes effect at the next activation.
    predictionEnabled = mPreferences.getBoolean(R.string.pref_key_chinese_prediction);
  }

  @Override
  protected boolean isPredictionEnabled() {
    return predictionEnabled;
  }

  @Override
  protected boolean isInPredicting() {
    // Prediction state means the previous response exists and its composing text is fully
    // determined.
    return mLastDecodingResponse != null
        && mLastDecodingResponse.composingText.isFullyDetermined();
  }

  @Override
  protected void doPrediction() {
    this.mCurrentTextCandidate = null;
    // Only up to three characters before the cursor form the prediction context; a null result
    // skips prediction and leaves the current candidate cleared.
    CharSequence precedingText = mImeDelegate.getTextBeforeCursor(3, 0);
    if (precedingText != null) {
      this.mLastDecodingResponse = mDecoder.predict(precedingText.toString());
      updateTextCandidatesIterator();
      // An empty prediction drops the response, so isInPredicting and the separator check then see
      // no composition.
      if (!this.mLastDecodingResponse.wordCandidates.iterator().hasNext()) {
        this.mLastDecodingResponse = null;
      } else {
        this.mCurrentTextCandidate = null;
        mImeDelegate.textCandidatesUpdated(true);

        mImeDelegate.setReadingTextCandidates(mLastDecodingResponse.syllableCandidates);
      }
    }
  }

  @Override
  protected boolean handleToDecodingKey(KeyData keyData, int metaKeyState) {
    String data = (String) keyData.data;
    // Keys with any meta state, or data the decoder rejects, are committed at once as full-width
    // text instead of being decoded.
    if (metaKeyState != 0 || !mDecoder.accept(data)) {
      return handleToCommitText(FullWidthCharConverter.getFullWidthString(data));
    }
    return super.handleToDecodingKey(keyData, metaKeyState);
  }

  /**
   * Tests whether the keyData is the reading text separator. "'" is always treated as the reading
   * text separator in Chinese if it is not the first character of the composing text.
   */
  @Override
  protected boolean isReadingTextSeparatorKey(KeyData keyData, int metaKeyState) {
    return mLastDecodingResponse != null
        && mLastDecodingResponse.composingText.text.length() > 0
        && !isInPredicting()
        && "'".equals(keyData.data);
  }

  /**
   * Handles the reading text separator.
   */
  @Override
  protected boolean handleReadingTextSeparatorKey(KeyData keyData, int metaKeyState) {
    if (mLastDecodingResponse == null) {
      return false;
    }

    if (!mLastDecodingResponse.composingText.text.endsWith("'")) {
      // Prevents continuous "'" key inputs.
      String text = mLastDecodingResponse.composingText.text + keyData.data.toString();
      // The previous response's mask list is extended in place with this key's meta state and
      // passed to search along with the extended text.
      List metaKeyMasks = mLastDecodingResponse.composingText.metaKeyMasks;
      metaKeyMasks.add(metaKeyState);
      mLastDecodingResponse = mDecoder.search(text, metaKeyMasks);
      updateTextCandidatesIterator();
      updateImeDelegate();
    }

    // Returns true even when a repeated separator is ignored, so the key is still consumed.
    return true;
  }
}
