package unnamed;

/**
 * A stored manifest could not be parsed.
 */
public class ManifestParseException extends PackException {
    public ManifestParseException(String message) {
        super(message);
    }
}
