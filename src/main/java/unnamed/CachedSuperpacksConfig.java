/*
 * Public config variant that passes all seven settings unchanged to the parent and caches its
 * toString result after the first call.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class CachedSuperpacksConfig extends SuperpacksConfig {
    public volatile String cachedToString;

    public CachedSuperpacksConfig(String manifestUrl, String flavor, int minVersion, int maxVersion, int maxSliceCount, ImmutableList<String> validationSchemes, BatchOptions extras) {
        super(manifestUrl, flavor, minVersion, maxVersion, maxSliceCount, validationSchemes, extras);
    }

    @Override
    public final String toString() {
        if (cachedToString == null) {
            synchronized (this) {
                if (cachedToString == null) {
                    // Built once under the instance lock; the unlocked first check lets later
                    // calls skip the lock entirely.
                    cachedToString = super.toString();
                    if (cachedToString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }
        return cachedToString;
    }
}
