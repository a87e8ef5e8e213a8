/*
 * Reads text after the cursor through the async IME's delegate, as an AsyncCall on the given
 * handler, tagged with the token of the current command. A stale request yields null instead of a
 * delegate call.
 */
package unnamed;

import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

/**
 * Return text after cursor.
 */
final class TextAfterCursorTask extends AsyncCall {

    public final ImeGate ime;
    public final int requestId;
    public final int length;
    public final int flags;

    TextAfterCursorTask(ImeGate ime, Handler callbackHandler, int requestId, int length, int flags) {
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
        // Stale means the id differs from pendingSequence and is not above committedCount. For
        // example, id 4 with pendingSequence 9 and committedCount 4 gives null.
        final boolean isDiscarded =
                localRequestId != asyncIme.pendingSequence
                && localRequestId <= asyncIme.committedCount;
        setResult(isDiscarded
                ? null
                : asyncIme.imeDelegate.getTextAfterCursor(length, flags));
    }
}
