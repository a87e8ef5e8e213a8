package unnamed;

/**
 * Options of one decode; the handwriting decode uses the defaults.
 */
public class DecodeOptions {
}
