/*
 * Reads text around the cursor through the async IME's delegate, as an AsyncCall on the given
 * callback handler. MessageDispatcher creates the call with the token of the command being handled
 * as its request id, and returns the result of execute. run answers null when the request is stale
 * and otherwise asks the delegate.
 */
package unnamed;

import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

/**
 * Return surrounding text before and after cursor.
 */
final class SurroundingTextTask extends AsyncCall {

    public final ImeGate ime;
    public final int requestId;
    public final int beforeLength;
    public final int afterLength;
    public final int flags;

    SurroundingTextTask(
            ImeGate ime,
            Handler callbackHandler,
            int requestId,
            int beforeLength,
            int afterLength,
            int flags) {
        super(callbackHandler);
        this.ime = ime;
        this.requestId = requestId;
        this.beforeLength = beforeLength;
        this.afterLength = afterLength;
        this.flags = flags;
    }

    @Override
    public final void run() {
        final AbstractAsyncIme asyncIme = ime.asyncIme;
        final int localRequestId = requestId;
        // The request is dropped when its id is not pendingSequence and is at most committedCount.
        // For example, id 5 with pendingSequence 7 and committedCount 6 is dropped, while id 7 is
        // served.
        final boolean isDiscarded =
                localRequestId != asyncIme.pendingSequence
                && localRequestId <= asyncIme.committedCount;
        setResult(isDiscarded
                ? null
                : asyncIme.imeDelegate.getSurroundingText(beforeLength, afterLength, flags));
    }
}
