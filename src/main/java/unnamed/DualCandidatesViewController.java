/*
 * Shows text candidates in two places: a fixed-size row bound from the header or floating section,
 * and a pageable more-candidates area bound from the body or floating section that slides in while
 * the input area is hidden. Batches arrive through appendTextCandidates; the fixed row fills
 * first, the rest overflow into the pageable holder, and more are requested from the delegate one
 * request at a time. One selection is tracked across both holders, moved by D-pad keys in symbol
 * mode. initialize must run before onKeyboardViewCreated; the listeners and
 * HideMoreCandidatesRunnable change this controller's public fields directly.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.ICandidatesViewController;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.CandidatesHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.FixedSizeCandidatesHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.NonAppendableCandidatesHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.Pageable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableCandidatesHolder;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

final public class DualCandidatesViewController implements ICandidatesViewController, PageableCandidatesHolder.Delegate {
    public ICandidatesViewController.Delegate delegate;
    public KeyboardOptions keyboardOptions;
    public SoftKeyProperties softKeyProperties;

    public View headerArea;
    public View headingCandidatesArea;
    public View inputArea;
    public FixedSizeCandidatesHolder fixedCandidatesHolder;

    // Maximum number of candidates the fixed candidates holder can show
    public int maxCandidatesCount;

    public View moreCandidatesArea;
    public PageableCandidatesHolder moreCandidatesHolder;

    // Maximum number of candidates per page of the more candidates holder
    public int maxCandidatesPerPage;

    public View showMoreKeyView;
    public NonAppendableCandidatesHolder readingTextHolder;

    // Selected candidate and the enclosing candidates holder (if any)
    public Candidate selectedCandidate;

    /**
     * The currently selected candidates holder, or {@code null} if no selected
     * candidate is available.
     */
    public CandidatesHolder selectedHolder;

    // Candidates held back until the fixed candidates holder is ready
    public boolean hasPendingCandidates;
    public List<Candidate> pendingCandidates;
    public boolean pendingHasTextCandidates;
    public Candidate pendingSelectedCandidate;

    /**
     * Section type of the header-side view, passed to delegate.maybeShowKeyboardView whenever
     * heading or more-area visibility changes.
     */
    public Layout2.SectionType currentSection;
    /**
     * headingCandidatesShown, showMoreKeyShown and moreCandidatesShown mirror view visibility, so
     * the setters touch the views only on a change.
     */
    public boolean headingCandidatesShown;
    public boolean showMoreKeyShown;

    public ObjectAnimator openAnimator;
    public ObjectAnimator closeAnimator;
    
    public boolean moreCandidatesShown;

    /**
     * Set by textCandidatesUpdated so the next appendTextCandidates clears the old candidates
     * first; until that batch arrives the previous candidates stay on screen.
     */
    public boolean resetPending;

    public Metrics tokenSource;

    /**
     * Candidates still owed by the last request: set when requesting, reduced by each appended
     * batch, reset to 0 by textCandidatesUpdated. A new request goes out only at 0 or below, so
     * one request is outstanding at a time.
     */
    public int requestedCandidatesCount;
    public boolean textCandidatesAvailable;

    @Override
    public final void setDelegate(ICandidatesViewController.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initialize(Context context, KeyboardOptions keyboardOptions, SoftKeyProperties softKeyProperties) {
        this.keyboardOptions = keyboardOptions;
        this.softKeyProperties = softKeyProperties;
        // setMoreCandidatesVisible and consumeEvent log their metrics through this instance.
        this.tokenSource = EventReporters.INSTANCE;
    }

    @Override
    public final void onKeyboardViewCreated(View keyboardView, Layout2 info) {
        // A floating-candidates view holds both parts, so it passes this check and the body check
        // below.
        if (info.type == Layout2.SectionType.HEADER || info.type == Layout2.SectionType.FLOATING_CANDIDATES) {
            headerArea = keyboardView.findViewById(R.id.header_area);
            headingCandidatesArea = keyboardView.findViewById(R.id.heading_candidates_area);

            currentSection = info.type;
            // The flags start from the inflated layout's visibility, so the first setter call
            // compares against what is really on screen.
            headingCandidatesShown = headingCandidatesArea.getVisibility() == View.VISIBLE;

            fixedCandidatesHolder = (FixedSizeCandidatesHolder) keyboardView.findViewById(R.id.softkey_holder_fixed_candidates);
            fixedCandidatesHolder.setCandidateTextSizeRatio(keyboardOptions.candidateTextSizeRatio);
            maxCandidatesCount = fixedCandidatesHolder.getMaxCandidatesCount();
            fixedCandidatesHolder.setCandidateSelectionKeys(softKeyProperties.codes);

            showMoreKeyView = keyboardView.findViewById(R.id.key_pos_show_more_candidates);
            showMoreKeyShown = showMoreKeyView.getVisibility() == View.VISIBLE;

            fixedCandidatesHolder.setShowMoreKey(showMoreKeyView);

            // The listener keeps keyboardView so it can measure it again after appending or
            // resizing.
            fixedCandidatesHolder.setOnSizeChangedListener(new CandidatesSizeListener(this, keyboardView));
        }

        if (info.type == Layout2.SectionType.BODY || info.type == Layout2.SectionType.FLOATING_CANDIDATES) {
            inputArea = keyboardView.findViewById(R.id.input_area);
            moreCandidatesArea = keyboardView.findViewById(R.id.more_candidates_area);

            if (moreCandidatesArea != null) {
                // The more area starts closed every time a body view is created.
                moreCandidatesArea.setVisibility(View.GONE);
            }

            moreCandidatesShown = false;

            // Both animators start with the single value 0 and an 80 ms duration;
            // setMoreCandidatesVisible replaces the values from the area height before each start.
            openAnimator = ObjectAnimator.ofFloat(moreCandidatesArea, "translationY", 0).setDuration(80);
            openAnimator.addListener(new OpenAnimatorListener(this));

            closeAnimator = ObjectAnimator.ofFloat(moreCandidatesArea, "translationY", 0).setDuration(80);
            closeAnimator.addListener(new CloseAnimatorListener(this));

            moreCandidatesHolder = (PageableCandidatesHolder) keyboardView.findViewById(R.id.softkey_holder_more_candidates);
            maxCandidatesPerPage = moreCandidatesHolder.getMaxCandidatesPerPage();
            moreCandidatesHolder.setCandidateTextSizeRatio(keyboardOptions.candidateTextSizeRatio);
            moreCandidatesHolder.setDelegate(this);
            moreCandidatesHolder.setCandidateSelectionKeys(softKeyProperties.codes);

            readingTextHolder = (NonAppendableCandidatesHolder) keyboardView.findViewById(R.id.softkey_holder_reading_text_candidates);

            if (readingTextHolder != null) {
                readingTextHolder.putCandidates(null);
            }
        }
    }

    @Override
    public final void onKeyboardViewDiscarded(Layout2 info) {
        // Discarding mirrors creation: a floating view clears both groups of references.
        if (info.type == Layout2.SectionType.HEADER) {
            clearHeader();
        } else if (info.type == Layout2.SectionType.BODY) {
            clearBody();
        } else if (info.type == Layout2.SectionType.FLOATING_CANDIDATES) {
            clearHeader();
            clearBody();
        }
    }

    private final void clearHeader() {
        headerArea = null;
        headingCandidatesArea = null;
        headingCandidatesShown = false;
        fixedCandidatesHolder = null;
        showMoreKeyView = null;
        showMoreKeyShown = false;
    }

    private final void clearBody() {
        inputArea = null;
        moreCandidatesArea = null;
        moreCandidatesShown = false;
        moreCandidatesHolder = null;
        openAnimator = null;
        closeAnimator = null;
        readingTextHolder = null;
    }

    @Override
    public final void onActivate() {
        // setShowMoreKeyVisible touches showMoreKeyView only if the key was shown, which needs the
        // header part bound.
        enableCandidateSelectionKeys(isCandidateSelectionAllowed());
        setShowMoreKeyVisible(false);
    }

    @Override
    public final void onDeactivate() {
        // Cancelling a running animator fires its onAnimationEnd, so the listeners still leave the
        // views in that animation's end state.
        if (openAnimator != null) {
            openAnimator.cancel();
        }

        if (closeAnimator != null) {
            closeAnimator.cancel();
        }

        // A later onReady sees the flag false and does not append the held batch.
        hasPendingCandidates = false;
    }

    @Override
    public final void onKeyboardStateChanged(long oldState, long newState) {
        // Only leaving symbol mode closes the more area; the close is posted to the area's queue,
        // so it runs later and checks the state again.
        if (KeyboardStateUtils.isSymbolModeOn(oldState) && !KeyboardStateUtils.isSymbolModeOn(newState)) {
            if (moreCandidatesArea != null) {
                moreCandidatesArea.post(new HideMoreCandidatesRunnable(this));
            }
        }

        boolean allowed = isCandidateSelectionAllowed();

        // Keys are switched only when the answer from the delegate's current states differs from
        // what oldState gave.
        if (allowed != isCandidateSelectionEnabled(oldState)) {
			enableCandidateSelectionKeys(allowed);
		}
    }

    @Override
    public final void textCandidatesUpdated(boolean textCandidatesAvailable) {
        // Zeroing requestedCandidatesCount lets the request below pass canRequestCandidates even
        // if an earlier request was not fully answered. With candidates, the old ones stay until
        // the next batch; without, everything is cleared and both areas are hidden at once.
        this.textCandidatesAvailable = textCandidatesAvailable;
        this.requestedCandidatesCount = 0;
        
        if (textCandidatesAvailable) {
            resetPending = true;
			// Example: 5 fixed slots and an open more area of 12 per page request 5 + 12 + 1 = 18;
			// with the area closed it is 5 + 1 = 6.
			int n = this.maxCandidatesCount + (this.moreCandidatesShown ? this.maxCandidatesPerPage : 0);
			requestMoreCandidates(n + 1);
        } else {
            clearCandidates();
            setHeadingCandidatesVisible(false);
            setMoreCandidatesVisible(false, false);

			updateItemState("text_candidates", false);
        }

        // On the true path selectedHolder still reflects the previous batch, because clearing is
        // deferred; on the false path clearCandidates has already nulled it.
        delegate.changeState(256L, selectedHolder != null);
    }

    private final void clearCandidates() {
        if (fixedCandidatesHolder != null) {
            fixedCandidatesHolder.clearCandidates();
        }

        if (moreCandidatesHolder != null) {
            moreCandidatesHolder.clearCandidates();
        }
        
        // The holder's own selection is cleared before the reference is dropped.
        if (selectedHolder != null) {
            selectedHolder.selectCandidate(null);
        }

        selectedHolder = null;
    }

    @Override
    public final void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate, boolean textCandidatesAvailable) {
        boolean show = false;

        if (resetPending) {
            clearCandidates();

            // An open more area keeps its toggle key, matching hasMoreCandidates.
            if (!moreCandidatesShown) {
                setShowMoreKeyVisible(false);
            }

            resetPending = false;
        }

        this.textCandidatesAvailable = textCandidatesAvailable;

        if (candidates != null && candidates.size() != 0) {
            if (!fixedCandidatesHolder.isReady()) {
                // The fixed candidates holder is not ready yet; keep the candidates
                // and append them once it reports being ready.
                hasPendingCandidates = true;
                setHeadingCandidatesVisible(true);
                // A later batch that arrives while the holder is still not ready replaces this
                // one; only the last is kept.
                pendingCandidates = candidates;
                pendingSelectedCandidate = selectedCandidate;
                pendingHasTextCandidates = textCandidatesAvailable;
            } else {
                requestedCandidatesCount -= candidates.size();

                if (!fixedCandidatesHolder.isFull()) {
                    // The return value is used as the split index, so it counts the candidates the
                    // row accepted.
                    int n = fixedCandidatesHolder.appendCandidates(candidates);

                    if (!fixedCandidatesHolder.isFull()) {
                        // Everything fit, so nothing overflows and the row still has room for a
                        // further request.
                        candidates = null;

                        if (canRequestCandidates()) {
                            requestedCandidatesCount = maxCandidatesCount;
                            delegate.requestCandidates(requestedCandidatesCount);
                        }
                    } else {
                        // The row filled partway through the batch; the rest goes to the more
                        // holder.
                        candidates = candidates.subList(n, candidates.size());
                    }
                }

                // Also reached with the whole batch when the row was already full before this
                // call.
                if (candidates != null) {
                    moreCandidatesHolder.appendCandidates(candidates);
                }

                if (fixedCandidatesHolder == null) {
                    setMoreCandidatesVisible(true, true);
                }

                // The fixed row is tried first. If the candidate is not there and the more area is
                // closed, the first visible fixed candidate is selected instead. If the area is
                // open, the more holder is tried. Otherwise the mismatch is only logged and
                // nothing is selected.
                if (selectedCandidate != null) {
                    if (fixedCandidatesHolder.selectCandidate(selectedCandidate)) {
                        setSelectedCandidate(selectedCandidate, fixedCandidatesHolder, false);
                    } else if (!moreCandidatesShown) {
                        selectedCandidate = fixedCandidatesHolder.selectFirstVisibleCandidate();

                        if (selectedCandidate != null) {
                            setSelectedCandidate(selectedCandidate, fixedCandidatesHolder, false);
                        }
                    } else if (moreCandidatesHolder.selectCandidate(selectedCandidate)) {
                        setSelectedCandidate(selectedCandidate, moreCandidatesHolder, false);
                    } else {
                        Logger.debug("DualCandidatesViewC", "Invalid selected candidate");
                    }
                }

                if (selectedHolder != null) {
                    show = true;
                }

                delegate.changeState(256L, show);
                setHeadingCandidatesVisible(true);
                // The toggle key appears once anything has overflowed, or while the area is open.
                setShowMoreKeyVisible(hasMoreCandidates());

				updateItemState("text_candidates", true);
            }
        } else if (fixedCandidatesHolder.getCandidatesCount() == 0) {
			updateItemState("text_candidates", false);
        }
    }

    private final boolean hasMoreCandidates() {
        // An open area counts even when empty, so its toggle key stays shown.
        return (moreCandidatesHolder != null && moreCandidatesHolder.getCandidatesCount() > 0) || moreCandidatesShown;
    }

    private final boolean canRequestCandidates() {
        // Example: after a request of 18 answered with 18 the count is 0 and the next request may
        // go; answered with only 10 it stays at 8, and requests wait until textCandidatesUpdated
        // resets it.
        return textCandidatesAvailable && requestedCandidatesCount <= 0;
    }

    private final void setSelectedCandidate(Candidate candidate, CandidatesHolder holder, boolean notify) {
        this.selectedCandidate = candidate;
        this.selectedHolder = holder;

        // The notify flag is passed to the delegate unchanged.
        delegate.selectTextCandidate(candidate, notify);
    }

    @Override
    public final void requestMoreCandidates(int count) {
        if (canRequestCandidates()) {
            requestedCandidatesCount = count;
            delegate.requestCandidates(requestedCandidatesCount);
        }
    }

    private final void setShowMoreKeyVisible(boolean visible) {
        if (showMoreKeyShown != visible) {
            // GONE removes the key from layout; showMoreKeyView must be bound whenever the flag
            // flips.
            showMoreKeyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            showMoreKeyShown = visible;
        }
    }

    final void setHeadingCandidatesVisible(boolean visible) {
        if (headingCandidatesShown != visible) {
            // The heading area uses INVISIBLE and keeps its space, while the header area takes the
            // opposite state, so only one of them shows.
            headingCandidatesArea.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            headingCandidatesShown = visible;

            if (headerArea != null) {
                headerArea.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            }

            // The delegate is consulted only on a real change; shouldShowKeyboardView answers from
            // the updated flag.
            delegate.maybeShowKeyboardView(currentSection);
        }
    }

    final void setMoreCandidatesVisible(boolean visible, boolean animate) {
        // Does nothing when the area is already in the requested state or no body view is bound.
        if (moreCandidatesShown != visible && moreCandidatesArea != null) {
            if (visible) {
                tokenSource.logMetrics(ImeLogEvent.OPENED_MORE_CANDIDATES_AREA);
            }

            // The flag changes before any animation starts, so the listener callbacks and
            // shouldShowKeyboardView already see the new state.
            moreCandidatesShown = visible;

            ObjectAnimator toCancel = visible ? closeAnimator : openAnimator;
            ObjectAnimator toStart = visible ? openAnimator : closeAnimator;

            // The opposite animator is cancelled first, so its end callback runs before the new
            // one starts; a close that ends during an open cannot leave the area hidden.
            if (toCancel != null) {
                toCancel.cancel();
            }

            if (toStart != null && animate && Environment.areAnimationsEnabled()) {
                // An area not yet laid out reports height 0, so the parent's height is used.
                // Example: a height of 300 opens from -300 to 0 and closes from 0 to -300 on
                // translationY.
                int height = moreCandidatesArea.getHeight();

                if (height <= 0 && moreCandidatesArea.getParent() != null) {
                    height = ((ViewGroup) moreCandidatesArea.getParent()).getHeight();
                }

                if (visible) {
                    toStart.setFloatValues(-height, 0);
                } else {
                    toStart.setFloatValues(0, -height);
                }

                toStart.start();
            } else {
                // Without animation, the views go straight to the end state the listeners would
                // produce: an open area is visible over a hidden input area, and a closed area is
                // gone with the input area visible.
                moreCandidatesArea.setVisibility(visible ? View.VISIBLE : View.GONE);

                if (inputArea != null) {
                    inputArea.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                }

                delegate.maybeShowKeyboardView(currentSection);
            }

            // Both paths then make the delegate check the body section again.
            delegate.maybeShowKeyboardView(Layout2.SectionType.BODY);

            // Closing the area while one of its candidates is selected moves the selection to the
            // first visible candidate of the fixed row.
            if (!visible && selectedHolder == moreCandidatesHolder) {
                selectEdgeCandidate(fixedCandidatesHolder, true);
            }

            delegate.changeState(1024L, visible);
        }
    }

    /**
     * The old holder's selection is cleared only when the target holder yields a candidate;
     * otherwise the previous selection stays. The state update runs in both cases.
     */
    private final void selectEdgeCandidate(CandidatesHolder holder, boolean firstCandidate) {
        Candidate c;

        if (firstCandidate) {
            c = holder.selectFirstVisibleCandidate();
        } else {
            c = holder.selectLastVisibleCandidate();
        }

        if (c != null) {
            if (selectedHolder != null) {
                selectedHolder.selectCandidate(null);
            }

            setSelectedCandidate(c, holder, true);
        }

        delegate.changeState(256L, selectedHolder != null && selectedCandidate != null);
    }

    @Override
    public final boolean consumeEvent(PooledKeyEvent e) {
        // Events this controller created carry sourceIndicator == this, so the CANDIDATE_SELECT it
        // dispatches is not handled again; UP actions are never handled.
        if (e.sourceIndicator == this || e.action == GestureType.UP) {
            return false;
        }

        boolean consumed;

        KeyData k = e.getKey();

        if (k == null) {
            return false;
        }

        switch (k.keyCode) {
            case ActionCodes.TOGGLE_SHOW_MORE_CANDIDATES:
                // Flips the area with animation, then refreshes the toggle key against the new
                // state before logging it.
                setMoreCandidatesVisible(!moreCandidatesShown, true);
                setShowMoreKeyVisible(hasMoreCandidates());
                tokenSource.logMetrics(ImeLogEvent.MORE_CANDIDATES_AREA_VISIBILITY_CHANGED, moreCandidatesShown);
                consumed = true;
                break;
            case KeyEvent.KEYCODE_PAGE_UP:
                // Paging keys are consumed only while the more area is open; otherwise they pass
                // on.
                if (moreCandidatesShown) {
                    moreCandidatesHolder.pageUp();
                    consumed = true;
                } else {
                    consumed = false;
                }
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if (moreCandidatesShown) {
                    moreCandidatesHolder.pageDown();
                    consumed = true;
                } else {
                    consumed = false;
                }
                break;
            case ActionCodes.READING_TEXT_SELECT:
            case ActionCodes.CANDIDATE_SELECT:
                // Selection events are only logged here and left unconsumed, so they reach the
                // fallback below. Example: with 5 candidates in the fixed row, position 3 logs the
                // strip and position 7 logs the more area.
                Candidate c = null;
                Object data = k.data;
                if (data instanceof Candidate) {
                    c = (Candidate) data;
                    if (c.position < fixedCandidatesHolder.getCandidatesCount()) {
                        tokenSource.logMetrics(ImeLogEvent.DUAL_CANDIDATES_VIEW_CONTROLLER_SELECTED_SUGGESTION_STRIP);
                    } else {
                        tokenSource.logMetrics(ImeLogEvent.DUAL_CANDIDATES_VIEW_CONTROLLER_SELECTED_MORE_CANDIDATES_AREA);
                    }
                }
                consumed = false;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // D-pad keys act on candidates only in symbol mode; otherwise they fall to the
                // fallback below.
                if (!KeyboardStateUtils.isSymbolModeOn(delegate.getStates())) {
                    consumed = false;
                    break;
                }
                
                // Center commits the current selection by dispatching a CANDIDATE_SELECT event
                // built from it.
                if (k.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (selectedCandidate == null) {
                        consumed = false;
                    } else {
                        delegate.handleSoftKeyEvent(createSoftKeyEvent(selectedCandidate));
                        consumed = true;
                    }
                } else {
                    // With nothing selected, the key selects the first candidate of the fixed row
                    // when the heading area shows, otherwise of the more holder.
                    if (selectedHolder == null) {
						selectEdgeCandidate(headingCandidatesShown ? fixedCandidatesHolder : moreCandidatesHolder, true);
                        consumed = true;
                    } else {
                        Candidate selected = selectedHolder.selectCandidateByKey(k);

                        if (selected != null) {
                            setSelectedCandidate(selected, selectedHolder, true);
                            consumed = true;
                        } else {
                            // Down/right past the fixed row moves the selection into the more
                            // candidates area; up/left moves it back or closes that area.
							if ((k.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || k.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && selectedHolder == fixedCandidatesHolder && showMoreKeyShown) {
								if (!moreCandidatesShown) {
									setMoreCandidatesVisible(true, true);
								}

								selectEdgeCandidate(moreCandidatesHolder, true);
							} else if (k.keyCode == KeyEvent.KEYCODE_DPAD_UP || k.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (selectedHolder == moreCandidatesHolder) {
                                    // Up returns to the first visible fixed candidate, left to the
                                    // last.
                                    selectEdgeCandidate(fixedCandidatesHolder, k.keyCode == KeyEvent.KEYCODE_DPAD_UP);
                                } else if (selectedHolder == fixedCandidatesHolder) {
                                    setMoreCandidatesVisible(false, true);
                                }
                            }
                            
                            // Reached even when no branch moved anything, so a D-pad key at an
                            // edge is still consumed.
                            consumed = true;
                        }
                    }
                }
                break;
            default:
                consumed = false;
                break;
        }
        
		// For unconsumed keys: while selection keys are allowed, a key that the selected holder
		// maps to a candidate commits that candidate.
		if (!consumed) {
			Candidate selected = null;

			if (isCandidateSelectionAllowed() && selectedHolder != null && (selected = selectedHolder.selectCandidateByKey(k)) != null) {
				delegate.handleSoftKeyEvent(createSoftKeyEvent(selected));
				consumed = true;
			} else {
				consumed = false;
			}

			if (!consumed) {
				return false;
			}
		}
		return true;

    }

    private final PooledKeyEvent createSoftKeyEvent(Candidate selected) {
        KeyData candidateKey = new KeyData(ActionCodes.CANDIDATE_SELECT, null, selected);
        PooledKeyEvent softKeyEvent = PooledKeyEvent.obtain(candidateKey);
        // The tag makes consumeEvent ignore this event when it comes back.
        softKeyEvent.sourceIndicator = this;
        return softKeyEvent;
    }

    @Override
    public final boolean shouldShowKeyboardView(Layout2.SectionType sectionType) {
        // Header and floating sections follow the heading area, and the body follows the more
        // area; any other section is never shown by this controller.
        if (sectionType == Layout2.SectionType.HEADER || sectionType == Layout2.SectionType.FLOATING_CANDIDATES) {
            return headingCandidatesShown;
        } else if (sectionType == Layout2.SectionType.BODY) {
            return moreCandidatesShown;
        } else {
            return false;
		}
    }

    private final void enableCandidateSelectionKeys(boolean enabled) {
        // Applied only to the holders that are currently bound.
        if (fixedCandidatesHolder != null) {
            fixedCandidatesHolder.enableCandidateSelectionKeys(enabled);
		}

        if (moreCandidatesHolder != null) {
            moreCandidatesHolder.enableCandidateSelectionKeys(enabled);
		}
    }

    private final boolean isCandidateSelectionAllowed() {
        return isCandidateSelectionEnabled(delegate.getStates());
    }

    /**
     * Without selection codes the keys are never allowed. With softKeyProperties.timeout equal to
     * 0, they are allowed only when no bit of 0x1d is set, e.g. states 0x2 pass and 0x4 do not.
     * Otherwise every bit of that value must be set, e.g. 0x4 with states 0x5 passes and with 0x1
     * does not.
     */
    private final boolean isCandidateSelectionEnabled(long states) {
        boolean allowed = false;

        if (softKeyProperties.codes != null) {
            long timeout = softKeyProperties.timeout;
            if (timeout == 0L) {
                allowed = (states & 0x1dL) == 0L;
            } else {
                allowed = (states & timeout) == timeout;
		    }
        }

        return allowed;
    }

    @Override
    public final void onCurrentPageChanged(Pageable pageableHolder, int pageIndex) {
        // Reports whether the pager is on its first page and on its last page as two separate
        // state flags.
        delegate.changeState(8192L, pageableHolder.isFirstPage());
        delegate.changeState(16384L, pageableHolder.isLastPage());
    }
    
	private final void updateItemState(Object k, boolean pressed) {
		// Skipped when there is no delegate or it is in demo mode.
		if (delegate != null && !delegate.isInDemoMode()) {
			ItemSet.updateItem(k, pressed);
		}
    }
}
