package unnamed;

/** Builder of the {@link PackReservation} reservation entries that the file store reserves. */
public final class PackReservationBuilder {
    public PackId name;
    public long size;
    public int priority;
    public int state;
    public PriorityLevel source;
    public String origin;
    public Namespace namespace;
    public int refCount;
    public int type;

    PackReservationBuilder(byte unused) {}

    public PackReservationBuilder setPackId(PackId name) {
        this.name = name;
        return this;
    }

    public PackReservationBuilder setKey(PackId name) {
        return setPackId(name);
    }

    public PackReservationBuilder setSize(long size) {
        this.size = size;
        return this;
    }

    public PackReservationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public PackReservationBuilder setGcPriority(int priority) {
        return setPriority(priority);
    }

    public PackReservationBuilder setPriority(PriorityLevel source) {
        return setSource(source);
    }

    public PackReservationBuilder setState(int state) {
        this.state = state;
        return this;
    }

    public PackReservationBuilder setSource(PriorityLevel source) {
        this.source = source;
        return this;
    }

    /** The URL or pipeline the entry's file comes from. */
    public PackReservationBuilder setSource(String origin) {
        this.origin = origin;
        return this;
    }

    public PackReservationBuilder setNamespace(Namespace namespace) {
        this.namespace = namespace;
        return this;
    }

    public PackReservationBuilder setRefCount(int refCount) {
        this.refCount = refCount;
        return this;
    }

    public PackReservationBuilder setType(int type) {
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
