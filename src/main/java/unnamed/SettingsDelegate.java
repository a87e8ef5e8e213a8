package unnamed;

/**
 * Marks dictionary settings that a settings host (activity or fragment) delegates its preference
 * handling to.
 */
public interface SettingsDelegate {
}
