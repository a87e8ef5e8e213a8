package unnamed;

/**
 * States of a voice recognition session.
 */
public enum RecognitionState {
    NOT_INITIALIZED,
    INITIALIZING,
    LISTENING,
    WORKING,
    ERROR
}
