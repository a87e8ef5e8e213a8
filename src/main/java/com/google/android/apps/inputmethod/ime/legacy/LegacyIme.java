package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.IIme;
import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.IUserMetrics;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.SelectionChangeTracker;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles key inputs and text composing.
 */
public class LegacyIme implements IIme {

  /**
   * The context the IME runs in.
   */
  protected Context mContext;

  /**
   * The delegate to the input method service.
   */
  protected IImeDelegate mImeDelegate;

  /**
   * The user's preferences.
   */
  protected Preferences mPreferences;

  /**
   * Engine to do decoding.
   */
  protected IDecoder mDecoder;

  protected ImeDef mImeDef;

  /**
   * A wrapper which records the last composing result. Stored to help to handle
   * candidate selecting and deleting.
   */
  protected DecodingResponse mLastDecodingResponse;

  protected IUserMetrics mUserMetrics;

  protected Iterator mTextCandidateIterator;

  /**
   * The current text candidate. The candidate will be selected if the user
   * presses the 'select_current_text_candidate' key or finishes the input.
   * This field can be null.
   */
  protected Candidate mCurrentTextCandidate;

  private boolean mShowingPunctuationCandidates;
  private int mCandidateSelectionCount;

  /**
   * Checks run in order and the first match wins, so a key that fits several tests goes to the
   * earliest. Returning false leaves the key unconsumed.
   */
  @Override
  public boolean handle(KeyData data, int metaKeyMask) {
    if (!isValidKey(data, metaKeyMask)) {
      return false;
    }

    if (handleCustomizedKey(data, metaKeyMask)) {
      return true;
    }

    return
        isModifierKey(data, metaKeyMask) ? handleModifierKey(data, metaKeyMask) :
        isDelKey(data, metaKeyMask) ? handleDelKey(data, metaKeyMask) :
        isEnterKey(data, metaKeyMask) ? handleEnterKey(data, metaKeyMask) :
        isReadingTextSeparatorKey(data, metaKeyMask) ?
            handleReadingTextSeparatorKey(data, metaKeyMask) :
        isSelectCurrentTextCandidateKey(data, metaKeyMask) ?
            handleSelectCurrentTextCandidateKey(data, metaKeyMask) :
        isDpadKey(data, metaKeyMask) ? handleDpadKey(data, metaKeyMask) :
        isToDecodingKey(data, metaKeyMask) ? handleToDecodingKey(data, metaKeyMask) :
        handleToCommitKey(data, metaKeyMask);
  }

  /**
   * Any composition is committed before punctuation candidates appear. The flag lets a later
   * delete key clear them.
   */
  protected boolean handleCustomizedKey(KeyData data, int metaKeyMask) {
    switch (data.keyCode) {
      case -10021:  // Shows punctuation candidates.
        finishComposing();
        mShowingPunctuationCandidates = showPunctuationCandidates();
        return true;
    }
    return false;
  }

  protected boolean isValidKey(KeyData data, int metaKeyMask) {
    return data != null;
  }

  /**
   * Checks whether the key is a modifier key.
   *
   * @return True if the key is a modifier key.
   */
  protected boolean isModifierKey(KeyData data, int metaKeyMask) {
    // Besides the system modifier keys, two custom key codes count as modifiers.
    return KeyEvent.isModifierKey(data.keyCode) || data.keyCode == -10012
        || data.keyCode == -10013;
  }

  /**
   * Handles modifier key event.
   *
   * @return True if the event is consumed entirely in this method.
   */
  protected boolean handleModifierKey(KeyData data, int metaKeyMask) {
    return false;
  }

  /**
   * Checks whether the key is a d pad key.
   *
   * @return True if the key is a d pad key.
   */
  protected boolean isDpadKey(KeyData data, int metaKeyMask) {
    return data.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        || data.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        || data.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        || data.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        || data.keyCode == KeyEvent.KEYCODE_DPAD_UP;
  }

  /**
   * Handles d pad key event.
   *
   * @return True if the event is consumed entirely in this method.
   */
  protected boolean handleDpadKey(KeyData data, int metaKeyMask) {
    // A pending prediction is committed, but the key still returns false so normal cursor movement
    // happens.
    if (isInPredicting()) {
      commitComposing(IUserMetrics.CommitReason.UNKNOWN);
    }
    return false;
  }

