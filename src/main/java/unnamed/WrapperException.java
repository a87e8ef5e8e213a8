package unnamed;

/**
 * An unchecked exception that only carries its cause; {@link AppUtils#getRootCause} unwraps it.
 */
public class WrapperException extends RuntimeException {
    public WrapperException(Throwable cause) {
        super(cause);
    }
}
