package unnamed;

/**
 * Holds a single optional header as field 1. With no header, none of its own fields are written.
 */
public final class ContainerMessage extends dpf implements Cloneable {
    public Header header = null;

    public ContainerMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final ContainerMessage deepCopy() {
        ContainerMessage copy;
        try {
            copy = (ContainerMessage) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Cloned so the copy does not share the header with the source.
        if (header != null)
            copy.header = (Header) header.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ContainerMessage))
            return false;
        ContainerMessage other = (ContainerMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        // Null and a() true unknownFieldData are treated as equal, and hashCode gives both 0.
        if (unknownFieldData == null || unknownFieldData.a())
            return other.unknownFieldData == null || other.unknownFieldData.a();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.a()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void a(final dpe output) throws InvalidProtocolException, Protos.WriteException {
        if (header != null)
            output.a(1, header);
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        // Must use the same condition as the write method, or the sum and the output disagree.
        if (header != null)
            size += dpe.b(1, header);
        return size;
    }

    @Override
    public final dpf b() {
        return (ContainerMessage) clone();
    }

    @Override
    public final dpl c() {
        return (ContainerMessage) clone();
    }

    @Override
    public final dpl a(final dpd input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.a(input, tag))
                        return this;
                    break;
                }
                // Tag 10 is field 1 with wire type 2. An existing header is merged into, not
                // replaced.
                case 10: {
                    if (header == null)
                        header = new Header();
                    input.a(header);
                    break;
                }
            }
        }
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
