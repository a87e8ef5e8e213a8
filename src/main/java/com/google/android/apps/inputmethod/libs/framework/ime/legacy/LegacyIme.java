/*
 * Drives an IDecoder from key events. Decode keys are appended to the composition text and passed
 * to decoder.search. The returned DecodeResult is kept in composingState and shown as composing
 * text, and its candidates are handed out in pages through candidateIterator. Choosing a word or
 * syllable advances that state. Once the state is fully determined or input finishes,
 * commitComposition commits the text, resets the decoder and clears every field. Each new
 * composingState must be followed by resetCandidateIterator before updateComposingDisplay reads
 * the iterator. Many hooks return fixed defaults that subclasses override.
 */
package com.google.android.apps.inputmethod.libs.framework.ime.legacy;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionCodes;
import unnamed.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.CandidateType;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.CommitReason;
import unnamed.DecodeResult;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.DeleteType;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.FinishReason;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics.TokenType;
import unnamed.EditReason;
import unnamed.KeyIntention;
import unnamed.PooledKeyEvent;
import unnamed.UserMetricsFactory;

public class LegacyIme extends AbstractIme {
    protected IDecoder decoder;
    /**
     * Highlighted but unconfirmed candidate. Space, finishComposing and commitPunctuation confirm
     * it.
     */
    protected Candidate pendingCandidate;
    /**
     * Cursor over composingState.candidates that requestCandidates consumes one page at a time.
     */
    protected Iterator candidateIterator;
    /**
     * Null means there is no composition; most handlers branch on it.
     */
    private DecodeResult composingState;
    /**
     * True while a shown list, such as punctuation, should be dismissed by delete.
     */
    private boolean resultShown;
    /**
     * Confirmed selections since the last tracked commit. It grows only when metrics exist and is
     * reset once it has been reported.
     */
    private int commitCount;
    protected IUserMetrics mUserMetrics = UserMetricsFactory.create();

    @Override
    public boolean handle(PooledKeyEvent event) {
        return handle(event.getKey(), event.metaKeyMask);
    }

    /**
     * The first matching test wins, so order matters. For example, delete is handled before any
     * space test. A space with a pending candidate commits it. Any other unclaimed key falls
     * through to commitWithoutText, which commits the composition and returns false so the editor
     * still gets the key. The second argument is passed on as selectionStart.
     */
    public boolean handle(KeyData event, int selectionLength) {
        return !isValidEvent(event) ? false
                : handleUpdateKey(event) ? true
                : isModifierOrIgnoredKey(event) ? onModifierKey()
                : isDeleteKey(event) ? handleDelete()
                : isEnterKey(event) ? handleEnter(event, selectionLength)
                : shouldBypassInput() ? hasPendingKeys()
                : isSpaceWithPending(event) ? commitPendingCandidate(event, selectionLength)
                : isNavigationKey(event) ? onArrowKey()
                : isDecodeEvent(event, selectionLength) ? decodeKey(event, selectionLength)
                : commitWithoutText();
    }

