package unnamed;

/**
 * Further decoder settings; none are set yet.
 */
public final class ExtraSettings {
}
