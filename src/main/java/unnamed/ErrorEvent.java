/*
 * Replays an onGlobalError call with the captured throwable on the listener passed to accept.
 */
package unnamed;

final class ErrorEvent implements Callback {
    public final  Throwable error;

    ErrorEvent( Throwable body) {
        this.error = body;
    }

    @Override
    public final void accept( Object obj) {
        ((PackEventListener) obj).onGlobalError(this.error);
    }
}
