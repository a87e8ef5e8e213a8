/*
 * Holds a protobuf nano message with a repeated Entry field 1, an optional HeaderInfo field 2 and
 * an optional FooterInfo field 3, plus unknown fields kept by the base class. mergeFrom parses
 * wire tags into these fields, appending entries and merging into a header or footer already
 * present. writeTo and computeSerializedSize walk the same present fields in the same order, so
 * the two must change together. clone deep-copies the nested messages, and equals and hashCode
 * treat a null and an empty unknown-field set as the same.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class EntryBundleMessage extends ExtendableMessageNano implements Cloneable {
  public Entry[] entries;
  public HeaderInfo header;
  public FooterInfo footer;

  public EntryBundleMessage() {
    clear();
  }

  /**
   * Resets every field to its default and returns this, so the constructor and callers can chain;
   * a cachedSize of -1 marks the serialized size as not yet computed.
   */
  public final EntryBundleMessage clear() {
    this.entries = Entry.emptyArray();
    this.header = null;
    this.footer = null;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  private final EntryBundleMessage copy() {
    EntryBundleMessage result;
    // super.clone() copies field references only; the class is Cloneable, so the catch exists only
    // to satisfy the checked exception.
    try {
      result = (EntryBundleMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Each non-null Entry is cloned into a fresh array, so the copy's entries are not the
    // original's objects; null slots stay null, and an empty array stays shared since it has no
    // slots to change.
    if ((this.entries != null) && (this.entries.length > 0)) {
      result.entries = new Entry[this.entries.length];
      for (int i = 0; i < this.entries.length; i++) {
        if (this.entries[i] != null) {
          result.entries[i] = this.entries[i].clone();
        }
      }
    }
    if (this.header != null) {
      result.header = this.header.clone();
    }
    if (this.footer != null) {
      result.footer = this.footer.clone();
    }
    return result;
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof EntryBundleMessage)) {
      return false;
    }
    EntryBundleMessage haz = (EntryBundleMessage) thang;
    if (!InternalNano.equals(this.entries, haz.entries)) {
      return false;
    }
    if (this.header == null) {
      if (haz.header != null) return false;
    } else if (!this.header.equals(haz.header)) return false;
    if (this.footer == null) {
      if (haz.footer != null) return false;
    } else if (!this.footer.equals(haz.footer)) return false;
    // A null and an empty unknown-field set compare equal; hashCode hashes both as 0, so equal
    // messages keep equal hashes.
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.entries);
    result = 31 * result + (this.header == null ? 0 : this.header.hashCode());
    result = 31 * result + (this.footer == null ? 0 : this.footer.hashCode());
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++) {
        Entry element = this.entries[i];
        if (element != null) {
          dest.writeMessage(1, element);
        }
      }
    }
    if (this.header != null) {
      dest.writeMessage(2, this.header);
    }
    if (this.footer != null) {
      dest.writeMessage(3, this.footer);
    }
    super.writeTo(dest);
  }

  /**
   * This must count exactly what writeTo(CodedOutputByteBufferNano) writes, skipping the same null entries and absent fields.
   */
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++) {
        Entry element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
    }
    if (this.footer != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.footer);
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      // readTag returns 0 at the end of input, which ends the loop through case 0.
      int tag = source.readTag();
      int arrayLength;
      Entry[] bigger;
      switch (tag) {
        case 0:
          return this;
        case 10:
          // append the incoming repeated messages to the existing ones
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(source, 10);
          // getRepeatedFieldArrayLength counts the run of consecutive tag-10 records starting at
          // the current one, without consuming them. With 2 entries already held and a run of 3,
          // bigger has 5 slots. The loop fills slots 2 and 3, reading the next tag after each, and
          // slot 4 is read with no trailing readTag, so the outer loop sees the tag after the run.
          bigger = new Entry[(this.entries == null ? 0 : this.entries.length) + arrayLength];
          if (this.entries != null) {
            System.arraycopy(this.entries, 0, bigger, 0, this.entries.length);
          }
          for (int i = (this.entries == null ? 0 : this.entries.length); i < bigger.length - 1; i++) {
            bigger[i] = new Entry();
            source.readMessage(bigger[i]);
            source.readTag();
          }
          bigger[(bigger.length - 1)] = new Entry();
          source.readMessage(bigger[(bigger.length - 1)]);
          this.entries = bigger;
          break;
        // Tag 18 is field 2, length-delimited; a repeated occurrence merges into the existing
        // header rather than replacing it.
        case 18:
          if (this.header == null) {
            this.header = new HeaderInfo();
          }
          source.readMessage(this.header);
          break;
        // Tag 26 is field 3, merged the same way as the header.
        case 26:
          if (this.footer == null) {
            this.footer = new FooterInfo();
          }
          source.readMessage(this.footer);
          break;
        default:
          // storeUnknownField keeps unrecognised fields so writeTo can emit them again, and
          // returns false on a tag that ends an enclosing group, which ends this message.
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final EntryBundleMessage clone() {
    return copy();
  }
}
