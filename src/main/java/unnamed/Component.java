/*
 * Component is a nano protobuf message with repeated string tags (field 1), a StyleKey kind (field
 * 2), a nested Element (field 3) and a label (field 4). writeTo emits only non-default fields in
 * field-number order, then the unknown fields kept by the base class. computeSerializedSize
 * applies the same skip rules, so the size it reports matches the bytes written. mergeFrom reads
 * tags until input ends, appending to tags and overwriting single fields, and clone copies the
 * tags array and the Element so the copy can be changed on its own.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Component
  extends ExtendableMessageNano
  implements Cloneable
{
  /**
   * Shared zero-length array built once by getEmptyArray; volatile so the double-checked read
   * there sees a fully constructed array.
   */
  public static volatile Component[] emptyArray;
  public StyleKeys.StyleKey kind = StyleKeys.StyleKey.NONE;
  public Element element = null;
  public String label = "";
  public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;
  
  public static Component[] getEmptyArray()
  {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new Component[0];
        }
      }
    }
    return emptyArray;
  }
  
  public Component()
  {
    unknownFieldData = null;
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
  }
  
  /**
   * super.clone copies fields by reference, so the tags array and the Element are then replaced
   * with copies; an empty tags array stays shared, since it has no slots to change.
   */
  private final Component copyFields()
  {
    Component copy;
    try
    {
      copy = (Component)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
    String[] currentTags = tags;
    if ((currentTags != null) && (currentTags.length > 0)) {
      copy.tags = currentTags.clone();
    }
    Element currentElement = element;
    if (currentElement != null) {
      copy.element = currentElement.clone();
    }
    return copy;
  }
  
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    String[] currentTags = tags;
    if ((currentTags != null) && (currentTags.length > 0))
    {
      int i = 0;
      // Null entries are skipped, so a tags array of length 3 holding one null writes two field-1
      // strings.
      while (i < tags.length)
      {
        String tag = tags[i];
        if (tag != null) {
          output.writeString(1, tag);
        }
        i++;
      }
    }
    StyleKeys.StyleKey currentKind = kind;
    // Kind is omitted when it is NONE or null; each skip condition here must match
    // computeSerializedSize, or the reported size would differ from the bytes written.
    if ((currentKind != StyleKeys.StyleKey.NONE) && (currentKind != null)) {
      output.writeInt32(2, kind.getNumber());
    }
    Element currentElement = element;
    if (currentElement != null) {
      output.writeMessage(3, currentElement);
    }
    if ((label != null) && (!label.equals(""))) {
      output.writeString(4, label);
    }
    super.writeTo(output);
  }
  
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if ((tags != null) && (tags.length > 0))
    {
      int j = 0;
      int k = 0;
      // Example: tags {"ab", null, "c"} give j = 3 + 2 = 5 payload bytes (length prefix plus
      // characters) and k = 2, so 7 bytes are added in all.
      for (int m = 0; m < tags.length; m++)
      {
        String tag = tags[m];
        if (tag != null)
        {
          k++;
          j += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
        }
      }
      // One tag byte per written string
      i = i + j + k * 1;
    }
    if ((kind != StyleKeys.StyleKey.NONE) && (kind != null)) {
      i += CodedOutputByteBufferNano.computeInt32Size(2, kind.getNumber());
    }
    if (element != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(3, element);
    }
    return (label != null) && (!label.equals("")) ? i + CodedOutputByteBufferNano.computeStringSize(4, label) : i;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;)
    {
      // Tag = field number × 8 + wire type: 10 is field 1 length-delimited, 16 is field 2 varint,
      // 26 is field 3 message, 34 is field 4 string, and 0 marks the end of input.
      int i = input.readTag();
      int j;
      switch (i)
      {
      default: 
        if (!super.storeUnknownField(input, i)) {
          return this;
        }
        break;
      case 34: 
        label = input.readString();
        break;
      case 26: 
        // An existing Element is merged into rather than replaced, so repeated field-3 entries
        // combine.
        if (element == null) {
          element = new Element();
        }
        input.readMessage(element);
        break;
      case 16: 
        // The start of the varint is saved so that a number outside 0 to 51 can be rewound and
        // copied verbatim.
        j = input.getPosition();
        int k = input.readInt32();
        switch (k)
        {
        default: 
          // Unknown kinds are kept as unknown fields
          input.rewindToPosition(j);
          storeUnknownField(input, i);
          break;
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        case 10: 
        case 11: 
        case 12: 
        case 13: 
        case 14: 
        case 15: 
        case 16: 
        case 17: 
        case 18: 
        case 19: 
        case 20: 
        case 21: 
        case 22: 
        case 23: 
        case 24: 
        case 25: 
        case 26: 
        case 27: 
        case 28: 
        case 29: 
        case 30: 
        case 31: 
        case 32: 
        case 33: 
        case 34: 
        case 35: 
        case 36: 
        case 37: 
        case 38: 
        case 39: 
        case 40: 
        case 41: 
        case 42: 
        case 43: 
        case 44: 
        case 45: 
        case 46: 
        case 47: 
        case 48: 
        case 49: 
        case 50: 
        case 51: 
          kind = StyleKeys.StyleKey.forNumber(k);
        }
        break;
      case 10: 
        // Counts how many field-1 tags follow in a row, starting with the one already read; the
        // new strings are appended after any existing tags.
        int m = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        String[] newArray = tags;
        if (newArray == null) {
          j = 0;
        } else {
          j = newArray.length;
        }
        newArray = new String[j + m];
        if (j != 0) {
          System.arraycopy(tags, 0, newArray, 0, j);
        }
        // Each string but the last is followed by reading the next field-1 tag; the last is read
        // without consuming a tag, leaving the following tag for the outer loop. Example: 2
        // existing tags and 3 new ones give an array of 5.
        while (j < newArray.length - 1)
        {
          newArray[j] = input.readString();
          input.readTag();
          j++;
        }
        newArray[j] = input.readString();
        tags = newArray;
        break;
      case 0: 
        return this;
      }
    }
  }
  
  public final Component clone()
  {
    return copyFields();
  }
}
