/*
 * Forwarding implementation of IImeDelegate: every method passes its arguments unchanged to the
 * delegate given at construction and returns the delegate's result where there is one. The class
 * is public and not final, so a subclass can override chosen methods to observe or change them
 * while the other calls still reach the delegate. It keeps no state of its own, so calls such as
 * beginBatchEdit and endBatchEdit reach the delegate in the order they are made.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import java.util.List;

public class ImeDelegateWrapper implements IImeDelegate {
    /**
     * Set once in the constructor; every method of the class calls this object.
     */
    public final IImeDelegate delegate;

    public ImeDelegateWrapper(IImeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setComposingText(CharSequence text, int newCursorPosition) {
        this.delegate.setComposingText(text, newCursorPosition);
    }

    @Override
    public void textCandidatesUpdated(boolean hasCandidates) {
        this.delegate.textCandidatesUpdated(hasCandidates);
    }

    @Override
    public void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate, boolean hasMore) {
        this.delegate.appendTextCandidates(candidates, selectedCandidate, hasMore);
    }

    @Override
    public void setReadingTextCandidates(List<Candidate> candidates) {
        this.delegate.setReadingTextCandidates(candidates);
    }

    @Override
    public void sendEvent(PooledKeyEvent event) {
        this.delegate.sendEvent(event);
    }

    @Override
    public void commitText(CharSequence text, boolean flag, int newCursorPosition) {
        // The text, flag and cursor position go through untouched; this layer gives the flag no
        // meaning of its own.
        this.delegate.commitText(text, flag, newCursorPosition);
    }

    @Override
    public void replaceText(int start, int end, CharSequence text, boolean flag) {
        this.delegate.replaceText(start, end, text, flag);
    }

    @Override
    public void updateText(int start, int end, CharSequence oldText, CharSequence newText, CharSequence textBefore, CharSequence textAfter, CharSequence composingText) {
        this.delegate.updateText(start, end, oldText, newText, textBefore, textAfter, composingText);
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        // The delegate's value is returned as is, with no caching, so each call queries the
        // delegate again.
        return this.delegate.getTextBeforeCursor(length, flags);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        return this.delegate.getTextAfterCursor(length, flags);
    }

    @Override
    public SurroundingText getSurroundingText(int before, int after, int flags) {
        // Like the cursor getters, the result comes straight from the delegate on every call.
        return this.delegate.getSurroundingText(before, after, flags);
    }

    @Override
    public Metrics getMetrics() {
        return this.delegate.getMetrics();
    }

    @Override
    public void changeKeyboardState(long state, boolean set) {
        // The state bits and the set flag are forwarded without interpretation.
        this.delegate.changeKeyboardState(state, set);
    }

    @Override
    public void finishAsyncCall() {
        this.delegate.finishAsyncCall();
    }

    @Override
    public void finishComposingText() {
        this.delegate.finishComposingText();
    }

    @Override
    public void setComposingRegion(int start, int end) {
        this.delegate.setComposingRegion(start, end);
    }

    @Override
    public void beginBatchEdit() {
        this.delegate.beginBatchEdit();
    }

    @Override
    public void endBatchEdit() {
        this.delegate.endBatchEdit();
    }

    @Override
    public void offsetSelection(int startOffset, int endOffset) {
        this.delegate.offsetSelection(startOffset, endOffset);
    }

    @Override
    public void hideTextViewHandles() {
        this.delegate.hideTextViewHandles();
    }
}
