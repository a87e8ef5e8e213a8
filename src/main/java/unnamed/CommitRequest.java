/*
 * Holds a request made of an optional Payload message (field 1) and a commit mode enum (field 2),
 * encoded with the protobuf nano runtime. writeTo and computeSerializedSize skip the same absent
 * or default values, so the computed size matches the bytes written. mergeFrom reads tags back
 * into the fields and keeps any tag it does not recognise in unknownFieldData, which super.writeTo
 * emits again. clone, equals and hashCode cover the same fields plus that unknown data.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class CommitRequest extends ExtendableMessageNano implements Cloneable {
    /**
     * Built lazily by getEmptyArray and volatile, so a thread that sees it non-null also sees the
     * finished array.
     */
    public static volatile CommitRequest[] emptyArray;

    public Payload payload = null;
    public CommitState.CommitType commitMode;

    public CommitRequest() {
        // SOFT_COMMIT is the default; writeTo omits it, so a parsed message without field 2 keeps
        // this value. A cachedSize of -1 marks the size as not yet computed.
        commitMode = CommitState.CommitType.SOFT_COMMIT;
        unknownFieldData = null;
        cachedSize = -1;
    }

    public static CommitRequest[] getEmptyArray() {
        // Double-checked: the unlocked test skips the lock once the array is set, and the second
        // test under the shared library lock stops two threads from each creating one.
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new CommitRequest[0];
            }
        return emptyArray;
    }

    private final CommitRequest deepCopy() {
        CommitRequest copy;
        try {
            // super.clone() copies fields by reference. The class implements Cloneable, so the
            // catch is reached only if that changes.
            copy = (CommitRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // payload is replaced with payload.clone() rather than keeping the reference that
        // super.clone() copied.
        if (payload != null)
            copy.payload = payload.clone();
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
        // Null and empty unknownFieldData compare equal, matching the 0 that hashCode uses for
        // both.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Mixing in the class name makes messages of different types with equal
        // fields hash differently.
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (payload == null ? 0 : payload.hashCode());
        // Enum hashCode is identity-based, so this value can differ between JVM runs.
        result = prime * result + (commitMode == null ? 0 : commitMode.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (payload != null)
            output.writeMessage(1, payload);
        // Null and the default SOFT_COMMIT both write nothing. computeSerializedSize must test the
        // same conditions, or the cached size would not match the bytes.
        if (commitMode != CommitState.CommitType.SOFT_COMMIT && commitMode != null)
            output.writeInt32(2, commitMode.getNumber());
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payload != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
        if (commitMode != CommitState.CommitType.SOFT_COMMIT && commitMode != null)
            size += CodedOutputByteBufferNano.computeInt32Size(2, commitMode.getNumber());
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is field number << 3 | wire type. Tag 10 is field 1, length-delimited; tag 16
            // is field 2 as a varint; tag 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // default is taken only for tags that no case matches, wherever it sits in the
                // switch. A false result from storeUnknownField ends the merge.
                default: {
                    if (!super.storeUnknownField(input, tag))
                        return this;
                    break;
                }
                case 10: {
                    // An existing Payload is reused, so a repeated field 1 merges into it instead
                    // of replacing it.
                    if (payload == null)
                        payload = new Payload();
                    input.readMessage(payload);
                    break;
                }
                case 16: {
                    // The position before the varint is saved in unused. An unlisted value such as
                    // 7 is then rewound and stored whole as an unknown field 2, and super.writeTo
                    // writes it out again unchanged.
                    int unused = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            commitMode = CommitState.CommitType.forNumber(value);
                            break;
                        default:
                            input.rewindToPosition(unused);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final CommitRequest clone() {
        return deepCopy();
    }
}
