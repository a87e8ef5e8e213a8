/*
 * Computes the ResourceKey string once and reuses it, using double-checked locking. The volatile
 * field makes a string written under the lock visible to later unlocked reads.
 */
package unnamed;

/** An implementation of {@link ResourceKey} that memoizes {@link #toString()}. */
final class CachedResourceKey extends ResourceKey {

    public volatile String cachedString;

    CachedResourceKey(PackId name, String value) {
        super(name, value);
    }

    @Override
    public final String toString() {
        if (cachedString == null) {
            synchronized (this) {
                if (cachedString == null) {
                    cachedString = super.toString();
                    // Rejects null, since null is what marks the string as not yet computed.
                    if (cachedString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }

        return cachedString;
    }
}
