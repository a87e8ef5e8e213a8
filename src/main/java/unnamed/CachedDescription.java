/*
 * Lazily caches the superclass's string form of a pack name. The first toString call computes it
 * under a lock on this object, and the volatile field lets later calls return the cached text
 * without locking.
 */
package unnamed;

/**
 * Extension of {@link PackName} that lazily calculates its {@link #toString()} output.
 */
final class CachedDescription extends PackName {

    public volatile String description;

    CachedDescription(String packId, int name) {
        super(packId, name);
    }

    @Override
    public final String toString() {
        if (description == null) {
            synchronized (this) {
                if (description == null) {
                    description = super.toString();
                    if (description == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }
        return description;
    }
}
