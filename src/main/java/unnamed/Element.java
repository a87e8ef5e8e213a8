/*
 * Element is a nano protobuf message holding a type and a count (fields 1 and 3), text (field 2),
 * repeated Child messages (field 4), repeated Unit and ScaleMode enums (fields 5 and 6), and a
 * float and a double (fields 9 and 10). writeTo and computeSerializedSize walk the fields in the
 * same order with the same skip rules for zero, empty and null, and must stay in step. mergeFrom
 * accepts both unpacked and packed encodings of the two enum lists. It appends to the existing
 * arrays and stores numbers outside the known ranges as unknown fields, while each Child is parsed
 * from raw bytes by Child's own parser.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Element
  extends ExtendableMessageNano
  implements Cloneable
{
  public int type = 0;
  public String text = "";
  public int count = 0;
  /**
   * These start as empty arrays; writeTo, computeSerializedSize and mergeFrom also accept null
   * here and treat it like empty.
   */
  public Child[] children = new Child[0];
  public StyleValue.Unit[] units = new StyleValue.Unit[0];
  public StyleValue.ScaleMode[] scaleModes = new StyleValue.ScaleMode[0];
  public float floatValue = 0.0F;
  public double doubleValue = 0.0D;
  
  public Element()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  /**
   * super.clone copies every field by reference, so the three arrays are replaced afterwards;
   * edits to the copy's arrays then do not reach this object.
   */
  private final Element copyFields()
  {
    Element copy;
    try
    {
      copy = (Element)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
    // Child references are shared with the copy, not cloned
    Child[] currentChildren = children;
    if ((currentChildren != null) && (currentChildren.length > 0))
    {
      copy.children = new Child[currentChildren.length];
      for (int i = 0; i < currentChildren.length; i++) {
        if (currentChildren[i] != null) {
          copy.children[i] = currentChildren[i];
        }
      }
    }
    if ((units != null) && (units.length > 0)) {
      copy.units = units.clone();
    }
    if ((scaleModes != null) && (scaleModes.length > 0)) {
      copy.scaleModes = scaleModes.clone();
    }
    return copy;
  }
  
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Scalars are written only when nonzero or nonempty, so 0 or "" is simply absent from the
    // output and reads back as the default.
    int i = type;
    if (i != 0) {
      output.writeUInt32(1, i);
    }
    if ((text != null) && (!text.equals(""))) {
      output.writeString(2, text);
    }
    i = count;
    if (i != 0) {
      output.writeUInt32(3, i);
    }
    if ((children != null) && (children.length > 0))
    {
      i = 0;
      while (i < children.length)
      {
        Child child = children[i];
        if (child != null) {
          // Each non-null Child is serialized to a byte array and written as a length-delimited
          // field-4 entry.
          output.writeBytes(4, child.toByteArray());
        }
        i++;
      }
    }
    if ((units != null) && (units.length > 0))
    {
      i = 0;
      while (i < units.length)
      {
        if (units[i] != null) {
          // Enums go out unpacked, as one field-5 varint per non-null entry carrying the enum's
          // wire number.
          output.writeInt32(5, units[i].getNumber());
        }
        i++;
      }
    }
    if ((scaleModes != null) && (scaleModes.length > 0))
    {
      i = 0;
      while (i < scaleModes.length)
      {
        if (scaleModes[i] != null) {
          output.writeInt32(6, scaleModes[i].getNumber());
        }
        i++;
      }
    }
    // Comparing bits rather than using == means -0.0F is written, since its bits differ from those
    // of 0.0F; NaN is written too.
    if (Float.floatToIntBits(floatValue) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(9, floatValue);
    }
    if (Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(10, doubleValue);
    }
    super.writeTo(output);
  }
  
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (type != 0) {
      i += CodedOutputByteBufferNano.computeUInt32Size(1, type);
    }
    if ((text != null) && (!text.equals(""))) {
      i += CodedOutputByteBufferNano.computeStringSize(2, text);
    }
    if (count != 0) {
      i += CodedOutputByteBufferNano.computeUInt32Size(3, count);
    }
    if ((children != null) && (children.length > 0))
    {
      for (int j = 0; j < children.length; j++)
      {
        Child child = children[j];
        if (child != null) {
          // Adds the tag, length prefix and body of each non-null Child, which is what writeBytes
          // produces from toByteArray.
          i += CodedOutputStream.computeMessageSize(4, child);
        }
      }
    }
    if ((units != null) && (units.length > 0))
    {
      int k = 0;
      for (int j = 0; j < units.length; j++)
      {
        StyleValue.Unit unit = units[j];
        if (unit != null) {
          // Example: units with numbers 1 and 3 add 1 + 1 value bytes here, and the loop below
          // adds one tag byte each, 4 bytes in total.
          k += CodedOutputByteBufferNano.computeInt32SizeNoTag(unit.getNumber());
        }
      }
      i += k;
      // One tag byte per written value
      for (int j = 0; j < units.length; j++) {
        if (units[j] != null) {
          i++;
        }
      }
    }
    if ((scaleModes != null) && (scaleModes.length > 0))
    {
      int k = 0;
      for (int j = 0; j < scaleModes.length; j++)
      {
        StyleValue.ScaleMode scaleMode = scaleModes[j];
        if (scaleMode != null) {
          k += CodedOutputByteBufferNano.computeInt32SizeNoTag(scaleMode.getNumber());
        }
      }
      i += k;
      for (int j = 0; j < scaleModes.length; j++) {
        if (scaleModes[j] != null) {
          i++;
        }
      }
    }
    if (Float.floatToIntBits(floatValue) != Float.floatToIntBits(0.0F)) {
      // Fixed-width encodings: after the tag, a float always takes 4 bytes and a double 8.
      i += CodedOutputByteBufferNano.computeTagSize(9) + 4;
    }
    return Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0D) ? i + (CodedOutputByteBufferNano.computeTagSize(10) + 8) : i;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;)
    {
      // Tag = field number × 8 + wire type: 8, 18 and 24 are fields 1 to 3; 34 is field 4; 40 and
      // 42 are field 5 unpacked and packed; 48 and 50 are field 6 likewise; 77 is field 9 as
      // fixed32; 81 is field 10 as fixed64.
      int i = input.readTag();
      switch (i)
      {
      case 0: 
        return this;
      case 8: 
        // This reads with readInt32 while writeTo uses writeUInt32; both map the same varint to
        // the same int, so values round-trip.
        type = input.readInt32();
        break;
      case 18: 
        text = input.readString();
        break;
      case 24: 
        count = input.readInt32();
        break;
      case 34: 
      {
        // Counts consecutive field-4 tags starting here; each parsed Child is appended after the
        // existing children.
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int k;
        if (children == null) {
          k = 0;
        } else {
          k = children.length;
        }
        Child[] newArray = new Child[j + k];
        if (k != 0) {
          System.arraycopy(children, 0, newArray, 0, k);
        }
        // Every entry but the last consumes the following tag; the last leaves the next tag for
        // the outer loop's readTag.
        while (k < newArray.length - 1)
        {
          newArray[k] = Child.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
          input.readTag();
          k++;
        }
        newArray[k] = Child.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
        children = newArray;
        break;
      }
      case 40: 
      {
        // Unpacked units; unknown numbers are kept as unknown fields
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
        // Sized for every value read, but k counts only numbers 1 to 4, so trailing slots can stay
        // null until the merge below trims them.
        StyleValue.Unit[] newUnits = new StyleValue.Unit[j];
        int k = 0;
        for (int m = 0; m < j; m++)
        {
          if (m != 0) {
            // The outer loop already read the first value's tag; each later value needs its own
            // tag consumed.
            input.readTag();
          }
          int n = input.getPosition();
          int value = input.readInt32();
          switch (value)
          {
          case 1: 
          case 2: 
          case 3: 
          case 4: 
            newUnits[k++] = StyleValue.Unit.forNumber(value);
            break;
          default: 
            input.rewindToPosition(n);
            storeUnknownField(input, i);
          }
        }
        if (k != 0)
        {
          int existingCount;
          if (units == null) {
            existingCount = 0;
          } else {
            existingCount = units.length;
          }
          // The read array is used as is only when nothing precedes it and every value was known;
          // otherwise exactly existingCount + k slots are built. Example: 2 existing units and
          // reads of 1, 7 and 3 give k = 2 and a merged array of 4.
          if ((existingCount == 0) && (k == newUnits.length))
          {
            units = newUnits;
          }
          else
          {
            StyleValue.Unit[] mergedUnits = new StyleValue.Unit[existingCount + k];
            if (existingCount != 0) {
              System.arraycopy(units, 0, mergedUnits, 0, existingCount);
            }
            System.arraycopy(newUnits, 0, mergedUnits, existingCount, k);
            units = mergedUnits;
          }
        }
        break;
      }
      case 42: 
      {
        // Packed units: count the known values first, then read them
        int j = input.pushLimit(input.readInt32());
        int k = input.getPosition();
        int m = 0;
        // Counting pass: for the bytes 01 07 03 it finds m = 2, since only 1 to 4 are known
        // numbers.
        while (input.getBytesUntilLimit() > 0) {
          switch (input.readInt32())
          {
          case 1: 
          case 2: 
          case 3: 
          case 4: 
            m++;
          }
        }
        // When m is 0, the counting pass has already consumed the run and units is left unchanged.
        if (m != 0)
        {
          // The second pass re-reads the same bytes and fills the slots after the existing units;
          // unknown numbers are re-read and filed under the unpacked tag 40.
          input.rewindToPosition(k);
          int n;
          if (units == null) {
            n = 0;
          } else {
            n = units.length;
          }
          StyleValue.Unit[] newUnits = new StyleValue.Unit[m + n];
          if (n != 0) {
            System.arraycopy(units, 0, newUnits, 0, n);
          }
          while (input.getBytesUntilLimit() > 0)
          {
            int position = input.getPosition();
            int value = input.readInt32();
            switch (value)
            {
            case 1: 
            case 2: 
            case 3: 
            case 4: 
              newUnits[n++] = StyleValue.Unit.forNumber(value);
              break;
            default: 
              input.rewindToPosition(position);
              storeUnknownField(input, 40);
            }
          }
          units = newUnits;
        }
        input.popLimit(j);
        break;
      }
      case 48: 
      {
        // Unpacked scale modes; unknown numbers are kept as unknown fields
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
        // Same scheme as for units, but only numbers 1 and 2 are accepted.
        StyleValue.ScaleMode[] newScaleModes = new StyleValue.ScaleMode[j];
        int k = 0;
        for (int m = 0; m < j; m++)
        {
          if (m != 0) {
            input.readTag();
          }
          int n = input.getPosition();
          int value = input.readInt32();
          switch (value)
          {
          case 1: 
          case 2: 
            newScaleModes[k++] = StyleValue.ScaleMode.forNumber(value);
            break;
          default: 
            input.rewindToPosition(n);
            storeUnknownField(input, i);
          }
        }
        if (k != 0)
        {
          int existingCount;
          if (scaleModes == null) {
            existingCount = 0;
          } else {
            existingCount = scaleModes.length;
          }
          if ((existingCount == 0) && (k == newScaleModes.length))
          {
            scaleModes = newScaleModes;
          }
          else
          {
            StyleValue.ScaleMode[] mergedScaleModes = new StyleValue.ScaleMode[existingCount + k];
            if (existingCount != 0) {
              System.arraycopy(scaleModes, 0, mergedScaleModes, 0, existingCount);
            }
            System.arraycopy(newScaleModes, 0, mergedScaleModes, existingCount, k);
            scaleModes = mergedScaleModes;
          }
        }
        break;
      }
      case 50: 
      {
        // Packed scale modes: count the known values first, then read them
        int j = input.pushLimit(input.readInt32());
        int k = input.getPosition();
        int m = 0;
        while (input.getBytesUntilLimit() > 0) {
          switch (input.readInt32())
          {
          case 1: 
          case 2: 
            m++;
          }
        }
        if (m != 0)
        {
          input.rewindToPosition(k);
          int n;
          if (scaleModes == null) {
            n = 0;
          } else {
            n = scaleModes.length;
          }
          StyleValue.ScaleMode[] newScaleModes = new StyleValue.ScaleMode[m + n];
          if (n != 0) {
            System.arraycopy(scaleModes, 0, newScaleModes, 0, n);
          }
          while (input.getBytesUntilLimit() > 0)
          {
            int position = input.getPosition();
            int value = input.readInt32();
            switch (value)
            {
            case 1: 
            case 2: 
              newScaleModes[n++] = StyleValue.ScaleMode.forNumber(value);
              break;
            default: 
              input.rewindToPosition(position);
              storeUnknownField(input, 48);
            }
          }
          scaleModes = newScaleModes;
        }
        input.popLimit(j);
        break;
      }
      case 77: 
        // The field-9 payload is four little-endian bytes holding the float's IEEE bits.
        floatValue = Float.intBitsToFloat(input.readRawLittleEndian32());
        break;
      case 81: 
        doubleValue = Double.longBitsToDouble(input.readRawLittleEndian64());
        break;
      default: 
        // Other tags are kept as unknown data; a false result ends parsing of this message.
        if (!super.storeUnknownField(input, i)) {
          return this;
        }
        break;
      }
    }
  }
  
  public final Element clone()
  {
    return copyFields();
  }
}
