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
  public KeyboardLayoutConfig layoutConfig = null;
  public boolean isPortrait = false;
  public boolean isFloating = false;

  public KeyboardLayoutParams()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * Only layoutConfig needs cloning; every other field is a primitive that cloneMessage already
   * copied.
   */
  private KeyboardLayoutParams deepCopy()
  {
    try
    {
      KeyboardLayoutParams localKeyboardLayoutParams = (KeyboardLayoutParams)super.clone();
      if (this.layoutConfig != null)
        localKeyboardLayoutParams.layoutConfig = this.layoutConfig.clone();
      return localKeyboardLayoutParams;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof KeyboardLayoutParams))
      return false;
    KeyboardLayoutParams localKeyboardLayoutParams = (KeyboardLayoutParams)paramObject;
    if (this.isEnabled != localKeyboardLayoutParams.isEnabled)
      return false;
    if (this.isActive != localKeyboardLayoutParams.isActive)
      return false;
    // Floats are compared by bit pattern, so NaN equals NaN while 0.0F and -0.0F differ. hashCode
    // mixes in the same bits, which keeps the two consistent.
    if (Float.floatToIntBits(this.scaleFactor) != Float.floatToIntBits(localKeyboardLayoutParams.scaleFactor))
      return false;
    if (this.isCompact != localKeyboardLayoutParams.isCompact)
      return false;
    if (this.isRtl != localKeyboardLayoutParams.isRtl)
      return false;
    if (this.isHaptic != localKeyboardLayoutParams.isHaptic)
      return false;
    if (this.isSoundOn != localKeyboardLayoutParams.isSoundOn)
      return false;
    if (Float.floatToIntBits(this.pressDuration) != Float.floatToIntBits(localKeyboardLayoutParams.pressDuration))
      return false;
    if (this.isLongPress != localKeyboardLayoutParams.isLongPress)
      return false;
    if (this.isSticky != localKeyboardLayoutParams.isSticky)
      return false;
    if (this.isAutoCorrect != localKeyboardLayoutParams.isAutoCorrect)
      return false;
    if (Float.floatToIntBits(this.swipeThreshold) != Float.floatToIntBits(localKeyboardLayoutParams.swipeThreshold))
      return false;
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(localKeyboardLayoutParams.touchSlop))
      return false;
    if (this.widthPx != localKeyboardLayoutParams.widthPx)
      return false;
    if (this.heightPx != localKeyboardLayoutParams.heightPx)
      return false;
    if (this.paddingPx != localKeyboardLayoutParams.paddingPx)
      return false;
    if (this.rowCount != localKeyboardLayoutParams.rowCount)
      return false;
    if (this.columnCount != localKeyboardLayoutParams.columnCount)
      return false;
    if (this.keyCount != localKeyboardLayoutParams.keyCount)
      return false;
    if (this.layoutConfig == null)
    {
      if (localKeyboardLayoutParams.layoutConfig != null)
        return false;
    }
    else if (!this.layoutConfig.equals(localKeyboardLayoutParams.layoutConfig))
      return false;
    if (this.isPortrait != localKeyboardLayoutParams.isPortrait)
      return false;
    if (this.isFloating != localKeyboardLayoutParams.isFloating)
      return false;
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(localKeyboardLayoutParams.unknownFieldData);
    return (localKeyboardLayoutParams.unknownFieldData == null) || (localKeyboardLayoutParams.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    int i = 527 + getClass().getName().hashCode();
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    i = 31 * i + (this.isEnabled ? 1231 : 1237);
    i = 31 * i + (this.isActive ? 1231 : 1237);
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
    KeyboardLayoutConfig localLayoutConfig = this.layoutConfig;
    i = 31 * i + (localLayoutConfig == null ? 0 : localLayoutConfig.hashCode());
    i = 31 * i + (this.isPortrait ? 1231 : 1237);
    i = 31 * i + (this.isFloating ? 1231 : 1237);
    return 31 * i + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  /**
   * Fields are written in ascending field number, which differs from declaration order. A field at
   * its default value is skipped.
   */
  @Override
  public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream) throws IOException {
    if (this.isEnabled)
      paramCodedOutputStream.writeBool(1, this.isEnabled);
    if (this.isActive)
      paramCodedOutputStream.writeBool(2, this.isActive);
    // Because the test compares bits, -0.0F (bits 0x80000000) is written while +0.0F is not. A
    // negative zero therefore survives a round trip.
    if (Float.floatToIntBits(this.scaleFactor) != Float.floatToIntBits(0.0F))
      paramCodedOutputStream.writeFloat(3, this.scaleFactor);
    if (this.isCompact)
      paramCodedOutputStream.writeBool(4, this.isCompact);
    if (this.isRtl)
      paramCodedOutputStream.writeBool(5, this.isRtl);
    if (this.isHaptic)
      paramCodedOutputStream.writeBool(6, this.isHaptic);
    if (this.isLongPress)
      paramCodedOutputStream.writeBool(7, this.isLongPress);
    if (this.isSticky)
      paramCodedOutputStream.writeBool(8, this.isSticky);
    if (this.isSoundOn)
      paramCodedOutputStream.writeBool(9, this.isSoundOn);
    if (Float.floatToIntBits(this.pressDuration) != Float.floatToIntBits(0.0F))
      paramCodedOutputStream.writeFloat(10, this.pressDuration);
    if (this.isAutoCorrect)
      paramCodedOutputStream.writeBool(11, this.isAutoCorrect);
    if (Float.floatToIntBits(this.swipeThreshold) != Float.floatToIntBits(0.0F))
      paramCodedOutputStream.writeFloat(12, this.swipeThreshold);
    if (this.widthPx != 0)
      paramCodedOutputStream.writeInt32(13, this.widthPx);
    if (this.heightPx != 0)
      paramCodedOutputStream.writeInt32(14, this.heightPx);
    if (this.paddingPx != 0)
      paramCodedOutputStream.writeInt32(15, this.paddingPx);
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(0.0F))
      paramCodedOutputStream.writeFloat(16, this.touchSlop);
    if (this.rowCount != 0)
      paramCodedOutputStream.writeInt32(18, this.rowCount);
    if (this.columnCount != 0)
      paramCodedOutputStream.writeInt32(19, this.columnCount);
    if (this.keyCount != 0)
      paramCodedOutputStream.writeInt32(20, this.keyCount);
    if (this.layoutConfig != null)
      paramCodedOutputStream.writeBytes(21, MessageNano.toByteArray(this.layoutConfig));
    if (this.isPortrait)
      paramCodedOutputStream.writeBool(22, this.isPortrait);
    if (this.isFloating)
      paramCodedOutputStream.writeBool(23, this.isFloating);
    super.writeTo(paramCodedOutputStream);
  }

  /**
   * Each condition here must match the one in writeTo, or the computed size will not match the
   * bytes actually written.
   */
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.isEnabled)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(1);
    if (this.isActive)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(2);
    // A float always takes four fixed bytes plus its tag.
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
    if (this.widthPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(13, this.widthPx);
    if (this.heightPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(14, this.heightPx);
    if (this.paddingPx != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(15, this.paddingPx);
    // From field 16 on, a tag takes two bytes. So this field costs 6 bytes, and a true bool at
    // field 22 costs 3.
    if (Float.floatToIntBits(this.touchSlop) != Float.floatToIntBits(0.0F))
      i += 4 + CodedOutputByteBufferNano.computeTagSize(16);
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
    if (this.isFloating)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(23);
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream) throws IOException {
    while (true)
    {
      // Tags ending in wire type 5 (29, 85, 101, 133) hold fixed 32-bit floats, read as
      // little-endian bits; for example, 133 is 16 * 8 + 5. Bool and int tags are the field number
      // times 8, so 184 is field 23.
      int i = paramCodedInputStream.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 8:
        this.isEnabled = paramCodedInputStream.readBool();
        break;
      case 16:
        this.isActive = paramCodedInputStream.readBool();
        break;
      case 29:
        this.scaleFactor = Float.intBitsToFloat(paramCodedInputStream.readRawLittleEndian32());
        break;
      case 32:
        this.isCompact = paramCodedInputStream.readBool();
        break;
      case 40:
        this.isRtl = paramCodedInputStream.readBool();
        break;
      case 48:
        this.isHaptic = paramCodedInputStream.readBool();
        break;
      case 56:
        this.isLongPress = paramCodedInputStream.readBool();
        break;
      case 64:
        this.isSticky = paramCodedInputStream.readBool();
        break;
      case 72:
        this.isSoundOn = paramCodedInputStream.readBool();
        break;
      case 85:
        this.pressDuration = Float.intBitsToFloat(paramCodedInputStream.readRawLittleEndian32());
        break;
      case 88:
        this.isAutoCorrect = paramCodedInputStream.readBool();
        break;
      case 101:
        this.swipeThreshold = Float.intBitsToFloat(paramCodedInputStream.readRawLittleEndian32());
        break;
      case 104:
        this.widthPx = paramCodedInputStream.readInt32();
        break;
      case 112:
        this.heightPx = paramCodedInputStream.readInt32();
        break;
      case 120:
        this.paddingPx = paramCodedInputStream.readInt32();
        break;
      case 133:
        this.touchSlop = Float.intBitsToFloat(paramCodedInputStream.readRawLittleEndian32());
        break;
      case 144:
        this.rowCount = paramCodedInputStream.readInt32();
        break;
      case 152:
        this.columnCount = paramCodedInputStream.readInt32();
        break;
      case 160:
        this.keyCount = paramCodedInputStream.readInt32();
        break;
      // Field 21 (21 * 8 + 2 = 170) merges into an existing layoutConfig rather than replacing it.
      case 170:
        if (this.layoutConfig == null)
          this.layoutConfig = new KeyboardLayoutConfig();
        paramCodedInputStream.readMessage(this.layoutConfig);
        break;
      case 176:
        this.isPortrait = paramCodedInputStream.readBool();
        break;
      case 184:
        this.isFloating = paramCodedInputStream.readBool();
        break;
      default:
        // Tags not listed here, including any for field 17, go to parseUnknownField. A false
        // result stops parsing and returns this.
        if (!super.storeUnknownField(paramCodedInputStream, i))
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
