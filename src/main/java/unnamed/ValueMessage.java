/*
 * Holds one int32 and encodes it as field 1 through the nano protobuf runtime; writeTo and
 * computeSerializedSize both skip it when it is 0.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
/**
 * MessageNano with a single int32 field 1. Its default is 0, and 0 is never written.
 */
public final class ValueMessage extends ExtendableMessageNano implements Cloneable {

  public int value;

  public ValueMessage() {
    this.value = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * The only field is a primitive, so the shallow super.clone already copies it fully.
   */
  private final ValueMessage deepCopy() {
    ValueMessage ret = null;
    try {
      ret = (ValueMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    return ret;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ValueMessage)) {
      return false;
    }
    ValueMessage other = (ValueMessage) o;
    if (this.value != other.value) {
      return false;
    }
    if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
      return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    } else {
      return this.unknownFieldData.equals(other.unknownFieldData);
    }
  }

  @Override
  public final int hashCode() {
    int result = 527 + this.getClass().getName().hashCode();
    // 527 seeded with the class name, then value and the unknown fields mixed in with 31.
    result = 31 * result + this.value;
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    if (this.value != 0) {
      codedOutputStream.writeInt32(1, this.value);
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    if (this.value != 0) {
      ret += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
    }

    return ret;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
    while (true) {
      int tag = codedInputStream.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!super.storeUnknownField(codedInputStream, tag)) {
            return this;
          }
          break;
        // Tag 8 is field 1 with the varint wire type. As the last case it needs no break, and the
        // loop goes on to the next tag.
        case 8:
          this.value = codedInputStream.readInt32();
      }
    }
  }

  @Override
  public final ValueMessage clone() {
    return deepCopy();
  }
}
