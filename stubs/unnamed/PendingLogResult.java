// Stand-in for Play services' pending result of a logged event: the local event store answers at once.
package unnamed;

public final class PendingLogResult<R> {
    private final R result;

    public PendingLogResult(R result) {
        this.result = result;
    }

    /** Hands the result to the callback; it is already there. */
    public void setResultCallback(LogResultCallback<R> callback) {
        callback.onResult(result);
    }
}
