/*
 * Adds a smart-space behaviour on top of the shared legacy key handling. After a committed
 * candidate, a space is appended and remembered in spaceAutoInserted. If the next key is one of
 * the marks , . ? ! : ; that space is swapped for the mark followed by a space. onActivate decides
 * for each editor whether prediction, smart space and spell correction apply. Any non-modifier
 * key, or a selection change with reason OTHER, clears the remembered space.
 */
package com.google.android.apps.inputmethod.ime.legacy.latin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.EditorInfoUtil;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.SelectionChangeTracker;
import com.google.android.apps.inputmethod.ime.legacy.LegacyIme;

/**
 * Base Latin IME class.
 */
public class LatinIme extends LegacyIme {
  protected boolean mEnableAutoComplete;
  private boolean smartSpaceEnabled;
  private boolean spaceAutoInserted;
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    // smartSpaceEnabled below is built on this flag, so this flag must be assigned first.
    mEnableAutoComplete = !EditorInfoUtil.isAutoCompleteEnabled(editorInfo)
        && mPreferences.getBoolean(R.string.pref_key_english_prediction);
    smartSpaceEnabled = mEnableAutoComplete
        && EditorInfoUtil.shouldEnableSmartSpaceAndPunctuation(editorInfo)
        && mPreferences.getBoolean(
            R.string.pref_key_auto_space_smart_punctuation, true);
    spaceAutoInserted = false;
    // Relies on mDecoder being an AbstractLatinDecoder; both subclasses here install such a
    // decoder in initialize.
    AbstractLatinDecoder decoder = (AbstractLatinDecoder) mDecoder;
    decoder.setSpellCorrectionEnabled(
        mPreferences.getBoolean(R.string.pref_key_spell_correction)
            && EditorInfoUtil.isAutoCorrectEnabled(editorInfo));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean handle(KeyData key, int keyId) {
    // The flag is saved before it is cleared, so the punctuation check below still knows whether
    // the previous action inserted the space. Modifier keys such as shift leave the flag set.
    boolean spaceAutoInsertedTmp = spaceAutoInserted;
    if (! KeyEvent.isModifierKey(key.keyCode)) {
      spaceAutoInserted = false;
    }

    if (super.handle(key, keyId)) {
      return true;
    }

    String inputText = null;
    if (key.data instanceof String) {
      inputText = (String) key.data;
    }

    // Check SmartSpace.
    if (smartSpaceEnabled && spaceAutoInsertedTmp && ! isInComposing()
        && (key.keyCode > 0 || key.keyCode == -10009) && inputText != null
        && ",.?!:;".contains(inputText)) {
      // Example: committing "hello" leaves "hello " with the flag set. Typing "." then finds the
      // space before the cursor, and the call below writes ". " in its place, giving "hello. ".
      String lastChar = mImeDelegate.getTextBeforeCursor(1, 0);
      if (" ".equals(lastChar)) {
        mImeDelegate.replaceText(1, 0, inputText + " ");
        spaceAutoInserted = false;
        return true;
      }
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onSelectionChanged(SelectionChangeTracker.Reason reason) {
    if (reason == SelectionChangeTracker.Reason.OTHER) {
      spaceAutoInserted = false;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void selectTextCandidate(Candidate textCandidate, boolean commit) {
    super.selectTextCandidate(textCandidate, commit);

    // Do SmartSpace.
    if (smartSpaceEnabled && commit && ! isInComposing()) {
      // Runs only after the base class has committed the candidate and nothing is left composing,
      // so the space follows the finished word.
      mImeDelegate.commitText(" ");
      spaceAutoInserted = true;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean handleSelectCurrentTextCandidateKey(KeyData key, int keyId) {
    super.handleSelectCurrentTextCandidateKey(key, keyId);
    // The base result is ignored; the commit-key handling alone decides the return value.
    return handleToCommitKey(key, keyId);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean handleEnterKey(KeyData key, int keyId) {
    super.handleEnterKey(key, keyId);
    // Returns false after the base handling, so the enter key is not reported as consumed here.
    return false;
  }
}
