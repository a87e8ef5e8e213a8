package unnamed;

/**
 * A listener for reporting unexpected database errors.
 */
public interface ErrorListener {

    /**
     * Receives each unexpected database error that is reported to listeners.
     */
    void onError(Throwable throwable);
}
