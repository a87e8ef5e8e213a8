/*
 * Stroke IME that installs a StrokeDecoder and activates it after the base activation. Commit and
 * Enter are overridden so that a highlighted text candidate is selected first.
 */
package com.google.android.apps.inputmethod.ime.legacy.stroke;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.ime.legacy.ChineseIme;

/**
 * Stroke IME, which handles Stroke IME specialized logic.
 */
public class StrokeIme extends ChineseIme {
    @Override
    public void initialize(Context context, ImeDef def, IImeDelegate delegate) {
        super.initialize(context, def, delegate);

        mDecoder = new StrokeDecoder();
        mDecoder.initialize(context);
    }

    @Override
    public void onActivate(EditorInfo info) {
        super.onActivate(info);
        mDecoder.onActivate();
    }

    @Override
    protected boolean handleToCommitText(String text) {
        boolean eventConsumed = true;
        // A highlighted candidate is selected before composing is aborted, and then any given text
        // is committed; a null or empty text makes the event count as not consumed.
        if (mCurrentTextCandidate != null) {
            selectTextCandidateOnly(mCurrentTextCandidate, true, false);
        }
        abortComposing();
        if (!TextUtils.isEmpty(text)) {
            mImeDelegate.commitText(text);
        } else {
            eventConsumed = false;
        }
        return eventConsumed;
    }

    @Override
    protected boolean handleEnterKey(KeyData keyData, int keyType) {
        boolean eventConsumed = true;
        // While predicting, or with no highlighted candidate, Enter keeps the base behaviour;
        // otherwise it only selects the candidate and counts as consumed.
        if (isInPredicting() || (mCurrentTextCandidate == null)) {
            eventConsumed = super.handleEnterKey(keyData, keyType);
        } else {
            selectTextCandidateOnly(mCurrentTextCandidate, true, false);
        }
        return eventConsumed;
    }
}
