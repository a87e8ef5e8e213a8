package unnamed;

/** Builder of the {@link PackReservation} reservation entries that the file store reserves. */
public final class CacheEntry2Builder {
    public PackId name;
    public long size;
    public int priority;
    public int state;
    public PriorityLevel source;
    public String origin;
    public Namespace namespace;
    public int refCount;
    public int type;

    CacheEntry2Builder(byte unused) {}

    public CacheEntry2Builder setPackId(PackId name) {
        this.name = name;
        return this;
    }

    public CacheEntry2Builder setKey(PackId name) {
        return setPackId(name);
    }

    public CacheEntry2Builder setSize(long size) {
        this.size = size;
        return this;
    }

    public CacheEntry2Builder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public CacheEntry2Builder setGcPriority(int priority) {
        return setPriority(priority);
    }

    public CacheEntry2Builder setPriority(PriorityLevel source) {
        return setSource(source);
    }

    public CacheEntry2Builder setState(int state) {
        this.state = state;
        return this;
    }

    public CacheEntry2Builder setSource(PriorityLevel source) {
        this.source = source;
        return this;
    }

    /** The URL or pipeline the entry's file comes from. */
    public CacheEntry2Builder setSource(String origin) {
        this.origin = origin;
        return this;
    }

    public CacheEntry2Builder setNamespace(Namespace namespace) {
        this.namespace = namespace;
        return this;
    }

    public CacheEntry2Builder setRefCount(int refCount) {
        this.refCount = refCount;
        return this;
    }

    public CacheEntry2Builder setType(int type) {
        this.type = type;
        return this;
    }

    public PackReservation build() {
        final PackId name = this.name;
        final long size = this.size;
        final int priority = this.priority;
        final int state = this.state;
        final PriorityLevel source = this.source;
        return new PackReservation() {
            @Override
            public PackId getName() {
                return name;
            }

            @Override
            public long getSize() {
                return size;
            }

            @Override
            public int getState() {
                return state;
            }

            @Override
            PriorityLevel getSource() {
                return source;
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }
}
