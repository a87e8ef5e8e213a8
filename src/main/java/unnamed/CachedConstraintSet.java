/*
 * Memoizes the inherited string form of a constraint set, computing it at most once under
 * double-checked locking.
 */
package unnamed;

final class CachedConstraintSet extends ConstraintSet {
    /**
     * Null until the first toString call; volatile so a string written under the lock is seen by
     * threads that skip the lock.
     */
    public volatile String cachedString;

    CachedConstraintSet(boolean requiresCharging, boolean requiresIdle) {
        super(requiresCharging, requiresIdle);
    }

    @Override
    public final String toString() {
        if (this.cachedString == null) {
            synchronized (this) {
                if (this.cachedString == null) {
                    this.cachedString = super.toString();
                    if (this.cachedString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }
        return this.cachedString;
    }
}
