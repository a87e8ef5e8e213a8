package unnamed;

/** Builds a {@link CacheEntry}; only the name is required. */
public final class EntryBuilder {
    private PackId name;
    private Version origin;
    private long size;
    private int priority;
    private int state;
    private long lastAccessTime;
    private String source;
    private int validationFailure;

    EntryBuilder(byte unused) {
    }

    public EntryBuilder setName(PackId name) {
        this.name = name;
        return this;
    }

    public EntryBuilder setOrigin(Version origin) {
        this.origin = origin;
        return this;
    }

    public EntryBuilder setSize(long size) {
        this.size = size;
        return this;
    }

    public EntryBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public EntryBuilder setState(int state) {
        this.state = state;
        return this;
    }

    public EntryBuilder setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
        return this;
    }

    public EntryBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public EntryBuilder setValidationFailure(int validationFailure) {
        this.validationFailure = validationFailure;
        return this;
    }

    public CacheEntry build() {
        return new CacheEntryValue(
                name, origin, size, priority, state, lastAccessTime, source, validationFailure);
    }
}
