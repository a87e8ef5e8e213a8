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
    cachedSize = -1;
  }
  
  private final Component copyFields()
  {
    Component localComponent;
    try
    {
      localComponent = (Component)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
    String[] arrayOfString = tags;
    if ((arrayOfString != null) && (arrayOfString.length > 0)) {
      localComponent.tags = arrayOfString.clone();
    }
    Element localElement = element;
    if (localElement != null) {
      localComponent.element = localElement.clone();
    }
    return localComponent;
  }
  
  public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream) throws IOException {
    String[] arrayOfString = tags;
    if ((arrayOfString != null) && (arrayOfString.length > 0))
    {
      int i = 0;
      while (i < tags.length)
      {
        String str = tags[i];
        if (str != null) {
          paramCodedOutputStream.writeString(1, str);
        }
        i++;
      }
    }
    StyleKeys.StyleKey localKind = kind;
    if ((localKind != StyleKeys.StyleKey.NONE) && (localKind != null)) {
      paramCodedOutputStream.writeInt32(2, kind.getNumber());
    }
    Element localElement = element;
    if (localElement != null) {
      paramCodedOutputStream.writeMessage(3, localElement);
    }
    if ((label != null) && (!label.equals(""))) {
      paramCodedOutputStream.writeString(4, label);
    }
    super.writeTo(paramCodedOutputStream);
  }
  
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if ((tags != null) && (tags.length > 0))
    {
      int j = 0;
      int k = 0;
      for (int m = 0; m < tags.length; m++)
      {
        String str = tags[m];
        if (str != null)
        {
          k++;
          j += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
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

  public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream) throws IOException {
    for (;;)
    {
      int i = paramCodedInputStream.readTag();
      int j;
      switch (i)
      {
      default: 
        if (!super.storeUnknownField(paramCodedInputStream, i)) {
          return this;
        }
        break;
      case 34: 
        label = paramCodedInputStream.readString();
        break;
      case 26: 
        if (element == null) {
          element = new Element();
        }
        paramCodedInputStream.readMessage(element);
        break;
      case 16: 
        j = paramCodedInputStream.getPosition();
        int k = paramCodedInputStream.readInt32();
        switch (k)
        {
        default: 
          // Unknown kinds are kept as unknown fields
          paramCodedInputStream.rewindToPosition(j);
          storeUnknownField(paramCodedInputStream, i);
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
        int m = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 10);
        String[] arrayOfString = tags;
        if (arrayOfString == null) {
          j = 0;
        } else {
          j = arrayOfString.length;
        }
        arrayOfString = new String[j + m];
        if (j != 0) {
          System.arraycopy(tags, 0, arrayOfString, 0, j);
        }
        while (j < arrayOfString.length - 1)
        {
          arrayOfString[j] = paramCodedInputStream.readString();
          paramCodedInputStream.readTag();
          j++;
        }
        arrayOfString[j] = paramCodedInputStream.readString();
        tags = arrayOfString;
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
