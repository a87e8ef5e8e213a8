/*
 * Memoizes the inherited string form of a scheduled request, building it once and reusing it on
 * later calls.
 */
package unnamed;

final class CachedScheduledRequest extends ScheduledRequest {
    /**
     * Volatile so the string published inside the synchronized block is visible to callers that
     * read it without locking.
     */
    public volatile String cachedString;

    CachedScheduledRequest(BaseConstraintSet constraints, boolean recurring) {
        super(constraints, recurring);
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
