/*
 * Holds keyboard layout settings as flags, floats, integers and one nested KeyboardLayoutConfig,
 * and converts them to and from the protobuf wire format. writeTo and computeSerializedSize visit
 * the fields in the same field-number order and skip each one left at false, zero or null, so the
 * computed size matches the bytes written. mergeFrom switches on the full tag, so each case
 * constant encodes both the field number and the wire type. Unknown tags are kept in
 * unknownFieldData and written after the known fields. equals and hashCode cover every field in
 * declaration order plus non-empty unknown data.
 */
package unnamed;


import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
/**
 * MessageNano of 22 layout fields numbered 1 to 23, with 17 unused. The numbering does not follow
 * declaration order: isLongPress is field 7, isSticky 8 and isSoundOn 9.
 */
public final class KeyboardLayoutParams extends ExtendableMessageNano
  implements Cloneable
{
  public boolean isEnabled = false;
  public boolean isActive = false;
  public float scaleFactor = 0.0F;
  public boolean isCompact = false;
  public boolean isRtl = false;
  public boolean isHaptic = false;
  public boolean isSoundOn = false;
  public float pressDuration = 0.0F;
  public boolean isLongPress = false;
  public boolean isSticky = false;
  public boolean isAutoCorrect = false;
  public float swipeThreshold = 0.0F;
  public float touchSlop = 0.0F;
  public int widthPx = 0;
  public int heightPx = 0;
  public int paddingPx = 0;
  public int rowCount = 0;
  public int columnCount = 0;
  public int keyCount = 0;
  /**
   * Null means absent. Decoding merges into an existing instance rather than replacing it.
   */
  public KeyboardLayoutConfig layoutConfig = null;
  public boolean isPortrait = false;
  public boolean isFloating = false;

  public KeyboardLayoutParams()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private KeyboardLayoutParams deepCopy()
  {
    try
    {
      // super.clone copies every primitive field, so only the nested config needs separate
      // handling.
      KeyboardLayoutParams copy = (KeyboardLayoutParams)super.clone();
      if (this.layoutConfig != null)
        copy.layoutConfig = this.layoutConfig.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof KeyboardLayoutParams))
      return false;
    KeyboardLayoutParams other = (KeyboardLayoutParams)o;
    if (this.isEnabled != other.isEnabled)
      return false;
    if (this.isActive != other.isActive)
      return false;
    // Comparing float bit patterns makes NaN equal NaN and tells 0.0 from -0.0, unlike ==.
    if (Float.floatToIntBits(this.scaleFactor) != Float.floatToIntBits(other.scaleFactor))
      return false;
    if (this.isCompact != other.isCompact)
      return false;
    if (this.isRtl != other.isRtl)
      return false;
    if (this.isHaptic != other.isHaptic)
      return false;
    if (this.isSoundOn != other.isSoundOn)
      return false;
    if (Float.floatToIntBits(this.pressDuration) != Float.floatToIntBits(other.pressDuration))
      return false;
    if (this.isLongPress != other.isLongPress)
      return false;
    if (this.isSticky != other.isSticky)
      return false;
    if (this.isAutoCorrect != other.isAutoCorrect)
      return false;
    if (Float.floatToIntBits(this.swipeThreshold) != Float.floatToIntBits(other.swipeThreshold))
      return false;
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(other.touchSlop))
      return false;
    if (this.widthPx != other.widthPx)
      return false;
    if (this.heightPx != other.heightPx)
      return false;
    if (this.paddingPx != other.paddingPx)
      return false;
    if (this.rowCount != other.rowCount)
      return false;
    if (this.columnCount != other.columnCount)
      return false;
    if (this.keyCount != other.keyCount)
      return false;
    // Two null configs match; otherwise the nested equals decides, and it gets null when only the
    // other side is absent.
    if (this.layoutConfig == null)
    {
      if (other.layoutConfig != null)
        return false;
    }
    else if (!this.layoutConfig.equals(other.layoutConfig))
      return false;
    if (this.isPortrait != other.isPortrait)
      return false;
    if (this.isFloating != other.isFloating)
      return false;
    // Null and empty unknown data count as equal; otherwise the maps must match.
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(other.unknownFieldData);
    return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    int i = 527 + getClass().getName().hashCode();
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    i = 31 * i + (this.isEnabled ? 1231 : 1237);
    i = 31 * i + (this.isActive ? 1231 : 1237);
    // Floats hash by bit pattern, consistent with equals, so 0.0 and -0.0 hash differently.
    i = 31 * i + Float.floatToIntBits(this.scaleFactor);
    i = 31 * i + (this.isCompact ? 1231 : 1237);
    i = 31 * i + (this.isRtl ? 1231 : 1237);
    i = 31 * i + (this.isHaptic ? 1231 : 1237);
    i = 31 * i + (this.isSoundOn ? 1231 : 1237);
    i = 31 * i + Float.floatToIntBits(this.pressDuration);
    i = 31 * i + (this.isLongPress ? 1231 : 1237);
    i = 31 * i + (this.isSticky ? 1231 : 1237);
    i = 31 * i + (this.isAutoCorrect ? 1231 : 1237);
    i = 31 * i + Float.floatToIntBits(this.swipeThreshold);
    i = 31 * i + Float.floatToIntBits(this.touchSlop);
    i = 31 * i + this.widthPx;
    i = 31 * i + this.heightPx;
    i = 31 * i + this.paddingPx;
    i = 31 * i + this.rowCount;
    i = 31 * i + this.columnCount;
    i = 31 * i + this.keyCount;
    KeyboardLayoutConfig config = this.layoutConfig;
    // An absent config contributes 0.
    i = 31 * i + (config == null ? 0 : config.hashCode());
    i = 31 * i + (this.isPortrait ? 1231 : 1237);
    i = 31 * i + (this.isFloating ? 1231 : 1237);
    return 31 * i + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.isEnabled)
      output.writeBool(1, this.isEnabled);
    if (this.isActive)
      output.writeBool(2, this.isActive);
    // The bit-pattern test writes -0.0, whose bits differ from 0.0's, and leaves out only +0.0.
    if (Float.floatToIntBits(this.scaleFactor) != Float.floatToIntBits(0.0F))
      output.writeFloat(3, this.scaleFactor);
    if (this.isCompact)
      output.writeBool(4, this.isCompact);
    if (this.isRtl)
      output.writeBool(5, this.isRtl);
    if (this.isHaptic)
      output.writeBool(6, this.isHaptic);
    if (this.isLongPress)
      output.writeBool(7, this.isLongPress);
    if (this.isSticky)
      output.writeBool(8, this.isSticky);
    if (this.isSoundOn)
      output.writeBool(9, this.isSoundOn);
    if (Float.floatToIntBits(this.pressDuration) != Float.floatToIntBits(0.0F))
      output.writeFloat(10, this.pressDuration);
    if (this.isAutoCorrect)
      output.writeBool(11, this.isAutoCorrect);
    if (Float.floatToIntBits(this.swipeThreshold) != Float.floatToIntBits(0.0F))
      output.writeFloat(12, this.swipeThreshold);
    if (this.widthPx != 0)
      output.writeInt32(13, this.widthPx);
    if (this.heightPx != 0)
      output.writeInt32(14, this.heightPx);
    if (this.paddingPx != 0)
      output.writeInt32(15, this.paddingPx);
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(0.0F))
      output.writeFloat(16, this.touchSlop);
    if (this.rowCount != 0)
      output.writeInt32(18, this.rowCount);
    if (this.columnCount != 0)
      output.writeInt32(19, this.columnCount);
    if (this.keyCount != 0)
      output.writeInt32(20, this.keyCount);
    // The nested config goes out as a length-delimited byte field built from its serialized bytes.
    // This is the same encoding as a nested message, so computeMessageSize gives its size below.
    if (this.layoutConfig != null)
      output.writeBytes(21, MessageNano.toByteArray(this.layoutConfig));
    if (this.isPortrait)
      output.writeBool(22, this.isPortrait);
    if (this.isFloating)
      output.writeBool(23, this.isFloating);
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // A bool costs one payload byte plus its tag. Tags for fields 1 to 15 fit in one byte, so a
    // true isEnabled adds 2.
    if (this.isEnabled)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(1);
    if (this.isActive)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(2);
    // Floats are fixed 32-bit values: four payload bytes whatever the value.
    if (Float.floatToIntBits(this.scaleFactor) != Float.floatToIntBits(0.0F))
      i += 4 + CodedOutputByteBufferNano.computeTagSize(3);
    if (this.isCompact)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(4);
    if (this.isRtl)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(5);
    if (this.isHaptic)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(6);
    if (this.isLongPress)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(7);
    if (this.isSticky)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(8);
    if (this.isSoundOn)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(9);
    if (Float.floatToIntBits(this.pressDuration) != Float.floatToIntBits(0.0F))
      i += 4 + CodedOutputByteBufferNano.computeTagSize(10);
    if (this.isAutoCorrect)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(11);
    if (Float.floatToIntBits(this.swipeThreshold) != Float.floatToIntBits(0.0F))
      i += 4 + CodedOutputByteBufferNano.computeTagSize(12);
    // int32 uses a varint, and a negative value is sign-extended to ten bytes. For example, a
    // widthPx of -1 costs 11 bytes with its tag.
    if (this.widthPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(13, this.widthPx);
    if (this.heightPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(14, this.heightPx);
    if (this.paddingPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(15, this.paddingPx);
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(0.0F))
      i += 4 + CodedOutputByteBufferNano.computeTagSize(16);
    // From field 16 upward the tag needs two bytes, because 18<<3 = 144 exceeds the one-byte limit
    // of 127.
    if (this.rowCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(18, this.rowCount);
    if (this.columnCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(19, this.columnCount);
    if (this.keyCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(20, this.keyCount);
    if (this.layoutConfig != null)
      i += CodedOutputByteBufferNano.computeMessageSize(21, this.layoutConfig);
    if (this.isPortrait)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(22);
    // The tag for field 23 is 184, which takes two bytes, so a true isFloating adds 3.
    if (this.isFloating)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(23);
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true)
    {
      // A tag is the field number << 3 | wire type. The wire type is 0 for varints and bools, 5
      // for 32-bit floats and 2 for the nested message.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.isEnabled = input.readBool();
        break;
      case 16:
        this.isActive = input.readBool();
        break;
      // Field 3, wire type 5: 3<<3|5 = 29. The four little-endian bytes are the float's raw bits,
      // restored with intBitsToFloat.
      case 29:
        this.scaleFactor = Float.intBitsToFloat(input.readRawLittleEndian32());
        break;
      case 32:
        this.isCompact = input.readBool();
        break;
      case 40:
        this.isRtl = input.readBool();
        break;
      case 48:
        this.isHaptic = input.readBool();
        break;
      case 56:
        this.isLongPress = input.readBool();
        break;
      case 64:
        this.isSticky = input.readBool();
        break;
      case 72:
        this.isSoundOn = input.readBool();
        break;
      // Field 10 as a float: 10<<3|5 = 85.
      case 85:
        this.pressDuration = Float.intBitsToFloat(input.readRawLittleEndian32());
        break;
      case 88:
        this.isAutoCorrect = input.readBool();
        break;
      case 101:
        this.swipeThreshold = Float.intBitsToFloat(input.readRawLittleEndian32());
        break;
      case 104:
        this.widthPx = input.readInt32();
        break;
      case 112:
        this.heightPx = input.readInt32();
        break;
      case 120:
        this.paddingPx = input.readInt32();
        break;
      // Field 16 as a float: 16<<3|5 = 133.
      case 133:
        this.touchSlop = Float.intBitsToFloat(input.readRawLittleEndian32());
        break;
      // Field 18: 18<<3 = 144. A tag for field 17 has no case, so it falls to default and is kept
      // as unknown data.
      case 144:
        this.rowCount = input.readInt32();
        break;
      case 152:
        this.columnCount = input.readInt32();
        break;
      case 160:
        this.keyCount = input.readInt32();
        break;
      // Field 21, length-delimited: 21<<3|2 = 170. Creating the config only when null means
      // repeated field-21 records merge into one instance.
      case 170:
        if (this.layoutConfig == null)
          this.layoutConfig = new KeyboardLayoutConfig();
        // readMessage reads the length prefix and merges exactly that many bytes into the config.
        input.readMessage(this.layoutConfig);
        break;
      case 176:
        this.isPortrait = input.readBool();
        break;
      case 184:
        this.isFloating = input.readBool();
        break;
      default:
        // A false result means an end-group tag, which ends this message.
        if (!super.storeUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  @Override
  public final KeyboardLayoutParams clone()
  {
    return deepCopy();
  }
}
