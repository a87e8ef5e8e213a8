/*
 * Manages a keyboard view with a fixed-size strip of top candidates, a hideable area of pageable
 * further candidates and a floating composing view. onKeyboardViewCreated finds the views by tag
 * and must run before the other methods, which null-check the views they use.
 * textCandidatesUpdated resets all candidate state and asks the delegate for a first batch. Each
 * batch then arrives in appendTextCandidates, which fills the top strip first and sends the
 * overflow to the pageable holder, or to pendingCandidates while that area is closed.
 * candidateRequestCount and candidatesComplete together decide when more candidates may be
 * requested, and currentCandidatesHolder and selectedCandidate hold the d-pad selection that
 * highlighting and key handling share.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.KeyboardUtil;
import com.google.android.apps.inputmethod.keyboard.widget.CandidatesHolder;
import com.google.android.apps.inputmethod.keyboard.widget.ComposingView;
import com.google.android.apps.inputmethod.keyboard.widget.FixedSizeCandidatesHolder;
import com.google.android.apps.inputmethod.keyboard.widget.NonAppendableCandidatesHolder;
import com.google.android.apps.inputmethod.keyboard.widget.PageableCandidatesHolder;
import com.google.android.apps.inputmethod.keyboard.widget.PageableCandidatesHolder$Delegate;
import com.google.android.apps.inputmethod.keyboard.widget.SoftKeyViewsHolder;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard which shows 2 horizontal strips of candidates, the composing text and buttons.
 *
 * 2 strips of candidates are "top candidates" (aka heading candidates) and
 * "more candidates" which can be paged.
 */
