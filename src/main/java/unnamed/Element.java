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
  
  private final Element copyFields()
  {
    Element localElement;
    try
    {
      localElement = (Element)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
    // Child references are shared with the copy, not cloned
    Child[] arrayOfChild = children;
    if ((arrayOfChild != null) && (arrayOfChild.length > 0))
    {
      localElement.children = new Child[arrayOfChild.length];
      for (int i = 0; i < arrayOfChild.length; i++) {
        if (arrayOfChild[i] != null) {
          localElement.children[i] = arrayOfChild[i];
        }
      }
    }
    if ((units != null) && (units.length > 0)) {
      localElement.units = units;
    }
    if ((scaleModes != null) && (scaleModes.length > 0)) {
      localElement.scaleModes = scaleModes;
    }
    return localElement;
  }
  
  public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream) throws IOException {
    int i = type;
    if (i != 0) {
      paramCodedOutputStream.writeUInt32(1, i);
    }
    if ((text != null) && (!text.equals(""))) {
      paramCodedOutputStream.writeString(2, text);
    }
    i = count;
    if (i != 0) {
      paramCodedOutputStream.writeUInt32(3, i);
    }
    if ((children != null) && (children.length > 0))
    {
      i = 0;
      while (i < children.length)
      {
        Child localChild = children[i];
        if (localChild != null) {
          paramCodedOutputStream.writeBytes(4, localChild.toByteArray());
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
          paramCodedOutputStream.writeInt32(5, units[i].getNumber());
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
          paramCodedOutputStream.writeInt32(6, scaleModes[i].getNumber());
        }
        i++;
      }
    }
    if (Float.floatToIntBits(floatValue) != Float.floatToIntBits(0.0F)) {
      paramCodedOutputStream.writeFloat(9, floatValue);
    }
    if (Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0D)) {
      paramCodedOutputStream.writeDouble(10, doubleValue);
    }
    super.writeTo(paramCodedOutputStream);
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
        Child localChild = children[j];
        if (localChild != null) {
          i += CodedOutputStream.computeMessageSize(4, localChild);
        }
      }
    }
    if ((units != null) && (units.length > 0))
    {
      int k = 0;
      for (int j = 0; j < units.length; j++)
      {
        StyleValue.Unit localUnit = units[j];
        if (localUnit != null) {
          k += CodedOutputByteBufferNano.computeInt32SizeNoTag(localUnit.getNumber());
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
        StyleValue.ScaleMode localScaleMode = scaleModes[j];
        if (localScaleMode != null) {
          k += CodedOutputByteBufferNano.computeInt32SizeNoTag(localScaleMode.getNumber());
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
      i += CodedOutputByteBufferNano.computeTagSize(9) + 4;
    }
    return Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0D) ? i + (CodedOutputByteBufferNano.computeTagSize(10) + 8) : i;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream) throws IOException {
    for (;;)
    {
      int i = paramCodedInputStream.readTag();
      switch (i)
      {
      case 0: 
        return this;
      case 8: 
        type = paramCodedInputStream.readInt32();
        break;
      case 18: 
        text = paramCodedInputStream.readString();
        break;
      case 24: 
        count = paramCodedInputStream.readInt32();
        break;
      case 34: 
      {
        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 34);
        int k;
        if (children == null) {
          k = 0;
        } else {
          k = children.length;
        }
        Child[] arrayOfChild = new Child[j + k];
        if (k != 0) {
          System.arraycopy(children, 0, arrayOfChild, 0, k);
        }
        while (k < arrayOfChild.length - 1)
        {
          arrayOfChild[k] = Child.DEFAULT_INSTANCE.getParserForType().parseFrom(paramCodedInputStream.readBytes());
          paramCodedInputStream.readTag();
          k++;
        }
        arrayOfChild[k] = Child.DEFAULT_INSTANCE.getParserForType().parseFrom(paramCodedInputStream.readBytes());
        children = arrayOfChild;
        break;
      }
      case 40: 
      {
        // Unpacked units; unknown numbers are kept as unknown fields
        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 40);
        StyleValue.Unit[] arrayOfUnit = new StyleValue.Unit[j];
        int k = 0;
        for (int m = 0; m < j; m++)
        {
          if (m != 0) {
            paramCodedInputStream.readTag();
          }
          int n = paramCodedInputStream.getPosition();
          int i1 = paramCodedInputStream.readInt32();
          switch (i1)
          {
          case 1: 
          case 2: 
          case 3: 
          case 4: 
            arrayOfUnit[k++] = StyleValue.Unit.forNumber(i1);
            break;
          default: 
            paramCodedInputStream.rewindToPosition(n);
            storeUnknownField(paramCodedInputStream, i);
          }
        }
        if (k != 0)
        {
          int i2;
          if (units == null) {
            i2 = 0;
          } else {
            i2 = units.length;
          }
          if ((i2 == 0) && (k == arrayOfUnit.length))
          {
            units = arrayOfUnit;
          }
          else
          {
            StyleValue.Unit[] arrayOfUnit2 = new StyleValue.Unit[i2 + k];
            if (i2 != 0) {
              System.arraycopy(units, 0, arrayOfUnit2, 0, i2);
            }
            System.arraycopy(arrayOfUnit, 0, arrayOfUnit2, i2, k);
            units = arrayOfUnit2;
          }
        }
        break;
      }
      case 42: 
      {
        // Packed units: count the known values first, then read them
        int j = paramCodedInputStream.pushLimit(paramCodedInputStream.readInt32());
        int k = paramCodedInputStream.getPosition();
        int m = 0;
        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
          switch (paramCodedInputStream.readInt32())
          {
          case 1: 
          case 2: 
          case 3: 
          case 4: 
            m++;
          }
        }
        if (m != 0)
        {
          paramCodedInputStream.rewindToPosition(k);
          int n;
          if (units == null) {
            n = 0;
          } else {
            n = units.length;
          }
          StyleValue.Unit[] arrayOfUnit = new StyleValue.Unit[m + n];
          if (n != 0) {
            System.arraycopy(units, 0, arrayOfUnit, 0, n);
          }
          while (paramCodedInputStream.getBytesUntilLimit() > 0)
          {
            int i1 = paramCodedInputStream.getPosition();
            int i2 = paramCodedInputStream.readInt32();
            switch (i2)
            {
            case 1: 
            case 2: 
            case 3: 
            case 4: 
              arrayOfUnit[n++] = StyleValue.Unit.forNumber(i2);
              break;
            default: 
              paramCodedInputStream.rewindToPosition(i1);
              storeUnknownField(paramCodedInputStream, 40);
            }
          }
          units = arrayOfUnit;
        }
        paramCodedInputStream.popLimit(j);
        break;
      }
      case 48: 
      {
        // Unpacked scale modes; unknown numbers are kept as unknown fields
        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 48);
        StyleValue.ScaleMode[] arrayOfScaleMode = new StyleValue.ScaleMode[j];
        int k = 0;
        for (int m = 0; m < j; m++)
        {
          if (m != 0) {
            paramCodedInputStream.readTag();
          }
          int n = paramCodedInputStream.getPosition();
          int i1 = paramCodedInputStream.readInt32();
          switch (i1)
          {
          case 1: 
          case 2: 
            arrayOfScaleMode[k++] = StyleValue.ScaleMode.forNumber(i1);
            break;
          default: 
            paramCodedInputStream.rewindToPosition(n);
            storeUnknownField(paramCodedInputStream, i);
          }
        }
        if (k != 0)
        {
          int i2;
          if (scaleModes == null) {
            i2 = 0;
          } else {
            i2 = scaleModes.length;
          }
          if ((i2 == 0) && (k == arrayOfScaleMode.length))
          {
            scaleModes = arrayOfScaleMode;
          }
          else
          {
            StyleValue.ScaleMode[] arrayOfScaleMode2 = new StyleValue.ScaleMode[i2 + k];
            if (i2 != 0) {
              System.arraycopy(scaleModes, 0, arrayOfScaleMode2, 0, i2);
            }
            System.arraycopy(arrayOfScaleMode, 0, arrayOfScaleMode2, i2, k);
            scaleModes = arrayOfScaleMode2;
          }
        }
        break;
      }
      case 50: 
      {
        // Packed scale modes: count the known values first, then read them
        int j = paramCodedInputStream.pushLimit(paramCodedInputStream.readInt32());
        int k = paramCodedInputStream.getPosition();
        int m = 0;
        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
          switch (paramCodedInputStream.readInt32())
          {
          case 1: 
          case 2: 
            m++;
          }
        }
        if (m != 0)
        {
          paramCodedInputStream.rewindToPosition(k);
          int n;
          if (scaleModes == null) {
            n = 0;
          } else {
            n = scaleModes.length;
          }
          StyleValue.ScaleMode[] arrayOfScaleMode = new StyleValue.ScaleMode[m + n];
          if (n != 0) {
            System.arraycopy(scaleModes, 0, arrayOfScaleMode, 0, n);
          }
          while (paramCodedInputStream.getBytesUntilLimit() > 0)
          {
            int i1 = paramCodedInputStream.getPosition();
            int i2 = paramCodedInputStream.readInt32();
            switch (i2)
            {
            case 1: 
            case 2: 
              arrayOfScaleMode[n++] = StyleValue.ScaleMode.forNumber(i2);
              break;
            default: 
              paramCodedInputStream.rewindToPosition(i1);
              storeUnknownField(paramCodedInputStream, 48);
            }
          }
          scaleModes = arrayOfScaleMode;
        }
        paramCodedInputStream.popLimit(j);
        break;
      }
      case 77: 
        floatValue = Float.intBitsToFloat(paramCodedInputStream.readRawLittleEndian32());
        break;
      case 81: 
        doubleValue = Double.longBitsToDouble(paramCodedInputStream.readRawLittleEndian64());
        break;
      default: 
        if (!super.storeUnknownField(paramCodedInputStream, i)) {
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