  /**
   * Finishes all the compositions by commiting the current composing text to
   * the result.
   */
  @Override
  public void finishComposing() {
    // finishInput is true here so that selecting the current candidate does not start a new
    // prediction.
    if (mCurrentTextCandidate != null) {
      selectTextCandidateOnly(mCurrentTextCandidate, true, true);
    } else {
      commitComposing(IUserMetrics.CommitReason.FINISH_INPUT);
    }
  }

  /**
   * Commits all the composing text into result, clears the tool variables.
   *
   * @return true if commitText() is called.
   */
  private boolean commitComposing(IUserMetrics.CommitReason commitReason) {
    // Returns true whenever a decoding response existed, even if the committed string is empty.
    // State is reset in every case.
    boolean stringCommited = false;
    if (mLastDecodingResponse != null) {
      CharSequence chosenStringToCommit =
          mLastDecodingResponse.composingText.getComposingStringToCommit();
      // Metrics are recorded only for a non-empty commit. The selection count is reported once and
      // then cleared, so it covers only this composition.
      if (mUserMetrics != null && chosenStringToCommit.length() > 0) {
        mUserMetrics.trackCommitText(
            commitReason,
            mLastDecodingResponse.composingText.text.length(),
            chosenStringToCommit.length());
        mUserMetrics.trackFinishReason(IUserMetrics.FinishReason.COMMITTED);
        if (mCandidateSelectionCount > 0) {
          mUserMetrics.trackCandidateSelectionTimes(mCandidateSelectionCount);
          mCandidateSelectionCount = 0;
        }
      }
      mImeDelegate.commitText(chosenStringToCommit);
      mImeDelegate.setComposingText("");
      mDecoder.reset();
      stringCommited = true;
    }

    resetComposingState();
    return stringCommited;
  }

  /**
   * Clears both the word and reading candidate displays along with the stored state.
   */
  private void resetComposingState() {
    mLastDecodingResponse = null;
    mTextCandidateIterator = null;
    mCurrentTextCandidate = null;
    mShowingPunctuationCandidates = false;

    mImeDelegate.textCandidatesUpdated(false);
    mImeDelegate.setReadingTextCandidates(null);
  }

  /**
   * Aborts all the composing without commiting the composing string.
   */
  @Override
  public void abortComposing() {
    // Cancellation is counted only when there was visible composing text, and only then is the
    // selection count reset.
    if (mUserMetrics != null && mLastDecodingResponse != null
        && !TextUtils.isEmpty(mLastDecodingResponse.composingText.text)) {
      mUserMetrics.trackFinishReason(IUserMetrics.FinishReason.CANCELLED);
      mCandidateSelectionCount = 0;
    }
    mImeDelegate.setComposingText("");
    mDecoder.reset();
    resetComposingState();
  }

  /**
   * Callers must ensure mLastDecodingResponse is non-null. A correction candidate wins over the
   * first word candidate. It uses a fresh iterator, so paging through mTextCandidateIterator is
   * not disturbed.
   */
  private Candidate getBestCandidate() {
    if (mLastDecodingResponse.wordCandidates != null) {
      if (mLastDecodingResponse.correctionWordCandidate != null) {
        return mLastDecodingResponse.correctionWordCandidate;
      } else {
        Iterator iterator = mLastDecodingResponse.wordCandidates.iterator();
        if (iterator.hasNext()) {
          return (Candidate) iterator.next();
        }
      }
    }
    return null;
  }

  /**
   * Gets the index of a candidate.
   *
   * @return The index of the specified candidate. -1 if the candidate has no index.
   */
  private int getCandidateIndex(Candidate candidate) {
    // A non-null data value must be an Integer.
    return (candidate.data != null) ? ((Integer) candidate.data).intValue() : -1;
  }

  /**
   * Selects a text candidate, fills all the composing text and result, and
   * updates the iterator. When {@code commitPredictionOnly} is
   * <code>false</code>, the candidate only becomes the current text candidate.
   */
  @Override
  public void selectTextCandidate(Candidate candidate, boolean commitPredictionOnly) {
    selectTextCandidateOnly(candidate, commitPredictionOnly, false);
  }

