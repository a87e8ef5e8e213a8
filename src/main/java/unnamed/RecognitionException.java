package unnamed;

/**
 * Thrown when a recognizer cannot recognize the ink it is given.
 */
public class RecognitionException extends Exception {
    public RecognitionException(String message) {
        super(message);
    }

    public RecognitionException(String message, Throwable cause) {
        super(message, cause);
    }
}
