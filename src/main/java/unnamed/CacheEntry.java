/*
 * Represents one cached pack as a read-only set of values, and renders it for logs. The state and
 * the last access time go through Guards formatters rather than being printed raw.
 */
package unnamed;

import com.google.common.base.MoreObjects;

public abstract class CacheEntry {

    public abstract PackId getName();

    public abstract Version getOrigin();

    public abstract long getSize();

    public abstract int getPriority();

    public abstract int getState();

    public abstract long getLastAccessTime();

    public abstract String getSource();

    public abstract int getValidationFailure();

    /**
     * Presets every numeric field to zero, so a caller that sets only the name gets zero for each
     * of them.
     */
    public static EntryBuilder builder() {
        return new EntryBuilder((byte) 0).setPriority(0).setLastAccessTime(0L).setState(0).setValidationFailure(0)
                .setSize(0L);
    }

    @Override
    public String toString() {
        // An empty class name gives output like "{name=..., state=...}". A null source is left
        // out, and origin is not printed.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("").omitNullValues();
        return helper
                .add("name", getName())
                .add("state", Guards.describeState(getState()))
                .add("size", getSize())
                .add("priority", getPriority())
                .add("last access", Guards.formatTime(getLastAccessTime()))
                .add("source", getSource())
                .add("validation failure", getValidationFailure())
                .toString();
    }
}
