package unnamed;

/**
 * Exception that surfaces when no validator is available for the scheme of a given pack.
 */
public final class NoValidatorException extends Exception {
    public NoValidatorException(String message) {
        super(message);
    }

    /**
     * The message names both the pack and the scheme that lacks a validator.
     */
    public NoValidatorException(ResourcePack pack, String scheme) {
        super("No validator available for " + pack + ", scheme: " + scheme);
    }
}
