package unnamed;

/**
 * Decides whether pack names are kept out of logs: outside debug builds a pack's name may hold
 * personal data, so its encoded form shows a placeholder instead.
 */
final class NameRedaction {
    private NameRedaction() {}

    static boolean shouldRedact(String namespace) {
        return !DebugFlags.enabled;
    }

    static String redactedName() {
        return "<redacted>";
    }
}
