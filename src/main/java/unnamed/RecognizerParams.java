package unnamed;

/**
 * The tuning parameters of a handwriting recognizer; the defaults are the recognizer's own.
 */
public final class RecognizerParams {
}
