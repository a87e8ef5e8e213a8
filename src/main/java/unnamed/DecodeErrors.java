package unnamed;

/**
 * Errors of HMM decoding.
 */
public final class DecodeErrors {
    private DecodeErrors() {
    }

    /**
     * Thrown when the engine refuses an operation that the wrapper's state says must succeed.
     */
    public static class DecodeException extends RuntimeException {
        public DecodeException() {
        }

        public DecodeException(String message) {
            super(message);
        }
    }
}
