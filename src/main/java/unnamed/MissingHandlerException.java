package unnamed;

/**
 * Exception when no fetcher/unpacker was available to process a specific pack.
 */
public final class MissingHandlerException extends Exception {
    public MissingHandlerException(String message) {
        super(message);
    }

    /**
     * Used when the pack has no fetcher.
     */
    public MissingHandlerException(ResourcePack pack) {
        super("No fetcher available for " + pack);
    }

    /**
     * Used when no unpacker handles the pack's scheme; the scheme goes into the message.
     */
    public MissingHandlerException(ResourcePack pack, String scheme) {
        super("No unpacker available for " + pack + " scheme: " + scheme);
    }
}