public class PrimeKeyboard extends PageableKeyboard
    implements PageableCandidatesHolder$Delegate {

  /**
   * Top candidates holder (aka heading candidates holder), and related.
   */
  private FixedSizeCandidatesHolder topCandidatesHolder;
  /**
   * More candidates holder, and related
   */
  private PageableCandidatesHolder moreCandidatesHolder;
  /**
   * Holder that owns the d-pad selection, or null when nothing is selected;
   * setCurrentCandidatesHolder only assigns it when the holder has a first visible candidate.
   */
  private CandidatesHolder currentCandidatesHolder;
  /**
   * Read from the top holder when the view is created; sets the size of the first request (plus
   * one) and of each refill request.
   */
  private int maxTopCandidatesCount;
  /**
   * Sets the size of the first request only when the layout has no top strip.
   */
  private int maxMoreCandidatesPerPage;
  // Temporary candidates waiting for displaying in #moreCandidatesHolder.
  private final List<Candidate> pendingCandidates = Lists.newArrayList();

  /**
   * Candidate last highlighted or passed to selectTextCandidate; DPAD_CENTER commits it through
   * key code -10002.
   */
  private Candidate selectedCandidate;
  /**
   * Candidates still expected from the last request. Each appended batch subtracts its size, and a
   * new request goes out only once this is zero or below; for example, a top capacity of 5 gives a
   * request of 6, and a batch of 6 brings it back to 0.
   */
  private int candidateRequestCount;
  /**
   * Copied from the latest completeness flag; more candidates are requested only while it is true.
   */
  private boolean candidatesComplete;

  /**
   * Cast to SoftKeyViewsHolder in onKeyboardViewCreated, so the tagged view must be both types.
   */
  protected NonAppendableCandidatesHolder mScrollViewForReadingTextInMoreCandidate;

  private ComposingView composingView;
  private View headerArea;
  private View headingCandidatesArea;
  private View moreCandidatesArea;
  private View inputArea;
  private View showMoreCandidatesButton;

  @Override
  protected void onKeyboardViewCreated(View keyboardView) {
    super.onKeyboardViewCreated(keyboardView);

    // Any of these lookups may return null when the layout lacks the tag, and each later use
    // checks for that.
    headerArea = keyboardView.findViewWithTag("header_area");
    headingCandidatesArea = keyboardView.findViewWithTag("heading_candidates_area");
    moreCandidatesArea = keyboardView.findViewWithTag("more_candidates_area");
    inputArea = keyboardView.findViewWithTag("input_area");

    if (moreCandidatesArea != null) {
      // The area starts closed, so appended overflow goes to pendingCandidates until it is opened.
      moreCandidatesArea.setVisibility(View.GONE);
    }

    // The composing view survives view re-creation and is only re-parented; discardKeyboardView
    // nulls it so that a new one is built next time.
    if (composingView == null) {
      composingView = new ComposingView(mContext);
    }
    composingView.setParent(keyboardView);

    View headingCandidatesBar = keyboardView.findViewWithTag("heading_candidates_bar");
    // Reset first so that a layout without this bar leaves no holder from an earlier view;
    // moreCandidatesHolder is reset the same way.
    topCandidatesHolder = null;
    if (headingCandidatesBar instanceof FixedSizeCandidatesHolder) {
      topCandidatesHolder = (FixedSizeCandidatesHolder) headingCandidatesBar;
      topCandidatesHolder.setCandidateTextSizeRatio(mKeyboardDef.candidateTextSizeRatio);
      maxTopCandidatesCount = topCandidatesHolder.getMaxCandidatesCount();
      topCandidatesHolder.setShowOrdinal(mIKeyboardDelegate.shouldShowCandidatesOrdinal());
      // The keyboard view is cast to View.OnTouchListener here, so it must implement that
      // interface.
      if (headingCandidatesBar instanceof SoftKeyViewsHolder) {
        ((SoftKeyViewsHolder) headingCandidatesBar)
            .setSoftKeyViewOnTouchListener((View.OnTouchListener) keyboardView);
      }
    }

    View moreCandidatesView = keyboardView.findViewWithTag("pageable_candidates_view");
    moreCandidatesHolder = null;
    if (moreCandidatesView instanceof PageableCandidatesHolder) {
      moreCandidatesHolder = (PageableCandidatesHolder) moreCandidatesView;
      maxMoreCandidatesPerPage = moreCandidatesHolder.getMaxCandidatesPerPage();
      moreCandidatesHolder.setCandidateTextSizeRatio(mKeyboardDef.candidateTextSizeRatio);
      moreCandidatesHolder.setDelegate(this);
      if (moreCandidatesView instanceof SoftKeyViewsHolder) {
        ((SoftKeyViewsHolder) moreCandidatesView)
            .setSoftKeyViewOnTouchListener((View.OnTouchListener) keyboardView);
      }
    }
    showMoreCandidatesButton = keyboardView.findViewWithTag("show_more_candidates_button");
    if (topCandidatesHolder != null) {
      topCandidatesHolder.setShowMoreKey(showMoreCandidatesButton);
    }

    mScrollViewForReadingTextInMoreCandidate = (NonAppendableCandidatesHolder)
        keyboardView.findViewWithTag("scroll_view_in_more_candidate");
    if (mScrollViewForReadingTextInMoreCandidate != null) {
      ((SoftKeyViewsHolder) mScrollViewForReadingTextInMoreCandidate)
          .setSoftKeyViewOnTouchListener((View.OnTouchListener) keyboardView);
      mScrollViewForReadingTextInMoreCandidate.putCandidates(null);
    }
  }

  public FixedSizeCandidatesHolder getTopCandidatesHolder() {
    return topCandidatesHolder;
  }

  public PageableCandidatesHolder getMoreCandidatesHolder() {
    return moreCandidatesHolder;
  }

  @Override
  public void discardKeyboardView() {
    // The view is hidden and dismissed before the reference is dropped, so nothing stays on screen
    // after the keyboard view is discarded.
    if (composingView != null) {
      composingView.hide();
      composingView.dismiss();
      composingView = null;
    }
    super.discardKeyboardView();
  }

  @Override
  public void changeState(int stateInDetails, boolean isStateOn) {
    super.changeState(stateInDetails, isStateOn);
    // State bit 0x800 affects how the candidate views are shown.
    if ((stateInDetails & 0x800) != 0) {
      updateCandidateViews();
    }
  }

  // State management for candidates ========================================
  @Override
  public void textCandidatesUpdated(boolean candidatesComplete) {
    // Pending candidates are cleared so that a stale batch cannot be flushed into the more area
    // the next time it opens.
    this.candidatesComplete = candidatesComplete;
    pendingCandidates.clear();

    // Clear old candidates
    clearTopCandidates();
    clearMoreCandidates();
    // The show-more button is hidden here only while the more area is closed.
    if (!isMoreCandidatesHolderShown()) {
      setShowMoreButtonVisible(false);
    }
    currentCandidatesHolder = null;

    candidateRequestCount = 0;
    // If the list is not complete, no request is made and the views are refreshed, which hides the
    // now-empty areas. If it is complete, one more candidate than the top strip holds is
    // requested; with a capacity of 5, 6 are requested, and if 6 arrive the sixth goes to the more
    // holder and the show-more button appears.
    if (!candidatesComplete) {
      updateCandidateViews();
    } else {
      if (topCandidatesHolder != null) {
        // Fetch one more than the top candidates can hold, to know if there are more.
        candidateRequestCount = maxTopCandidatesCount + 1;
      } else {
        candidateRequestCount = maxMoreCandidatesPerPage + 1;
      }
      mIKeyboardDelegate.requestCandidates(candidateRequestCount);
    }
    // State bit 1024 tells whether a candidates holder has a selected candidate.
    changeState(1024, (currentCandidatesHolder != null));
  }

  /**
   * @param candidateToHightlight the candidate to highlight; nothing is done if null.
   */
  private void highlightCandidate(Candidate candidateToHightlight) {
    // Search order: the top strip, then, if the more area is closed, the first visible top
    // candidate as a fallback; otherwise the more area, and the selection is cleared if neither
    // holder has the candidate.
    if (candidateToHightlight == null) {
      return;
    }
    if (topCandidatesHolder != null) {
      if (topCandidatesHolder.selectCandidate(candidateToHightlight)) {
        selectedCandidate = candidateToHightlight;
        currentCandidatesHolder = topCandidatesHolder;
        return;
      } else if (!isMoreCandidatesHolderShown()) {
        // The requested candidate is not in the top strip, so the first visible one is selected
        // instead and the delegate is told about it.
        candidateToHightlight = topCandidatesHolder.selectFirstVisibleCandidate();
        mIKeyboardDelegate.selectTextCandidate(candidateToHightlight);
        selectedCandidate = candidateToHightlight;
        if (candidateToHightlight != null) {
          currentCandidatesHolder = topCandidatesHolder;
        }
        return;
      }
    }

    if (isMoreCandidatesHolderShown() && moreCandidatesHolder.selectCandidate(candidateToHightlight)) {
      selectedCandidate = candidateToHightlight;
      currentCandidatesHolder = moreCandidatesHolder;
    } else {
      // No shown holder contains the candidate, so the delegate's selection is cleared.
      mIKeyboardDelegate.selectTextCandidate(null);
      selectedCandidate = null;
    }
  }

  @Override
  public void appendTextCandidates(
      List<Candidate> candidates, Candidate candidateToHightlight, boolean isCompleted) {
    // An empty or null batch is ignored and leaves the request count and completeness unchanged.
    if (candidates == null || candidates.size() == 0) {
      return;
    }
    // This goes negative when more arrive than were requested; shouldRequestMoreCandidates treats
    // any value of zero or below as a fully answered request.
    candidateRequestCount -= candidates.size();
    this.candidatesComplete = isCompleted;

    List<Candidate> remainingCandidates = fillTopCandidates(candidates);
    if (remainingCandidates != null) {
      appendToMoreCandidates(remainingCandidates);
    }

    // Without a top strip, the more area is the only place to show candidates, so it is opened.
    if (topCandidatesHolder == null) {
      setMoreCandidatesAreaVisible(true);
    }
    // Highlighting runs after filling so that selectCandidate can find the candidate in the
    // holders.
    highlightCandidate(candidateToHightlight);
    changeState(1024, currentCandidatesHolder != null);

    // Visibility is refreshed last so that it reflects the new candidate counts.
    updateCandidateViews();
  }

  /**
   * Fill candidates into CandidatesHolder, and return candidate which should be shown in
   * moreCandidatesHolder.
   * @return Candidate list to be displayed in moreCandidatesHolder.
   */
  private List<Candidate> fillTopCandidates(List<Candidate> candidates) {
    List<Candidate> remainingCandidates = null;
    // With no top strip or a full one, the whole batch overflows.
    if (topCandidatesHolder == null || topCandidatesHolder.isFull()) {
      remainingCandidates = candidates;
    } else {
      // appendCandidates reports how many candidates the top strip accepted, which marks where the
      // overflow starts.
      int candidateAdded = topCandidatesHolder.appendCandidates(candidates);
      if (!topCandidatesHolder.isFull()) {
        // The strip still has room, so nothing overflows and null is returned. If the last request
        // is fully answered, another maxTopCandidatesCount is requested; for example, 3 of 5 slots
        // filled with the count at 0 leads to a request of 5.
        if (shouldRequestMoreCandidates()) {
          candidateRequestCount = maxTopCandidatesCount;
          mIKeyboardDelegate.requestCandidates(candidateRequestCount);
        }
      } else {
        // The overflow is a subList view over the caller's list. For example, 3 accepted from a
        // batch of 6 leaves indices 3 to 5 for the more holder.
        remainingCandidates = candidates.subList(candidateAdded, candidates.size());
      }
    }
    return remainingCandidates;
  }

  private void appendToMoreCandidates(List<Candidate> candidates) {
    if (isMoreCandidatesHolderShown()) {
      // Pending candidates are flushed before the new batch so that display order matches arrival
      // order.
      if (pendingCandidates.size() > 0) {
        // The buffer is copied so that clearing pendingCandidates does not empty the list given to
        // the holder.
        ArrayList<Candidate> candidatesList = new ArrayList<Candidate>(pendingCandidates);
        pendingCandidates.clear();
        moreCandidatesHolder.appendCandidates(candidatesList);
      }
      moreCandidatesHolder.appendCandidates(candidates);
    } else {
      // While the area is closed the candidates are buffered; setMoreCandidatesAreaVisible(true)
      // flushes them.
      pendingCandidates.addAll(candidates);
    }

    if (topCandidatesHolder == null) {
      setMoreCandidatesAreaVisible(true);
    }
  }

  @Override
  public void setReadingTextCandidates(List<String> readingTexts) {
    // Empty.
  }

  private void updateCandidateViews() {
    // The more area closes when it has nothing to show and no text is being composed.
    if ((moreCandidatesHolder == null || moreCandidatesHolder.getCandidatesCount() == 0)
        && !KeyboardUtil.isComposing(this)) {
      setMoreCandidatesAreaVisible(false);
    }

    // The top area is shown when the strip has candidates; otherwise it is hidden only while the
    // more area is closed.
    if (topCandidatesHolder != null
        && topCandidatesHolder.getCandidatesCount() > 0
        && headingCandidatesArea != null) {
      setTopCandidatesAreaVisible(true);
    } else if (!isMoreCandidatesHolderShown()) {
      setTopCandidatesAreaVisible(false);
    }

    // The button is visible when candidates are pending, already in the more holder, or when the
    // more area is open.
    setShowMoreButtonVisible(pendingCandidates.size() > 0
        || (moreCandidatesHolder != null && moreCandidatesHolder.getCandidatesCount() > 0)
        || isMoreCandidatesHolderShown());
  }

  // State management for candidates complete ===============================
  private boolean shouldRequestMoreCandidates() {
    // More candidates are requested only when the list is complete and every candidate from the
    // previous request has arrived.
    return candidatesComplete && candidateRequestCount <= 0;
  }

  @Override
  public void requestMoreCandidates(int delta) {
    // Send a request to fetch more candidates.
    if (shouldRequestMoreCandidates()) {
      // Called by the pageable holder through its delegate interface, under the same gate as
      // refills of the top strip.
      candidateRequestCount = delta;
      mIKeyboardDelegate.requestCandidates(candidateRequestCount);
    }
  }

  @Override
  public boolean setComposingText(CharSequence text) {
    // Returns false when there is no composing view, that is, before the view is created or after
    // it is discarded.
    if (composingView != null) {
      composingView.show(text);
      return true;
    }
    return false;
  }

  private boolean isShowMoreButtonShown() {
    // isShown also requires every ancestor to be visible, so a hidden parent counts as hidden.
    return showMoreCandidatesButton != null && showMoreCandidatesButton.isShown();
  }

  // State management for showMoreCandidatesButton ==========================
  private void setShowMoreButtonVisible(boolean show) {
    // Visibility is changed only when it differs from the state currently shown.
    if (showMoreCandidatesButton != null && isShowMoreButtonShown() != show) {
      showMoreCandidatesButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  // State management for topCandidatesHolder ==========================
  private boolean isTopCandidatesHolderShown() {
    // Reports shown only when the area is actually visible on screen and a top holder exists.
    return headingCandidatesArea != null
        && headingCandidatesArea.isShown()
        && topCandidatesHolder != null;
  }

  private void setTopCandidatesAreaVisible(boolean visible) {
    if (isTopCandidatesHolderShown() == visible) {
      return;
    }
    if (headingCandidatesArea != null) {
      // The heading candidates area and the header area swap places; INVISIBLE keeps their layout
      // space reserved.
      headingCandidatesArea.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    if (headerArea != null) {
      headerArea.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
  }

  // State management for moreCandidatesView ========================
  protected boolean isMoreCandidatesHolderShown() {
    return moreCandidatesArea != null
        && moreCandidatesArea.isShown()
        && moreCandidatesHolder != null;
  }

  private void setMoreCandidatesAreaVisible(boolean visible) {
    // Does nothing when the views are missing or already in the requested state, so the state
    // change and the hook below run only on a real change.
    if (moreCandidatesArea == null
        || moreCandidatesHolder == null
        || isMoreCandidatesHolderShown() == visible) {
      return;
    }
    moreCandidatesArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visible) {
      // When the area opens, buffered overflow is moved into the holder.
      if (pendingCandidates.size() > 0) {
        ArrayList<Candidate> candidatesList = new ArrayList<Candidate>(pendingCandidates);
        pendingCandidates.clear();
        moreCandidatesHolder.appendCandidates(candidatesList);
      }
    } else {  // if invisible, reset current holder.
      // When the area closes while it holds the selection, the selection moves to the first
      // visible top candidate.
      if (currentCandidatesHolder == moreCandidatesHolder && topCandidatesHolder != null) {
        setCurrentCandidatesHolder(topCandidatesHolder);
      }
    }

    // State bit 16384 follows the visibility of the more candidates area.
    changeState(16384, visible);
    // Protected hook that subclasses can override to adjust the layout.
    onChangingMoreCandidatesAreaVisibility(visible);
  }

  /**
   * Layouts need to be updated after #moreCandidatesArea visibility changed.
   */
  protected void onChangingMoreCandidatesAreaVisibility(boolean moreCandidatesAreaVisible) {
    if (inputArea != null) {
      // The input area gives way to the more area while it is open.
      inputArea.setVisibility(moreCandidatesAreaVisible ? View.INVISIBLE : View.VISIBLE);
    }
    if (headingCandidatesArea != null) {
      headingCandidatesArea.setBackgroundResource(
          moreCandidatesAreaVisible ? R.drawable.bg_header_candidate_open
              : R.drawable.bg_header_candidate);
    }
    if (showMoreCandidatesButton != null) {
      showMoreCandidatesButton.setSelected(moreCandidatesAreaVisible);
    }
  }

  // State management for key events  ========================
  @Override
  public boolean consumeKeyData(KeyData keyData) {
    // Order: the toggle key, then d-pad keys, then number-key selection in the top strip, then the
    // superclass.
    boolean handled = false;
    switch (keyData.keyCode) {
      case -10016:  // Toggles the more candidates area.
        // If the holder is empty and nothing is being composed, updateCandidateViews closes the
        // area again right after opening it.
        setMoreCandidatesAreaVisible(!isMoreCandidatesHolderShown());
        updateCandidateViews();
        handled = true;
        break;

      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        handled = handleDpadKey(keyData);
        break;
      default:
    }
    if (handled) {
      return true;
    }

    if (topCandidatesHolder != null) {
      // A number key that maps to a top candidate commits it through the delegate.
      Candidate c = topCandidatesHolder.selectCandidateByNumKey(keyData);
      if (c != null) {
        // Key code -10002 carries the chosen candidate.
        KeyData extras = new KeyData(-10002, null, null, c);
        mIKeyboardDelegate.handleSoftKeyEvent(extras);
        return true;
      }
    }

    // handled is false here, so the superclass decides.
    return handled || super.consumeKeyData(keyData);
  }

  /**
   * Handles d-pad events to navigate candidates and pick the selected one.
   */
  private boolean handleDpadKey(KeyData keyData) {
    boolean handled = false;
    // The d-pad is used only while state bit 0x800 is set and some candidate area is shown;
    // otherwise the key falls through.
    if ((getState() & 0x800) == 0
        || (!isTopCandidatesHolderShown() && !isMoreCandidatesHolderShown())) {
      return false;
    }

    if (keyData.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
      if (selectedCandidate != null) {
        KeyData ime = new KeyData(-10002, null, null, selectedCandidate);
        mIKeyboardDelegate.handleSoftKeyEvent(ime);
        return true;
      }
      return false;
    }

    // The first d-pad press with no selection only selects the first visible candidate, preferring
    // the top strip, and consumes the key.
    if (currentCandidatesHolder == null) {
      setCurrentCandidatesHolder(
          isTopCandidatesHolderShown() ? topCandidatesHolder : moreCandidatesHolder);
      return true;
    }
    // A null result means the holder could not move in that direction, so the key may cross
    // between holders.
    Candidate c = currentCandidatesHolder.selectCandidateByDpadKey(keyData);
    if (c != null) {
      mIKeyboardDelegate.selectTextCandidate(c);
      selectedCandidate = c;
    } else if (keyData.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        && currentCandidatesHolder == topCandidatesHolder && isShowMoreButtonShown()) {
      // Down past the top strip opens the more area if needed and moves the selection into it.
      if (!isMoreCandidatesHolderShown()) {
        setMoreCandidatesAreaVisible(true);
      }
      setCurrentCandidatesHolder(moreCandidatesHolder);
    } else if (keyData.keyCode == KeyEvent.KEYCODE_DPAD_UP
        && currentCandidatesHolder == moreCandidatesHolder && topCandidatesHolder != null) {
      // Up past the more area moves the selection back to the top strip.
      setCurrentCandidatesHolder(topCandidatesHolder);
    }
    // Any other d-pad key is consumed even when the selection did not move.
    return true;
  }

  @Override
  protected boolean pageUp(KeyData keyData) {
    // The superclass gets the first chance; the more holder pages only if it declines and the area
    // is shown.
    if (!super.pageUp(keyData)) {
      if (isMoreCandidatesHolderShown()) {
        moreCandidatesHolder.pageUp();
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  protected boolean pageDown(KeyData keyData) {
    // Mirrors pageUp for the opposite direction.
    if (!super.pageDown(keyData)) {
      if (isMoreCandidatesHolderShown()) {
        moreCandidatesHolder.pageDown();
      } else {
        return false;
      }
    }
    return true;
  }

  private void clearTopCandidates() {
    if (topCandidatesHolder != null) {
      topCandidatesHolder.clearCandidates();
    }
  }

  private void clearMoreCandidates() {
    if (moreCandidatesHolder != null) {
      moreCandidatesHolder.clearCandidates();
    }
  }

  private void setCurrentCandidatesHolder(CandidatesHolder candidatesHolder) {
    if (currentCandidatesHolder != null) {
      // The old holder's highlight is cleared before switching, so only one holder shows a
      // selection.
      currentCandidatesHolder.selectCandidate(null);
    }
    currentCandidatesHolder = null;
    // With a null holder, or a holder with no visible candidate, the selection ends up cleared and
    // the state bit is turned off.
    if (candidatesHolder != null) {
      Candidate c = candidatesHolder.selectFirstVisibleCandidate();
      mIKeyboardDelegate.selectTextCandidate(c);
      selectedCandidate = c;
      if (c != null) {
        currentCandidatesHolder = candidatesHolder;
      }
    } else {
      mIKeyboardDelegate.selectTextCandidate(null);
      selectedCandidate = null;
    }
    changeState(1024, currentCandidatesHolder != null);
  }
}
