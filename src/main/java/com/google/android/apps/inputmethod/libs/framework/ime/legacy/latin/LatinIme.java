/*
 * Adds autocorrect word tracking to LegacyIme. Activation combines editor flags and preferences
 * into isAutoCorrectEnabled and isAutoCorrectActive. While active, the WordTracker built in
 * initialize is told when words start, when text is committed and when the selection changes, and
 * it receives keys the base class did not consume.
 */
package com.google.android.apps.inputmethod.libs.framework.ime.legacy.latin;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.legacy.LegacyIme;

import java.util.regex.Pattern;

import unnamed.Candidate;
import unnamed.EditorInfoUtils;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.EditReason;
import unnamed.LatinDecoder;
import unnamed.SoftKeyProperties;
import unnamed.WordTracker;

public class LatinIme extends LegacyIme {
    protected boolean isAutoCorrectEnabled;
    protected boolean isAutoCorrectActive;
    protected WordTracker wordTracker;
    /**
     * Matches one ASCII letter or one of . , ; : ! ? ) ] } and is given to the WordTracker.
     */
    private static final Pattern WORD_TERMINATOR_PATTERN =
            Pattern.compile("[a-zA-Z.,;:!?)\\]}]");

    @Override
    public void initialize(
            Context context,
            SoftKeyProperties imeView,
            IImeDelegate imeDelegate) {
        super.initialize(context, imeView, imeDelegate);
        wordTracker = new WordTracker(imeDelegate, WORD_TERMINATOR_PATTERN);
    }

    @Override
    public void onActivate(EditorInfo info) {
        super.onActivate(info);

        // Enabled requires editor suggestions plus a preference. Active additionally requires
        // auto-insertion plus a second preference that defaults to true.
        isAutoCorrectEnabled =
                EditorInfoUtils.allowsSuggestions(info)
                        && preferences.getBoolean(2131296565);
        isAutoCorrectActive =
                isAutoCorrectEnabled
                        && EditorInfoUtils.allowsAutoInsertion(info)
                        && preferences.getBoolean(2131296568, true);
        if (isAutoCorrectActive) {
            wordTracker.reset();
        }

        ((LatinDecoder) decoder).setCompletionEnabled(
                preferences.getBoolean(2131296566)
                        && EditorInfoUtils.allowsCompletion(info));
    }

    @Override
    public void onSelectionChanged(EditReason reason, int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd) {
        super.onSelectionChanged(reason, oldSelStart, oldSelEnd, newSelStart, newSelEnd);

        if (isAutoCorrectActive) {
            wordTracker.onSelectionChanged(reason);
        }
    }

    @Override
    public boolean handle(KeyData event, int selectionStart) {
        // The WordTracker sees only keys that the base chain returned false for.
        return super.handle(event, selectionStart) ? true :
                isAutoCorrectActive ? wordTracker.handle(event) :
                        false;
    }

    @Override
    public boolean decodeKey(KeyData event, int selectionStart) {
        String keyString = (String) event.data;
        // With no active composition, an accepted key is the first of a new word.
        if (isAutoCorrectActive
                && decoder.accept(keyString)
                && !hasActiveComposition()) {

            wordTracker.onComposingStarted();
        }
        return super.decodeKey(event, selectionStart);
    }

    @Override
    public void selectTextCandidate(Candidate candidate, boolean confirmed) {
        super.selectTextCandidate(candidate, confirmed);
        // When the selection committed the whole composition, the committed text is reported to
        // the tracker.
        if (isAutoCorrectActive
                && confirmed
                && !hasActiveComposition()) {

            wordTracker.onTextCommitted(candidate.text);
        }
    }

    @Override
    public boolean commitPendingCandidate(KeyData event, int selectionStart) {
        // After the pending word is committed, commitWithoutText returns false so the space itself
        // also reaches the editor.
        super.commitPendingCandidate(event, selectionStart);
        return commitWithoutText();
    }

    @Override
    public boolean handleEnter(KeyData event, int selectionStart) {
        // Enter always passes to the editor, even after committing a composition.
        super.handleEnter(event, selectionStart);
        return false;
    }
}
