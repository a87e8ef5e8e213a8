package unnamed;

/**
 * A source of experiment flag values, each flag a resource id. Overrides put here replace the
 * values it would give, and observers are registered per flag.
 */
public interface ExperimentKey {
    /** Copies the flag observers registered here into other. */
    void propagateExperiments(ExperimentKey other);

    /** Copies the overrides put here into other. */
    void propagateOverrides(ExperimentKey other);

    void addFlag(int flagId, ExperimentFlagObserver experiment);

    void removeFlag(int flagId, ExperimentFlagObserver experiment);

    void putBoolean(int flagId, boolean newValue);

    void putString(int flagId, String newValue);

    void putLong(int flagId, long newValue);

    void putFloat(int flagId, float newValue);

    void putBytes(int flagId, byte[] newValue);

    boolean getBoolean(int flagId);

    String getString(int flagId);

    long getLong(int flagId);

    float getFloat(int flagId);
}
