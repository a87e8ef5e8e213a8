/*
 * A LatinIme that decodes with a T9Decoder. Key "1" is swallowed and key "0" commits the
 * composition followed by a space. The caps-lock hook is used to show a fixed punctuation list as
 * candidates.
 */
package com.google.android.apps.inputmethod.libs.framework.ime.legacy.latin;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import unnamed.Candidate;
import unnamed.CandidateList;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.SoftKeyProperties;
import unnamed.T9Decoder;

public class LatinT9Ime extends LatinIme {
    /**
     * Served through candidateIterator in place of decoder candidates when the punctuation key is
     * pressed.
     */
    private static final CandidateList PUNCTUATION_SYMBOLS =
            new CandidateList(new String[]{"@", ":", ";", "'", "\"", "`", "#", "$",
                    "%", "^", "&", "*", "(", ")", "-", "_", "=", "+", "/", "\\", "|",
                    "[", "]", "{", "}", "<", ">"});

    @Override
    public void initialize(
            Context context,
            SoftKeyProperties imeView,
            IImeDelegate imeDelegate) {
        super.initialize(context, imeView, imeDelegate);

        decoder = new T9Decoder();
        decoder.initialize(context);
    }

    @Override
    public boolean decodeKey(KeyData event, int selectionStart) {
        boolean handled;

        String keyString = (String) event.data;
        if ("1".equals(keyString)) {
            // Key "1" is consumed without input.
            handled = true;
        } else if ("0".equals(keyString)) {
            // commitPunctuation confirms the pending candidate, commits the composition, then adds
            // the space.
            commitPunctuation(" ");
            handled = true;
        } else {
            handled = super.decodeKey(event, selectionStart);
        }
        return handled;
    }

    @Override
    protected boolean isCapsLocked() {
        // handleUpdateKey calls this after finishComposing. It swaps in the symbol list and
        // returns true, so resultShown is set and a later delete dismisses the list.
        pendingCandidate = null;
        candidateIterator = PUNCTUATION_SYMBOLS.iterator();
        imeDelegate.textCandidatesUpdated(true);
        return true;
    }

    @Override
    public void selectReadingTextCandidate(Candidate candidate, boolean confirmed) {
        super.selectReadingTextCandidate(candidate, confirmed);
        if (isAutoCorrectActive
                && confirmed
                && !hasActiveComposition()) {

            // Reading candidates report their secondaryText to the tracker as the committed text.
            wordTracker.onTextCommitted(candidate.secondaryText);
        }
    }
}
