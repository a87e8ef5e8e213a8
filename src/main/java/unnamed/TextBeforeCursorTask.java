/*
 * Reads text before the cursor through the async IME's delegate, as an AsyncCall on the given
 * handler, tagged with the token of the current command. A stale request yields null instead of a
 * delegate call.
 */
package unnamed;

import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

/**
 * Return text before cursor.
 */
final class TextBeforeCursorTask extends AsyncCall {

    public final ImeGate ime;
    public final int requestId;
    public final int length;
    public final int flags;

    TextBeforeCursorTask(ImeGate ime, Handler callbackHandler, int requestId, int length, int flags) {
        super(callbackHandler);
        this.ime = ime;
        this.requestId = requestId;
        this.length = length;
        this.flags = flags;
    }

    @Override
    public final void run() {
        final AbstractAsyncIme asyncIme = ime.asyncIme;
        final int localRequestId = requestId;
        // The delegate is asked only when the id equals pendingSequence or exceeds committedCount.
        // For example, id 8 with committedCount 6 is served.
        final boolean isDiscarded =
                localRequestId != asyncIme.pendingSequence
                && localRequestId <= asyncIme.committedCount;
        setResult(isDiscarded
                ? null
                : asyncIme.imeDelegate.getTextBeforeCursor(length, flags));
    }
}
