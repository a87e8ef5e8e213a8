package unnamed;

import java.io.IOException;

/**
 * Generic exception to be used to surface I/O errors in the library.
 */
public final class IoFailureException extends IOException {
    /**
     * Extends IOException so callers can catch it along with other I/O errors.
     */
    public IoFailureException(String message) {
        super(message);
    }
}