    protected boolean handleUpdateKey(KeyData event) {
        boolean handled;
        switch (event.keyCode) {
            case ActionCodes.SHOW_PUNCTUATION_CANDIDATES:
                // finishComposing clears resultShown through notifyCandidatesCleared, so
                // resultShown is assigned only after it.
                finishComposing();
                resultShown = isCapsLocked();
                handled = true;
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    protected boolean isModifierOrIgnoredKey(KeyData event) {
        return KeyEvent.isModifierKey(event.keyCode)
                || event.keyCode == ActionCodes.LOCK_SHIFT
                || event.keyCode == ActionCodes.UNLOCK_SHIFT;
    }

    protected boolean onModifierKey() {
        // Returning false lets modifier and shift-lock keys pass to the editor while the
        // composition is kept.
        return false;
    }

    @Override
    public void finishComposing() {
        if (pendingCandidate != null) {
            // The pending candidate is confirmed with inputFinished set, so the chosen word and
            // the rest of the composition are committed together.
            applyCandidate(pendingCandidate, true, true /* inputFinished */);
        } else {
            commitComposition(CommitReason.FINISH_INPUT);
        }
    }

    /**
     * Returns true only when a composition existed. Composing state and the candidate strip are
     * cleared either way.
     */
    private boolean commitComposition(CommitReason reason) {
        boolean committed;
        if (composingState != null) {
            CharSequence committedText = composingState.composition.getComposingStringToCommit();
            // Commits with empty text are not tracked and leave commitCount as it is.
            if (mUserMetrics != null && committedText.length() > 0) {
                mUserMetrics.trackCommitText(reason, commitCount,
                        composingState.composition.text.length(),
                        committedText.length(), new TokenType[]{TokenType.TAPPING}, null);
                mUserMetrics.trackFinishReason(FinishReason.COMMITTED);
                commitCount = 0;
            }
            imeDelegate.commitText(committedText, false, 1);
            // Committing the text and then setting empty composing text leaves nothing underlined
            // in the editor.
            imeDelegate.setComposingText("", 1);
            // The decoder is reset so the next search starts from empty input.
            decoder.reset();
            committed = true;
        } else {
            committed = false;
        }
        notifyCandidatesCleared();
        return committed;
    }

    private void notifyCandidatesCleared() {
        resetComposingState();
        imeDelegate.textCandidatesUpdated(false);
    }

    private void resetComposingState() {
        composingState = null;
        candidateIterator = null;
        pendingCandidate = null;
        resultShown = false;
        imeDelegate.setReadingTextCandidates(null);
    }

    @Override
    public void abortComposing() {
        // A cancel is tracked only when there was non-empty composition text. The text is
        // discarded, not committed.
        if (mUserMetrics != null
                && composingState != null
                && !TextUtils.isEmpty(composingState.composition.text)) {
            mUserMetrics.trackFinishReason(FinishReason.CANCELLED);
            commitCount = 0;
        }
        imeDelegate.setComposingText("", 1);
        decoder.reset();
        notifyCandidatesCleared();
    }

    /**
     * Requires composingState to be non-null. The defaultCandidate is preferred over the first
     * listed candidate, but null is returned whenever the candidates list itself is null.
     */
    private Candidate getFirstCandidate() {
        if (composingState.candidates != null) {
            Candidate prediction = composingState.defaultCandidate;
            if (prediction != null) {
                return prediction;
            }
            Iterator<Candidate> it = composingState.candidates.iterator();
            if (it.hasNext()) {
                return it.next();
            }
        }
        return null;
    }

    private int getCandidateIndex(Candidate candidate) {
        // Candidates produced by the decoder carry their decoder index as an Integer in data; any
        // other candidate gets -1.
        return candidate.data != null ? ((Integer) candidate.data).intValue() : -1;
    }

    @Override
    public void selectTextCandidate(Candidate candidate, boolean confirmed) {
        applyCandidate(candidate, confirmed, false);
    }

    /**
     * Three paths. An unconfirmed candidate is only recorded as pending. A confirmed decoder
     * candidate during a composition goes through chooseWord. Any other confirmed candidate has
     * its text committed directly.
     */
    protected void applyCandidate(Candidate candidate, boolean confirmed, boolean inputFinished) {
        if (!confirmed) {
            pendingCandidate = candidate;

        } else if (composingState != null
                && candidate.data instanceof Integer) {

            int candidateIndex = getCandidateIndex(candidate);
            // This is computed before chooseWord, because getFirstCandidate reads the old state.
            boolean autoSelected = candidate.equals(getFirstCandidate());
            try {
                // If the decoder rejects the index, the method returns with composingState and the
                // iterator unchanged.
                composingState = decoder.chooseWord(((Integer) candidate.data).intValue());
            } catch (IllegalArgumentException e) {
                // The decoder rejected the candidate index.
                return;
            }
            // The old iterator belongs to the previous state, so it is replaced before the display
            // reads it.
            resetCandidateIterator();
            if (mUserMetrics != null) {
                mUserMetrics.trackSelectCandidate(candidate, CandidateType.TEXT,
                        candidateIndex, autoSelected);
                commitCount++;
            }

            if (composingState != null) {
                // A finishing call commits even a partial composition. Otherwise a commit happens
                // only once the decoder reports the composition fully determined, and the display
                // is refreshed in the meantime.
                if (inputFinished || composingState.composition.isFullyDetermined()) {
                    commitComposition(inputFinished
                            ? CommitReason.FINISH_INPUT
                            : CommitReason.SELECT_CANDIDATE);
                    if (isSuggestionsVisible() && !inputFinished) {
                    }
                } else {
                    updateComposingDisplay();
                }
            }

        } else {
            // Local state is cleared before the candidate text is committed.
            resetComposingState();
            if (!TextUtils.isEmpty(candidate.text)) {
                imeDelegate.commitText(candidate.text, false, 1);
            }
            if (mUserMetrics != null) {
                mUserMetrics.trackSelectCandidate(candidate, CandidateType.TEXT, -1, false);
            }
            // With the base isSuggestionsVisible returning false, the strip is always hidden here.
            if (!isSuggestionsVisible() || inputFinished) {
                imeDelegate.textCandidatesUpdated(false);
            }
        }
    }

    protected void updateComposingDisplay() {
        // Requires composingState to be non-null. The first candidate becomes pending so that
        // space commits it. The strip is flagged as having candidates only if the fresh iterator
        // has any.
        pendingCandidate = getFirstCandidate();
        imeDelegate.setComposingText(composingState.composition.getComposingStringToDisplay(), 1);
        imeDelegate.textCandidatesUpdated(
                candidateIterator != null && candidateIterator.hasNext());
        imeDelegate.setReadingTextCandidates(composingState.readingCandidates);
    }

    protected boolean isSuggestionsVisible() {
        return false;
    }

    protected boolean isPredicting() {
        return false;
    }

    protected boolean hasActiveComposition() {
        // In this class isPredicting is false, so this reduces to composingState != null.
        return composingState != null && !isPredicting();
    }

    @Override
    public void selectReadingTextCandidate(Candidate candidate, boolean confirmed) {
        // Unconfirmed reading selections are ignored. The index is read before chooseSyllable, and
        // metrics are tracked after the commit or display update.
        if (confirmed) {
            int candidateIndex = getCandidateIndex(candidate);
            composingState = decoder.chooseSyllable(((Integer) candidate.data).intValue());
            resetCandidateIterator();
            if (composingState.composition.isFullyDetermined()) {
                commitComposition(CommitReason.SELECT_CANDIDATE);
            } else {
                updateComposingDisplay();
            }
            if (mUserMetrics != null) {
                mUserMetrics.trackSelectCandidate(candidate, CandidateType.READING,
                        candidateIndex, false);
            }
        }
    }

    @Override
    public void close() {
        // Composition fields are cleared without touching the editor, then the decoder is closed
        // and dropped.
        composingState = null;
        candidateIterator = null;
        pendingCandidate = null;
        decoder.close();
        decoder = null;
    }

    @Override
    public void onActivate(EditorInfo info) {
        resultShown = false;
    }

    @Override
    public void onDeactivate() {
    }

    @Override
    public void onSelectionChanged(EditReason reason, int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd) {
        // Only edits of reason OTHER end a prediction.
        if (reason == EditReason.OTHER) {
            commitUnknownIfPredicting();
        }
    }

    protected boolean isValidEvent(KeyData event) {
        return event != null;
    }

    protected boolean isNavigationKey(KeyData event) {
        int keyCode = event.keyCode;
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    protected boolean onArrowKey() {
        // Any prediction is committed, and false lets the arrow key move the cursor.
        commitUnknownIfPredicting();
        return false;
    }

    private void commitUnknownIfPredicting() {
        if (isPredicting()) {
            commitComposition(CommitReason.UNKNOWN);
        }
    }

    protected boolean isDeleteKey(KeyData event) {
        return event.keyCode == KeyEvent.KEYCODE_DEL;
    }

    /**
     * During a composition, delete re-searches the composition minus one character. For example,
     * commit text "ab" gives index 1, and an empty string gives 0. With no composition, a shown
     * result list is dismissed. Otherwise false is returned so the editor deletes committed text,
     * tracked as DELETE_RESULT.
     */
    protected boolean handleDelete() {
        boolean handled;
        if (decoder != null && composingState != null) {
            if (isPredicting()) {
                commitComposition(CommitReason.UNKNOWN);
            } else {
                composingState = decoder.delSearch(composingState != null
                        ? Math.max(composingState.composition.getComposingStringToCommit().length() - 1, 0)
                        : -1);
                resetCandidateIterator();
                if (composingState.composition.isFullyDetermined()) {
                    commitComposition(CommitReason.UNKNOWN);
                } else {
                    updateComposingDisplay();
                }
                if (mUserMetrics != null) {
                    mUserMetrics.trackDelete(DeleteType.DELETE_COMPOSING);
                }
            }
            handled = true;

        } else if (resultShown) {
            notifyCandidatesCleared();
            handled = true;

        } else if (mUserMetrics != null) {
            handled = false;
            mUserMetrics.trackDelete(DeleteType.DELETE_RESULT);

        } else {
            handled = false;
        }
        return handled;
    }

    protected boolean isEnterKey(KeyData event) {
        return event.keyCode == KeyEvent.KEYCODE_ENTER;
    }

    public boolean handleEnter(KeyData event, int selectionStart) {
        boolean handled;
        // A prediction is discarded and the enter key passes through. Otherwise enter is consumed
        // only when there was a composition to commit.
        if (isPredicting()) {
            abortComposing();
            handled = false;
        } else {
            handled = commitComposition(CommitReason.ENTER);
        }
        return handled;
    }

    protected boolean shouldBypassInput() {
        return false;
    }

    protected boolean hasPendingKeys() {
        return false;
    }

    public boolean isDecodeEvent(KeyData event, int selectionStart) {
        return event.intention == KeyIntention.DECODE;
    }

    /**
     * A prediction is committed before new input. For an accepted key, text "ab" plus key "c"
     * becomes search("abc", masks plus selectionStart). A rejected key finishes the composition
     * and returns false so the editor receives it.
     */
    public boolean decodeKey(KeyData event, int selectionStart) {
        boolean handled;

        if (isPredicting()) {
            commitComposition(CommitReason.UNKNOWN);
        }
        String keyString = (String) event.data;
        if (decoder.accept(keyString)) {
            // Appends the key to the existing input. selectionStart is added to the composition's
            // own metaKeyMasks list, which is mutated in place.
            String composingText = composingState != null
                    ? composingState.composition.text + keyString
                    : keyString;
            List<Integer> keyCodes = composingState == null
                    ? new ArrayList<Integer>()
                    : composingState.composition.metaKeyMasks;
            keyCodes.add(selectionStart);
            composingState = decoder.search(composingText, keyCodes);
            resetCandidateIterator();
            updateComposingDisplay();
            handled = true;
        } else {
            finishComposing();
            handled = false;
        }
        return handled;
    }

    protected boolean commitPunctuation(String punctuation) {
        boolean handled;
        // Confirming the pending candidate first means the chosen word, not the raw input,
        // precedes the punctuation.
        if (pendingCandidate != null) {
            applyCandidate(pendingCandidate, true, false);
        }
        commitComposition(CommitReason.PUNCTUATION);
        // Null or empty punctuation commits only the composition and returns false.
        if (!TextUtils.isEmpty(punctuation)) {
            imeDelegate.commitText(punctuation, false, 1);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    protected boolean isSpaceWithPending(KeyData event) {
        return event.keyCode == KeyEvent.KEYCODE_SPACE
                && pendingCandidate != null;
    }

    public boolean commitPendingCandidate(KeyData event, int selectionStart) {
        boolean handled;
        if (pendingCandidate != null) {
            applyCandidate(pendingCandidate, true, false);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Commits any composition and returns false so the key still reaches the editor.
     */
    protected boolean commitWithoutText() {
        commitPunctuation(null);
        return false;
    }

    protected boolean isCapsLocked() {
        return false;
    }

    @Override
    public void requestCandidates(int maxCandidates) {
        List<Candidate> candidates = new ArrayList<>();
        Candidate pendingCandidate = null;

        if (candidateIterator == null) {
            // No candidates.
            imeDelegate.appendTextCandidates(candidates, null, false);

        } else {
            while (candidates.size() < maxCandidates && candidateIterator.hasNext()) {
                Candidate candidate = (Candidate) candidateIterator.next();
                if (candidate == this.pendingCandidate) {
                    pendingCandidate = candidate;
                }
                candidates.add(candidate);
            }
            imeDelegate.appendTextCandidates(
                    candidates, pendingCandidate, candidateIterator.hasNext());
        }
    }

    /**
     * Restarts paging at the first candidate of the current state, or drops the iterator when
     * there is no list.
     */
    protected void resetCandidateIterator() {
        if (composingState != null && composingState.candidates != null) {
            candidateIterator = composingState.candidates.iterator();
        } else {
            candidateIterator = null;
        }
    }
}
