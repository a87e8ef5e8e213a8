/*
 * Caches both string forms of a namespace/name pair: encode and toString each call the parent
 * once, store the result in a volatile field and return it after that.
 */
package unnamed;

final class CachedQualifiedName extends QualifiedName {
    public volatile String piiSafeString;
    public volatile String cachedToString;

    CachedQualifiedName(String namespace, String name) {
        super(namespace, name);
    }

    @Override
    public final String encode() {
        if (piiSafeString == null) {
            // Locking and rechecking stop two threads that both saw null from each storing a
            // separate result. A null from the parent is rejected, since null marks the field as
            // unset.
            synchronized (this) {
                if (piiSafeString == null) {
                    piiSafeString = super.encode();
                    if (piiSafeString == null) {
                        throw new NullPointerException("piiSafeString() cannot return null");
                    }
                }
            }
        }
        return piiSafeString;
    }

    @Override
    public final String toString() {
        if (cachedToString == null) {
            synchronized (this) {
                if (cachedToString == null) {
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
