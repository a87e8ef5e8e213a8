/*
 * Keeps a pageable panel of text candidates in step with what the delegate supplies, and sends
 * paging and arrow keys to it. textCandidatesUpdated resets the request counter and, when
 * candidates exist, asks the delegate for one page plus one. The first appendTextCandidates call
 * after that clears the old list, appends the new candidates and restores the requested selection.
 * requestedCandidateCount holds how many requested candidates are still owed, so a new request
 * goes out only once the last one is filled. The view fields are set only for the BODY section in
 * onKeyboardViewCreated and cleared in onKeyboardViewDiscarded, so code that touches views needs
 * that call first.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.ICandidatesViewController;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.Pageable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolder;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

public final class CandidatesViewController implements ICandidatesViewController, PageableCandidatesHolder.Delegate {
    /**
     * When true, a hidden panel is made INVISIBLE and keeps its space, and the input area is left
     * alone. When false, the panel is GONE and swaps places with the input area.
     */
    public boolean hideWhenHidden;
    public ICandidatesViewController.Delegate delegate;
    public KeyboardOptions keyboardDef;
    public View moreCandidatesArea;
    public PageableCandidatesHolder moreCandidatesHolder;
    public View inputArea;
    /**
     * Read from the holder when the BODY view is created and 0 before that, so an early
     * textCandidatesUpdated asks for only 1 candidate.
     */
    public int candidatesPerPage;
    public boolean textCandidatesAvailable;
    public Candidate selectedCandidate;
    public boolean candidatesShown;
    /**
     * Set when a fresh request goes out, so the next append replaces the list instead of adding to
     * it.
     */
    public boolean awaitingCandidates;
    /**
     * Decreases by the size of each delivered batch and can go below zero when more arrive than
     * were asked for.
     */
    public int requestedCandidateCount;

    public CandidatesViewController() {
        this(false);
    }

    public CandidatesViewController(boolean hideWhenHidden) {
        super();
        this.hideWhenHidden = hideWhenHidden;
    }

    @Override
    public final void setDelegate(ICandidatesViewController.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initialize(Context context, KeyboardOptions keyboardDef, SoftKeyProperties keyProperties) {
        this.keyboardDef = keyboardDef;
    }

    @Override
    public final void onKeyboardViewCreated(View keyboardView, Layout2 viewDef) {
        if (viewDef.type == Layout2.SectionType.BODY) {
            inputArea = keyboardView.findViewById(R.id.input_area);
            moreCandidatesArea = keyboardView.findViewById(R.id.more_candidates_area);
            // The panel starts hidden in the mode that matches hideWhenHidden, while
            // candidatesShown is false, so a later setCandidatesVisible(true) does switch it.
            moreCandidatesArea.setVisibility(hideWhenHidden ? View.INVISIBLE : View.GONE);
            moreCandidatesHolder = (PageableCandidatesHolder) keyboardView.findViewById(R.id.softkey_holder_more_candidates);
            candidatesPerPage = moreCandidatesHolder.getMaxCandidatesPerPage();
            moreCandidatesHolder.setCandidateTextSizeRatio(keyboardDef.candidateTextSizeRatio);
            moreCandidatesHolder.setDelegate(this);
        }
    }

    @Override
    public final void onKeyboardViewDiscarded(Layout2 viewDef) {
        if (viewDef.type == Layout2.SectionType.BODY) {
            moreCandidatesArea = null;
            moreCandidatesHolder = null;
            inputArea = null;
            // Reset so that the first setCandidatesVisible(true) on the next view is not skipped
            // by its equality check.
            candidatesShown = false;
        }
    }

    @Override
    public final void onActivate() {
    }

    @Override
    public final void onDeactivate() {
    }

    @Override
    public final void textCandidatesUpdated(boolean hasCandidates) {
        textCandidatesAvailable = hasCandidates;
        // Zeroing the counter lets the guard in requestMoreCandidates (count <= 0) pass for the
        // new candidate set.
        requestedCandidateCount = 0;

        if (hasCandidates) {
            awaitingCandidates = true;
            // One page plus one: with 6 candidates per page this requests 7.
            requestMoreCandidates(candidatesPerPage + 1);
        } else {
            // The view may already be discarded, so UI work needs the holder, but the logging
            // below still runs.
            if (moreCandidatesHolder != null) {
                moreCandidatesHolder.clearCandidates();
                setCandidatesVisible(false);
                // Bit 256 is cleared here and when a new batch starts, and is set after an append
                // only if the requested selection succeeded.
                delegate.changeState(256L, false);
            }

            logCandidateSelection("text_candidates", false);
        }
    }

    private void setCandidatesVisible(boolean visible) {
        // Skips repeat calls so the views and the delegate's 1024 state change only on a real
        // toggle.
        if (candidatesShown != visible) {
            candidatesShown = visible;

            if (!hideWhenHidden) {
                moreCandidatesArea.setVisibility(visible ? View.VISIBLE : View.GONE);
                // INVISIBLE keeps the input area's layout space while the panel covers it.
                inputArea.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            } else {
                moreCandidatesArea.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            delegate.changeState(1024L, visible);
        }
    }

    @Override
    public final void appendTextCandidates(List<Candidate> candidates, Candidate selectThis, boolean shouldRequestMore) {
        boolean clearedCandidatesForNewBatch = false;

        if (awaitingCandidates) {
            // New candidates were requested; clear the old ones before appending the first batch.
            moreCandidatesHolder.clearCandidates();
            awaitingCandidates = false;
            clearedCandidatesForNewBatch = true;
            delegate.changeState(256L, false);
        }

        // Decides whether requestMoreCandidates may ask again after this batch.
        textCandidatesAvailable = shouldRequestMore;

        if (candidates != null && candidates.size() != 0) {
            // Example: 7 requested and 7 received leaves 0, so the next request may go out; if
            // only 4 arrive, 3 stay owed and requests are blocked until textCandidatesUpdated
            // resets the count.
            requestedCandidateCount -= candidates.size();

            setCandidatesVisible(true);

            moreCandidatesHolder.appendCandidates(candidates);

            if (selectThis != null) {
                // Selection runs after the append so that selectThis can match a candidate from
                // this batch.
                boolean isSelected = moreCandidatesHolder.selectCandidate(selectThis);

                if (isSelected) {
                    setSelectedCandidate(selectThis, false);
                } else {
                    setSelectedCandidate(null, false);
                }

                delegate.changeState(256L, isSelected);
            }

            logCandidateSelection("text_candidates", true);
        } else if (clearedCandidatesForNewBatch) {
            logCandidateSelection("text_candidates", false);
        }
    }

    private void setSelectedCandidate(Candidate selected, boolean isUserSelect) {
        selectedCandidate = selected;
        delegate.selectTextCandidate(selected, isUserSelect);
    }

    @Override
    public final void onKeyboardStateChanged(long currentState, long originState) {
    }

    @Override
    public final boolean consumeEvent(PooledKeyEvent event) {
        boolean consumed = false;

        // Ignores UP actions and the CANDIDATE_SELECT events this controller fires itself, so its
        // own events don't come back into it.
        if (event.sourceIndicator != this && event.action != GestureType.UP) {
            KeyData keyData = event.getKey();

            if (keyData != null) {
                switch (keyData.keyCode) {
                    // Paging keys are consumed only while the panel is shown; otherwise they
                    // return false so other code can handle them.
                    case KeyEvent.KEYCODE_PAGE_UP:
                        if (candidatesShown) {
                            moreCandidatesHolder.pageUp();
                            consumed = true;
                            break;
                        }
                        consumed = false;
                        return consumed;

                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        if (candidatesShown) {
                            moreCandidatesHolder.pageDown();
                            consumed = true;
                            break;
                        }
                        consumed = false;
                        return consumed;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (moreCandidatesHolder != null && moreCandidatesHolder.getCandidatesCount() != 0) {
                            Candidate candidate;

                            // Center commits the highlighted candidate through a CANDIDATE_SELECT
                            // event. The other arrows move the highlight, and the new highlight is
                            // reported as a user selection.
                            if (keyData.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                if (selectedCandidate == null) {
                                    // With nothing highlighted, center is left unconsumed.
                                    consumed = false;
                                    break;
                                }
                                candidate = selectedCandidate;
                                PooledKeyEvent mEvent = PooledKeyEvent.obtain(new KeyData(ActionCodes.CANDIDATE_SELECT, null, candidate));
                                mEvent.sourceIndicator = this;
                                delegate.handleSoftKeyEvent(mEvent);
                            } else {
                                candidate = moreCandidatesHolder.selectCandidateByKey(keyData);
                                if (candidate != null) {
                                    setSelectedCandidate(candidate, true);
                                }
                            }
                            consumed = true;
                            break;
                        }
                        consumed = false;
                        return consumed;

                    case ActionCodes.HIGHLIGHT_CANDIDATE:
                        // The instanceof check also rejects null data.
                        if (keyData != null && keyData.data instanceof Candidate
                                && moreCandidatesHolder != null) {
                            consumed = moreCandidatesHolder.selectCandidate((Candidate) keyData.data);
                            break;
                        }
                        consumed = false;
                        break;
                    default:
                        consumed = false;
                }
            }
        }
        return consumed;
    }

    @Override
    public final boolean shouldShowKeyboardView(Layout2.SectionType sectionType) {
        return sectionType == Layout2.SectionType.BODY && candidatesShown;
    }

    @Override
    public final void requestMoreCandidates(int count) {
        // Only one request is pending at a time: the delegate is asked only when more candidates
        // exist and the earlier request has been fully delivered.
        boolean canRequest = textCandidatesAvailable && requestedCandidateCount <= 0;

        if (canRequest) {
            requestedCandidateCount = count;
            delegate.requestCandidates(requestedCandidateCount);
        }
    }

    @Override
    public final void onCurrentPageChanged(Pageable candidatesHolder, int pageChangeDirection) {
        // Reports the first-page and last-page flags on every page change.
        delegate.changeState(8192L, candidatesHolder.isFirstPage());
        delegate.changeState(16384L, candidatesHolder.isLastPage());
    }

    private void logCandidateSelection(Object candidate, boolean added) {
        // Nothing is logged when no delegate is set yet or in demo mode.
        if (delegate != null && !delegate.isInDemoMode()) {
            ItemSet.updateItem(candidate, added);
        }
    }
}