  /**
   * @param finishInput If true, prediction will not be triggered.
   */
  protected void selectTextCandidateOnly(
      Candidate candidate, boolean commitPredictionOnly, boolean finishInput) {
    // There are three cases: only marking the candidate as current; committing a candidate the
    // decoder did not produce (no response, or data not an Integer, tracked with index -1); or
    // passing the choice to the decoder.
    if (!commitPredictionOnly) {
      mCurrentTextCandidate = candidate;
    } else if (mLastDecodingResponse == null
        || !(candidate.data instanceof Integer)) {
      commitComposing(IUserMetrics.CommitReason.SELECT_CANDIDATE);
      if (!TextUtils.isEmpty(candidate.text)) {
        mImeDelegate.commitText(candidate.text);
      }
      if (mUserMetrics != null) {
        mUserMetrics.trackSelectCandidate(candidate, IUserMetrics.CandidateType.TEXT, -1, false);
      }
    } else {
      // These values are captured before the decoder call, because choosing replaces
      // mLastDecodingResponse.
      boolean predicting = isInPredicting();
      int candidateIndex = getCandidateIndex(candidate);
      boolean isTopCandidate = candidate.equals(getBestCandidate());

      if (predicting) {
        mLastDecodingResponse = mDecoder.choosePrediction((Integer) candidate.data);
      } else {
        mLastDecodingResponse = mDecoder.chooseWord((Integer) candidate.data);
      }
      updateTextCandidatesIterator();

      if (mUserMetrics != null) {
        mUserMetrics.trackSelectCandidate(
            candidate,
            predicting ? IUserMetrics.CandidateType.PREDICT : IUserMetrics.CandidateType.TEXT,
            candidateIndex, isTopCandidate);
        // Only word selections count toward the per-composition selection total. Predictions do
        // not.
        if (!predicting) {
          mCandidateSelectionCount++;
        }
      }

      // A null response from the decoder leaves the display as it was.
      if (mLastDecodingResponse != null) {
        if (mLastDecodingResponse.composingText.isFullyDetermined()) {
          commitComposing(
              finishInput
              ? IUserMetrics.CommitReason.FINISH_INPUT : IUserMetrics.CommitReason.SELECT_CANDIDATE);
          // Prediction follows a commit only when it is enabled and the input is not being
          // finished.
          if (isPredictionEnabled() && !finishInput) {
            doPrediction();
          }
        } else {
          updateImeDelegate();
        }
      }
    }
  }

  /**
   * Requires a non-null mLastDecodingResponse. The best candidate becomes the current one on every
   * update.
   */
  protected void updateImeDelegate() {
    mCurrentTextCandidate = getBestCandidate();
    CharSequence chosenStringToShow = mLastDecodingResponse.composingText.getComposingStringToDisplay();
    // Displays the chosen string.
    mImeDelegate.setComposingText(chosenStringToShow);
    mImeDelegate.textCandidatesUpdated(mTextCandidateIterator != null && mTextCandidateIterator.hasNext());
    mImeDelegate.setReadingTextCandidates(mLastDecodingResponse.syllableCandidates);
  }

  protected boolean isPredictionEnabled() {
    return false;
  }

  protected boolean isInPredicting() {
    return false;
  }

  protected void doPrediction() {
    // Do nothing.
  }

