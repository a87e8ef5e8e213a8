/*
 * Keyboard that splits one candidate list across two bars: candidates of type `RECOMMENDATION` go
 * to the base class's regular area, and all others go to the heading bar. `setupInputView` must
 * run first, because it looks up both bars by view tag; either bar may be absent, and then its
 * share of the work is skipped. Selection is resolved only in the heading bar.
 * `textCandidatesUpdated` empties the heading bar before the base class handles its own area.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard.handwriting;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PrimeKeyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.FixedSizeCandidatesHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/**
 * Keyboard class showing Chinese candidates in a heading candidates bar, with
 * recommendations in the regular candidates area.
 */
public class ChinesePairingKeyboard extends PrimeKeyboard
    implements PageableCandidatesHolder.Delegate {

  private FixedSizeCandidatesHolder headingCandidates;

  @Override
  protected boolean hasCandidates() {
    // Candidates in either bar count; the method returns false only when both are empty or
    // missing.
    if (predictionsHolder != null && predictionsHolder.getCandidatesCount() > 0) {
      return true;
    }

    if (headingCandidates != null && headingCandidates.getCandidatesCount() > 0) {
      return true;
    }

    return false;
  }

  @Override
  public void textCandidatesUpdated(boolean clear) {
    // The heading bar is emptied on every update, whatever `clear` says.
    if (headingCandidates != null) {
      headingCandidates.clearCandidates();
    }
    super.textCandidatesUpdated(clear);
    refreshCandidatesArea();
  }

  @Override
  public void appendTextCandidates(
      List candidates, Candidate selected, boolean differentBatch) {
    if (candidates == null || candidates.size() == 0) {
      return;
    }

    List<Candidate> front8 = new ArrayList<Candidate>();
    List<Candidate> back = new ArrayList<Candidate>();
    // Each group keeps its input order; for example, [A, R1, B] with R1 a recommendation gives
    // `front8` [A, B] and `back` [R1].
    for (Candidate candidate : (List<Candidate>) candidates) {
      if (candidate.type == CandidateType.RECOMMENDATION) {
        back.add(candidate);
      } else {
        front8.add(candidate);
      }
    }

    if (headingCandidates != null) {
      headingCandidates.appendCandidates(front8);
    }
    // Recommendations are appended with no selection, so the selection is decided only in the
    // heading bar below.
    super.appendTextCandidates(back, null, false);

    // If has a candidate to select.
    if (selected != null) {
      if (headingCandidates != null) {
        // If the requested candidate is not in the heading bar, the first visible one is selected
        // and reported to the delegate; with auto selection disabled, or with no heading bar, the
        // selection is cleared.
        if (headingCandidates.selectCandidate(selected)) {
          selectedCandidate = selected;
          activeCandidatesHolder = headingCandidates;
        } else {
          // Select the first visible candidate unless auto selection is disabled.
          if (!isAutoSelectionDisabled()) {
            Candidate first = headingCandidates.selectFirstVisibleCandidate();
            keyboardDelegate.selectTextCandidate(first);
            selectedCandidate = first;
            if (first != null) {
              activeCandidatesHolder = headingCandidates;
            }
          } else {
            keyboardDelegate.selectTextCandidate(null);
            selectedCandidate = null;
          }
        }
      } else {
        keyboardDelegate.selectTextCandidate(null);
        selectedCandidate = null;
      }
    }
    // Flag 1024 is set to whether some candidates holder is active.
    changeState(1024, activeCandidatesHolder != null);

    // `INVISIBLE` rather than `GONE` keeps the bar's layout space when it is empty.
    if (headingCandidates != null) {
      ((View) headingCandidates).setVisibility(headingCandidates.getCandidatesCount() > 0 ?
          View.VISIBLE : View.INVISIBLE);
    }

    refreshCandidatesArea();
  }

  @Override
  public boolean consumeKeyData(KeyData keyData) {
    switch (keyData.keyCode) {
      // Back is never consumed here, so it goes on to whatever handles keys next.
      case KeyEvent.KEYCODE_BACK:
        return false;
      default:
        break;
    }
    return super.consumeKeyData(keyData);
  }

  @Override
  protected void setupInputView(View inputView) {
    // Each bar is used only if the tagged view exists and is a `FixedSizeCandidatesHolder`;
    // otherwise its field stays null and the methods above skip it.
    View extraBar = inputView.findViewWithTag("heading_candidates_bar");
    headingCandidates = null;
    if ((extraBar != null) && (extraBar instanceof FixedSizeCandidatesHolder)) {
      headingCandidates = (FixedSizeCandidatesHolder) extraBar;
      headingCandidates.setCandidateTextSizeRatio(keyboardDef.candidateTextSizeRatio);
    }
    extraBar = inputView.findViewWithTag("heading_predictions_bar");
    predictionsHolder = null;
    if ((extraBar != null) && (extraBar instanceof FixedSizeCandidatesHolder)) {
      predictionsHolder = (FixedSizeCandidatesHolder) extraBar;
      predictionsHolder.setCandidateTextSizeRatio(keyboardDef.candidateTextSizeRatio);
    }

    // The show-more button is wired only into the predictions bar.
    showMoreButton = inputView.findViewWithTag("show_more_candidates_button");
    if (predictionsHolder != null) {
      predictionsHolder.setShowMoreKey(showMoreButton);
    }

    keyboardView = inputView;
  }

  @Override
  protected void discardInputView() {
    super.discardInputView();

    // Cleared so that later calls skip the heading bar until `setupInputView` runs again.
    headingCandidates = null;
  }
}
