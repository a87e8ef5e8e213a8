package unnamed;

/**
 * Exception that shows when a {@link PackId} fails.
 */
public final class PackIdException extends IllegalArgumentException{
    /**
     * It is unchecked, so callers of PackId.parse need not declare it.
     */
    public PackIdException(String message) {
        super(message);
    }
    public PackIdException(String message, Throwable cause) {
        super(message, cause);
    }
}