  /**
   * A prediction shown after a commit does not count as composing.
   */
  protected boolean isInComposing() {
    return mLastDecodingResponse != null && !isInPredicting();
  }

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean selected) {
    // Deselection is ignored. Data must be an Integer index, and the decoder is expected to return
    // a non-null response.
    if (selected) {
      int candidateIndex = getCandidateIndex(candidate);
      mLastDecodingResponse = mDecoder.chooseSyllable((Integer) candidate.data);
      updateTextCandidatesIterator();
      if (mLastDecodingResponse.composingText.isFullyDetermined()) {
        commitComposing(IUserMetrics.CommitReason.SELECT_CANDIDATE);
      } else {
        updateImeDelegate();
      }
      if (mUserMetrics != null) {
        mUserMetrics.trackSelectCandidate(
            candidate, IUserMetrics.CandidateType.READING, candidateIndex, false);
      }
    }
  }

  protected boolean isDelKey(KeyData data, int metaKeyMask) {
    return data.keyCode == KeyEvent.KEYCODE_DEL;
  }

  /**
   * The delete key is consumed when it edits a composition, commits a prediction, or clears
   * punctuation candidates. Otherwise it returns false so the editor deletes text itself.
   */
  protected boolean handleDelKey(KeyData data, int metaKeyMask) {
    boolean ret = true;

    if (mDecoder != null && mLastDecodingResponse != null) {
      if (isInPredicting()) {
        commitComposing(IUserMetrics.CommitReason.UNKNOWN);
      } else {
        // The index comes from getDeleteSearchIndex, which here is always 0 or higher because a
        // response exists.
        mLastDecodingResponse = mDecoder.delSearch(getDeleteSearchIndex());
        updateTextCandidatesIterator();
        if (mLastDecodingResponse.composingText.isFullyDetermined()) {
          commitComposing(IUserMetrics.CommitReason.UNKNOWN);
        } else {
          updateImeDelegate();
        }
        if (mUserMetrics != null) {
          mUserMetrics.trackDelete(IUserMetrics.DeleteType.DELETE_COMPOSING);
        }
      }
    } else if (mShowingPunctuationCandidates) {
      resetComposingState();
    } else {
      if (mUserMetrics != null) {
        mUserMetrics.trackDelete(IUserMetrics.DeleteType.DELETE_RESULT);
      }
      ret = false;
    }
    return ret;
  }

  /**
   * Gives the last index of the commit string, for example 2 for a 3-character string. It gives 0
   * when the string is empty and -1 when there is no response.
   */
  private int getDeleteSearchIndex() {
    int deleteSearchIndex = -1;
    if (mLastDecodingResponse != null) {
      CharSequence txt = mLastDecodingResponse.composingText.getComposingStringToCommit();
      if (txt.length() > 0) {
        deleteSearchIndex = txt.length() - 1;
      } else {
        deleteSearchIndex = 0;
      }
    }
    return deleteSearchIndex;
  }

  protected boolean isEnterKey(KeyData data, int metaKeyMask) {
    return data.keyCode == KeyEvent.KEYCODE_ENTER;
  }

  /**
   * During prediction, Enter drops the prediction and passes through. Otherwise it is consumed
   * only if something was committed, so Enter with no composition reaches the editor.
   */
  protected boolean handleEnterKey(KeyData data, int metaKeyMask) {
    boolean ret = false;
    if (isInPredicting()) {
      abortComposing();
    } else {
      ret = commitComposing(IUserMetrics.CommitReason.ENTER);
    }
    return ret;
  }

  protected boolean isReadingTextSeparatorKey(KeyData data, int metaKeyMask) {
    return false;
  }

  protected boolean handleReadingTextSeparatorKey(KeyData data, int metaKeyMask) {
    return false;
  }

  protected boolean isToDecodingKey(KeyData data, int metaKeyMask) {
    return data.intention == KeyData.Intention.DECODE;
  }

  /**
   * Appends the new input to the composing text and decodes it.
   */
  protected boolean handleToDecodingKey(KeyData data, int metaKeyMask) {
    // Committing a prediction clears mLastDecodingResponse, so the new key starts a fresh
    // composition.
    if (isInPredicting()) {
      commitComposing(IUserMetrics.CommitReason.UNKNOWN);
    }

    // For decode keys, data must be a String.
    String newChar = (String) data.data;
    boolean ret;

    if (mDecoder.accept(newChar)) {
      StringBuffer syllables =
          new StringBuffer(mLastDecodingResponse == null
          ? "" : mLastDecodingResponse.composingText.text);
      syllables.append(newChar);

      List<Integer> metaKeyMasks = null;
      if (mLastDecodingResponse == null) {
        metaKeyMasks = new ArrayList<>();
      } else {
        // The previous response's list is appended to in place, so it gains one entry for each
        // accepted key.
        metaKeyMasks = mLastDecodingResponse.composingText.metaKeyMasks;
      }

      metaKeyMasks.add(metaKeyMask);

      mLastDecodingResponse = mDecoder.search(syllables.toString(), metaKeyMasks);
      updateTextCandidatesIterator();

      updateImeDelegate();

      ret = true;
    } else {
      // A rejected key ends the composition and returns false so it can be handled as ordinary
      // input.
      finishComposing();
      ret = false;
    }

    return ret;
  }

  /**
   * Handles other keys (and symbols).
   */
  protected boolean handleToCommitKey(KeyData data, int metaKeyMask) {
    // No extra text is committed. Returning false lets the key itself reach the editor after the
    // composition is committed.
    handleToCommitText(null);
    return false;
  }

  /**
   * Returns true only when non-empty text was committed after the composition.
   */
  protected boolean handleToCommitText(String text) {
    boolean ret = true;

    if (mCurrentTextCandidate != null) {
      // Selects the current text candidate first.
      selectTextCandidateOnly(mCurrentTextCandidate, true, false);
    }

    // Commits the selected text and the symbol.
    commitComposing(IUserMetrics.CommitReason.PUNCTUATION);
    if (!TextUtils.isEmpty(text)) {
      mImeDelegate.commitText(text);
    } else {
      ret = false;
    }
    return ret;
  }

  protected boolean isSelectCurrentTextCandidateKey(KeyData data, int metaKeyMask) {
    // Space counts as a selection key only while a current candidate exists. Otherwise it falls
    // through to the later checks.
    return data.keyCode == KeyEvent.KEYCODE_SPACE && mCurrentTextCandidate != null;
  }

  protected boolean handleSelectCurrentTextCandidateKey(KeyData data, int metaKeyMask) {
    boolean ret = true;
    if (mCurrentTextCandidate != null) {
      // Selects and sets the current candidate when the user presses the key
      // and the decoder has candidates.
      selectTextCandidateOnly(mCurrentTextCandidate, true, false);
    } else {
      // Does nothing but returns false when the user presses the key but the
      // decoder has no candidates to be selected.
      ret = false;
    }
    return ret;
  }

  protected boolean showPunctuationCandidates() {
    return false;
  }

  /**
   * Gets up to {@code maxCandidates} text candidates from {@link #mTextCandidateIterator}.
   */
  @Override
  public void requestCandidates(int maxCandidates) {
    // Each call continues from where the shared iterator stopped, so repeated calls page through
    // the candidates. A null iterator yields an empty page with no more to come.
    List<Candidate> additionalCandidates = Lists.newArrayList();
    Candidate newCurrentTextCandidate = null;

    if (mTextCandidateIterator == null) {
      mImeDelegate.appendTextCandidates(additionalCandidates, null,
          false);
    } else {
      while (additionalCandidates.size() < maxCandidates
          && mTextCandidateIterator.hasNext()) {
        Candidate candidate =
            (Candidate) mTextCandidateIterator.next();

        // The current candidate is found by identity and reported only if it falls in this page.
        if (candidate == mCurrentTextCandidate) {
          newCurrentTextCandidate = candidate;
        }

        additionalCandidates.add(candidate);
      }
      mImeDelegate.appendTextCandidates(additionalCandidates,
          newCurrentTextCandidate,
          mTextCandidateIterator.hasNext());
    }
  }

  /**
   * Update the iterator with the latest decoding result.
   */
  protected void updateTextCandidatesIterator() {
    // Replacing the iterator restarts paging from the first candidate.
    if (mLastDecodingResponse != null && mLastDecodingResponse.wordCandidates != null) {
      mTextCandidateIterator = mLastDecodingResponse.wordCandidates.iterator();
    } else {
      mTextCandidateIterator = null;
    }
  }

  @Override
  public void initialize(Context context, ImeDef defaultImeDef, IImeDelegate inputMethodService) {
    mContext = context;
    mImeDef = defaultImeDef;
    mImeDelegate = inputMethodService;
    mUserMetrics = inputMethodService.getUserMetrics();
    mPreferences = Preferences.get(context);
  }

  @Override
  public void close() {
    mLastDecodingResponse = null;
    mTextCandidateIterator = null;
    mCurrentTextCandidate = null;
    // Expects a decoder to be set. After close the decoder is gone until a new one is assigned.
    mDecoder.close();
    mDecoder = null;
  }

  @Override
  public void onActivate(EditorInfo attribute) {
    mShowingPunctuationCandidates = false;
  }

  @Override
  public void onDeactivate() {
    // Do nothing.
  }

  @Override
  public void onSelectionChanged(SelectionChangeTracker.Reason reason) {
    // Do nothing.
  }
}
