package unnamed;

/**
 * Message with a payload (field 1) and a commit mode (field 2) that defaults to SOFT_COMMIT.
 */
public final class CommitRequest extends dpf implements Cloneable {
    /**
     * volatile lets the unlocked first check see a fully built array.
     */
    public static volatile CommitRequest[] emptyArray;

    public Payload payload = null;
    public CommitState.CommitType commitMode;

    public CommitRequest() {
        // SOFT_COMMIT is never written, so a message set back to SOFT_COMMIT reads in the same as
        // one that never changed it.
        commitMode = CommitState.CommitType.SOFT_COMMIT;
        unknownFieldData = null;
        cachedSize = -1;
    }

    public static CommitRequest[] getEmptyArray() {
        // The field is checked again under the lock, so only one zero-length array is ever created
        // and every caller shares it.
        if (emptyArray == null)
            synchronized (dpj.b) {
                if (emptyArray == null)
                    emptyArray = new CommitRequest[0];
            }
        return emptyArray;
    }

    private final CommitRequest deepCopy() {
        CommitRequest copy;
        try {
            copy = (CommitRequest) super.b();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (payload != null)
            copy.payload = (Payload) payload.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof CommitRequest))
            return false;
        CommitRequest other = (CommitRequest) o;
        if (payload == null) {
            if (other.payload != null)
                return false;
        } else if (!payload.equals(other.payload))
            return false;
        if (commitMode != other.commitMode)
            return false;
        // Null and a() true unknownFieldData compare equal, matching the 0 that hashCode uses for
        // both.
        if (unknownFieldData == null || unknownFieldData.a())
            return other.unknownFieldData == null || other.unknownFieldData.a();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (payload == null ? 0 : payload.hashCode());
        result = prime * result + (commitMode == null ? 0 : commitMode.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.a()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void a(final dpe output) throws InvalidProtocolException, Protos.WriteException {
        if (payload != null)
            output.a(1, payload);
        // A null mode is skipped too. The size sum below uses the same test.
        if (commitMode != CommitState.CommitType.SOFT_COMMIT && commitMode != null)
            output.a(2, commitMode.getNumber());
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (payload != null)
            size += dpe.b(1, payload);
        if (commitMode != CommitState.CommitType.SOFT_COMMIT && commitMode != null)
            size += dpe.c(2, commitMode.getNumber());
        return size;
    }

    @Override
    public final dpf b() {
        return (CommitRequest) clone();
    }

    @Override
    public final dpl c() {
        return (CommitRequest) clone();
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
                    // An existing payload is merged into, not replaced.
                    if (payload == null)
                        payload = new Payload();
                    input.a(payload);
                    break;
                }
                case 16: {
                    int unused = input.h();
                    int value = input.d();
                    // Tag 16 is field 2 as a varint. Values other than 0, 1 and 2 leave commitMode
                    // unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            commitMode = CommitState.CommitType.forNumber(value);
                            break;
                        default:
                            input.e(unused);
                            a(input, tag);
                            break;
                    }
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
