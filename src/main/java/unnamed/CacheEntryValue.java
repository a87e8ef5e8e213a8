/*
 * Holds one cache entry's fields as final values. It compares them against any CacheEntry through
 * its getters, so an entry of another implementation with the same fields counts as equal.
 */
package unnamed;

/**
 * Value implementation of {@link CacheEntry}.
 */
class CacheEntryValue extends CacheEntry {
    public final PackId name;
    public final Version origin;
    public final long size;
    public final int priority;
    public final int state;
    public final long lastAccessTime;
    public final String source;
    public final int validationFailure;

    /**
     * The name must be non-null because equals and hashCode call it directly. Origin and source
     * may be null, and both methods handle that case.
     */
    CacheEntryValue(PackId name, Version origin, long size, int priority, int state, long lastAccessTimeMillis, String source, int validationFailure) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.origin = origin;
        this.size = size;
        this.priority = priority;
        this.state = state;
        this.lastAccessTime = lastAccessTimeMillis;
        this.source = source;
        this.validationFailure = validationFailure;
    }

    @Override
    public final PackId getName() {
        return name;
    }

    @Override
    public final Version getOrigin() {
        return origin;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final long getLastAccessTime() {
        return lastAccessTime;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final int getValidationFailure() {
        return validationFailure;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheEntry)) {
            return false;
        }
        CacheEntry that = (CacheEntry) o;
        return name.equals(that.getName())
                && (origin == null ? that.getOrigin() == null : origin.equals(that.getOrigin()))
                && size == that.getSize()
                && priority == that.getPriority()
                && state == that.getState()
                && lastAccessTime == that.getLastAccessTime()
                && (source == null ? that.getSource() == null : source.equals(that.getSource()))
                && validationFailure == that.getValidationFailure();
    }

    @Override
    public int hashCode() {
        // Starts at 1000003; for each field in turn, it XORs in the field's hash and then
        // multiplies by 1000003. That makes field order matter, and a null field contributes 0.
        int h = 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= origin == null ? 0 : origin.hashCode();
        h *= 1000003;
        // Folds the 64-bit size into 32 bits by XORing its high and low halves. For example, size
        // 0x100000002 gives 1 ^ 2 = 3.
        h ^= (int) ((size >>> 32) ^ size);
        h *= 1000003;
        h ^= priority;
        h *= 1000003;
        h ^= state;
        h *= 1000003;
        // The last access time is folded the same way as the size.
        h ^= (int) ((lastAccessTime >>> 32) ^ lastAccessTime);
        h *= 1000003;
        h ^= source == null ? 0 : source.hashCode();
        h *= 1000003;
        h ^= validationFailure;
        return h;
    }
}
