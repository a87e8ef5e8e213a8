package unnamed;

/**
 * Header (field 1) plus a boolean flag (field 2) that is written only when true.
 */
public final class FlaggedMessage extends dpf implements Cloneable {
    public Header header;
    public boolean enabled;

    public FlaggedMessage() {
        clear();
    }

    /**
     * Returns this so calls can chain.
     */
    public final FlaggedMessage clear() {
        header = null;
        enabled = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    private final FlaggedMessage deepCopy() {
        FlaggedMessage copy;
        try {
            copy = (FlaggedMessage) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (header != null)
            copy.header = (Header) header.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof FlaggedMessage))
            return false;
        FlaggedMessage other = (FlaggedMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        if (enabled != other.enabled)
            return false;
        if (unknownFieldData == null || unknownFieldData.a())
            return other.unknownFieldData == null || other.unknownFieldData.a();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.a()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void a(final dpe output) throws InvalidProtocolException, Protos.WriteException {
        if (header != null)
            output.a(1, header);
        // false is the default and is never written, so reading back gives false either way.
        if (enabled)
            output.a(2, enabled);
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (header != null)
            size += dpe.b(1, header);
        // The + 1 counts the single byte that a true bool takes as a varint.
        if (enabled)
            size += dpe.b(2) + 1;
        return size;
    }

    @Override
    public final dpf b() {
        return (FlaggedMessage) clone();
    }

    @Override
    public final dpl c() {
        return (FlaggedMessage) clone();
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
                    // An existing header is merged into rather than replaced.
                    if (header == null)
                        header = new Header();
                    input.a(header);
                    break;
                }
                // Tag 16 is field 2 as a varint. A later occurrence overwrites an earlier one.
                case 16: {
                    enabled = input.b();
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
