package unnamed;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which superpacks events ("Module,N") have happened in this process. It records nothing
 * until {@link #initialize} has created the instance.
 */
final class SuperpacksRegistry {
    static volatile SuperpacksRegistry instance;

    volatile boolean enabled = true;
    private final Set<String> records = new LinkedHashSet<>();

    private SuperpacksRegistry() {}

    static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new SuperpacksRegistry();
        }
    }

    void record(String entry) {
        boolean added;
        synchronized (records) {
            added = records.add(entry);
        }
        if (added) {
            Logger.debug("SuperpacksRegistry", "Recorded %s", entry);
        }
    }
}
