/*
 * Protobuf nano message with one boolean field 1, plus unknown fields kept by the base class.
 * mergeFrom reads the boolean, writeTo and computeSerializedSize emit it only when it is true, and
 * equals and hashCode compare it together with the unknown fields.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class FlagMessage extends ExtendableMessageNano implements Cloneable {
  public boolean enabled = false;

  /**
   * With no clear() method, the constructor sets the defaults directly; a cachedSize of -1 marks
   * the size as not yet computed.
   */
  public FlagMessage() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * There are no array or nested message fields, so nothing is copied beyond what super.clone()
   * returns.
   */
  private final FlagMessage copy() {
    try {
      return (FlagMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof FlagMessage)) {
      return false;
    }
    FlagMessage haz = (FlagMessage) thang;
    if (this.enabled != haz.enabled) {
      return false;
    }
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = 31 * result + (this.enabled ? 1231 : 1237);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    // false is the default and is left off the wire; a reader that sees no field 1 also ends up
    // with false.
    if (this.enabled) {
      dest.writeBool(1, this.enabled);
    }
    super.writeTo(dest);
  }

  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.enabled) {
      // This adds CodedOutputByteBufferNano.computeTagSize(1) for the field-1 tag plus one byte for the boolean value.
      size += CodedOutputByteBufferNano.computeTagSize(1) + 1;
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      int tag = source.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 encoded as a varint; if the field appears more than once, the last
        // value wins.
        case 8:
          this.enabled = source.readBool();
          break;
        default:
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final FlagMessage clone() {
    return copy();
  }
}
