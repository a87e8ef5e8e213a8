/*
 * Holds a repeated list of SegmentRule messages under field 1 and moves it to and from the
 * protobuf wire format. writeTo and computeSerializedSize walk the same array and skip null slots.
 * mergeFrom appends parsed rules to whatever the array already holds.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
public final class SegmentList extends ExtendableMessageNano<SegmentList> {

  /**
   * Starts as the shared empty array, so nothing is allocated per instance until rules are parsed
   * or set; a null array is treated as empty by the writers.
   */
  public SegmentRule[] segments =
      SegmentRule.emptyArray();

  public SegmentList() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    // Each non-null element goes out as its own field-1 record; nulls are dropped, so a list read
    // back from these bytes can be shorter.
    if (this.segments != null && this.segments.length > 0) {
      for (int i = 0; i < this.segments.length; i++) {
        SegmentRule element = this.segments[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.segments != null && this.segments.length > 0) {
      for (int i = 0; i < this.segments.length; i++) {
        SegmentRule element = this.segments[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts the run of
        // consecutive tag-10 records, the array grows by that count, and old rules are copied in
        // first. Example: 2 existing rules and a run of 3 give length 5; slots 2 and 3 are read
        // with readTag consuming the next tag 10, and slot 4 is read without it so the outer loop
        // reads the tag that follows.
        case 10: {
          int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.segments == null ? 0 : this.segments.length;
          SegmentRule newArray[] =
              new SegmentRule[i + repeatedFieldArrayLength];
          if (i != 0) {
            System.arraycopy(this.segments, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SegmentRule();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new SegmentRule();
          input.readMessage(newArray[i]);
          this.segments = newArray;
          break;
        }
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
