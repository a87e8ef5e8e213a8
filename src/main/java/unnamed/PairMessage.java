package unnamed;

/**
 * Two optional sub-messages, header as field 1 and body as field 2, each written only when
 * non-null.
 */
public final class PairMessage extends dpf implements Cloneable {
    public Header header = null;
    public Body body = null;

    public PairMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final PairMessage deepCopy() {
        PairMessage copy;
        try {
            copy = (PairMessage) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Both sub-messages are cloned, so the copy shares neither with the source.
        if (header != null)
            copy.header = (Header) header.clone();
        if (body != null)
            copy.body = (Body) body.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof PairMessage))
            return false;
        PairMessage other = (PairMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        if (body == null) {
            if (other.body != null)
                return false;
        } else if (!body.equals(other.body))
            return false;
        // Null and a() true unknownFieldData compare equal, and hashCode gives both 0.
        if (unknownFieldData == null || unknownFieldData.a())
            return other.unknownFieldData == null || other.unknownFieldData.a();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result + (body == null ? 0 : body.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.a()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void a(final dpe output) throws InvalidProtocolException, Protos.WriteException {
        if (header != null)
            output.a(1, header);
        if (body != null)
            output.a(2, body);
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        // The conditions mirror the write method field by field.
        if (header != null)
            size += dpe.b(1, header);
        if (body != null)
            size += dpe.b(2, body);
        return size;
    }

    @Override
    public final dpf b() {
        return (PairMessage) clone();
    }

    @Override
    public final dpl c() {
        return (PairMessage) clone();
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
                case 10: {
                    // Tag 10 is field 1. An existing header is merged into rather than replaced.
                    if (header == null)
                        header = new Header();
                    input.a(header);
                    break;
                }
                // Tag 18 is field 2 with wire type 2 (2<<3|2). An existing body is merged into,
                // not replaced.
                case 18: {
                    if (body == null)
                        body = new Body();
                    input.a(body);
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
