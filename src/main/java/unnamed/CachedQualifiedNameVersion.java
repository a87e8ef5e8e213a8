/*
 * Caches the string form of a name-and-version pair, built once from the parent's toString on the
 * first call with double-checked locking.
 */
package unnamed;

final class CachedQualifiedNameVersion extends QualifiedNameVersion {
    public volatile String cachedToString;

    CachedQualifiedNameVersion(PackId qualifiedName, int version) {
        super(qualifiedName, version);
    }

    @Override
    public final String toString() {
        if (cachedToString == null) {
            synchronized (this) {
                if (cachedToString == null) {
                    cachedToString = super.toString();
                    // Null means not yet computed, so a null from the parent is rejected instead
                    // of stored.
                    if (cachedToString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }
        return cachedToString;
    }
}
