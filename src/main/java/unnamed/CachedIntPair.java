/*
 * Adds a lazily built, reused string form to the int pair: the first toString call builds it once
 * from the parent and later calls return the stored string.
 */
package unnamed;

final class CachedIntPair extends PriorityLevelValue {
    public volatile String cachedString;

    CachedIntPair(int first, int second) {
        super(first, second);
    }

    @Override
    public final String toString() {
        if (cachedString == null) {
            synchronized (this) {
                if (cachedString == null) {
                    cachedString = super.toString();
                    if (cachedString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }
        return cachedString;
    }
}
