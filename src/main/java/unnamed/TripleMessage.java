/*
 * Protobuf nano message with three optional nested messages, two Header fields 1 and 2 and a
 * Details field 3, plus unknown fields from the base class. mergeFrom reads each by tag and merges
 * into an instance already present. writeTo and computeSerializedSize handle only the non-null
 * children. clone deep-copies each child, so the copy's children are its own.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class TripleMessage extends ExtendableMessageNano implements Cloneable {
  public Header first;
  public Header second;
  public Details third;

  public TripleMessage() {
    clear();
  }

  /**
   * All three fields start absent as null, which writeTo treats as not written; a cachedSize of -1
   * means the size must be recomputed.
   */
  public final TripleMessage clear() {
    this.first = null;
    this.second = null;
    this.third = null;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  private final TripleMessage copy() {
    TripleMessage result;
    try {
      result = (TripleMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Each present child is cloned; absent ones stay null from super.clone().
    if (this.first != null) {
      result.first = this.first.clone();
    }
    if (this.second != null) {
      result.second = this.second.clone();
    }
    if (this.third != null) {
      result.third = this.third.clone();
    }
    return result;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TripleMessage)) {
      return false;
    }
    TripleMessage other = (TripleMessage) o;
    // Each optional field matches only if both sides are null, or both are present and equal.
    if (this.first == null) {
      if (other.first != null) return false;
    } else if (!this.first.equals(other.first)) return false;
    if (this.second == null) {
      if (other.second != null) return false;
    } else if (!this.second.equals(other.second)) return false;
    if (this.third == null) {
      if (other.third != null) return false;
    } else if (!this.third.equals(other.third)) return false;
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(other.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    // Absent fields hash as 0, consistent with equals treating two nulls as a match.
    result = 31 * result + (this.first == null ? 0 : this.first.hashCode());
    result = 31 * result + (this.second == null ? 0 : this.second.hashCode());
    result = 31 * result + (this.third == null ? 0 : this.third.hashCode());
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  /**
   * Fields are written in order 1, 2, 3, then the base class output. computeSerializedSize() must add up the same
   * present fields.
   */
  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if (this.first != null) {
      dest.writeMessage(1, this.first);
    }
    if (this.second != null) {
      dest.writeMessage(2, this.second);
    }
    if (this.third != null) {
      dest.writeMessage(3, this.third);
    }
    super.writeTo(dest);
  }

  /**
   * Mirrors writeTo field for field; each present child adds its tag, length prefix and body
   * through computeMessageSize.
   */
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.first != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.first);
    }
    if (this.second != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.second);
    }
    if (this.third != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.third);
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      int tag = source.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18 and 26 are fields 1, 2 and 3, each length-delimited (field << 3 | 2).
        // Repeating a field merges into the existing child rather than replacing it.
        case 10:
          if (this.first == null) {
            this.first = new Header();
          }
          source.readMessage(this.first);
          break;
        case 18:
          if (this.second == null) {
            this.second = new Header();
          }
          source.readMessage(this.second);
          break;
        case 26:
          if (this.third == null) {
            this.third = new Details();
          }
          source.readMessage(this.third);
          break;
        default:
          // storeUnknownField keeps unrecognised fields for writeTo; false means an end-group tag,
          // which ends this message.
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final TripleMessage clone() {
    return copy();
  }
}
