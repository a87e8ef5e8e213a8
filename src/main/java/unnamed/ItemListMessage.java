/*
 * Protobuf nano message holding a repeated Header field 1, plus unknown fields from the base
 * class. mergeFrom appends each run of field-1 records to items, and writeTo emits each non-null
 * item as a nested message. computeSerializedSize must count exactly those same items. clone
 * deep-copies each Header, so the copy can be changed apart from the original.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ItemListMessage extends ExtendableMessageNano implements Cloneable {
  public Header[] items;

  public ItemListMessage() {
    clear();
  }

  /**
   * Resets items to the shared empty Header array rather than null and sets cachedSize to -1 so
   * the size is recomputed; returns this for chaining.
   */
  public final ItemListMessage clear() {
    this.items = Header.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  private final ItemListMessage copy() {
    ItemListMessage result;
    try {
      result = (ItemListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Each non-null Header is cloned into a fresh array; null slots stay null, and an empty array
    // stays shared.
    if ((this.items != null) && (this.items.length > 0)) {
      result.items = new Header[this.items.length];
      for (int i = 0; i < this.items.length; i++) {
        if (this.items[i] != null) {
          result.items[i] = this.items[i].clone();
        }
      }
    }
    return result;
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof ItemListMessage)) {
      return false;
    }
    ItemListMessage haz = (ItemListMessage) thang;
    // Arrays are compared through InternalNano, whose matching hashCode is used below, so equal
    // messages hash alike.
    if (!InternalNano.equals(this.items, haz.items)) {
      return false;
    }
    // A null and an empty unknown-field set count as equal, matching the 0 that hashCode uses for
    // both.
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.items);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if ((this.items != null) && (this.items.length > 0)) {
      for (int i = 0; i < this.items.length; i++) {
        Header element = this.items[i];
        if (element != null) {
          dest.writeMessage(1, element);
        }
      }
    }
    super.writeTo(dest);
  }

  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.items != null) && (this.items.length > 0)) {
      // This loop must skip the same null slots as writeTo(CodedOutputByteBufferNano), or the size will not match what is
      // written.
      for (int i = 0; i < this.items.length; i++) {
        Header element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      int tag = source.readTag();
      int arrayLength;
      Header[] bigger;
      switch (tag) {
        case 0:
          return this;
        case 10:
          // append the incoming repeated messages to the existing ones
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(source, 10);
          // With 1 item already held and a run of 2 tag-10 records, bigger has 3 slots. Slot 1 is
          // read and followed by readTag to consume the next tag 10. Slot 2 is read last without
          // one, so the outer loop reads the tag after the run.
          bigger = new Header[(this.items == null ? 0 : this.items.length) + arrayLength];
          if (this.items != null) {
            System.arraycopy(this.items, 0, bigger, 0, this.items.length);
          }
          for (int i = (this.items == null ? 0 : this.items.length); i < bigger.length - 1; i++) {
            bigger[i] = new Header();
            source.readMessage(bigger[i]);
            source.readTag();
          }
          bigger[(bigger.length - 1)] = new Header();
          source.readMessage(bigger[(bigger.length - 1)]);
          this.items = bigger;
          break;
        default:
          // Unrecognised tags are stored for rewriting; a false return means an end-group tag,
          // which ends this message.
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final ItemListMessage clone() {
    return copy();
  }
}
