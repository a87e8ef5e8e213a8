/*
 * Defines three nano protobuf messages: theme package metadata, which holds repeated ThemeFlavor
 * and StringPair entries as nested messages, plus those two entry types. Each class writes only
 * fields that differ from their defaults. Its computeSerializedSize adds up the bytes for the same
 * fields, so the size matches what writeTo emits. Each mergeFrom reads tags until tag 0 and
 * appends repeated values to any already present. A tag it does not recognise is kept by the base
 * class as unknown data and written again after the known fields.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ThemePackageProto {

  /**
   * Basic metadata information about a Theme Package.
   */
  public final static class ThemePackageMetadata extends ExtendableMessageNano<com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemePackageMetadata> {

    public int version;

    public java.lang.String[] assetPaths;

    public com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[] flavors;

    public java.lang.String packageName;

    public com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[] resources;

    public boolean isDefault;

    /**
     * Each default here is a value that writeTo skips, so a fresh message serializes to nothing
     * but its unknown fields, which start as null. A cachedSize of -1 marks the size as not yet
     * computed.
     */
    public ThemePackageMetadata() {
      super();
        
      this.version = 0;
      this.assetPaths = WireFormatNano.EMPTY_STRING_ARRAY;
      this.flavors = com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor.emptyArray();
      this.packageName = "";
      this.resources =
          com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair.emptyArray();
      this.isDefault = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 1: version
      if (this.version != 0) {
        output.writeInt32(1, this.version);
      }

      // Field 2: assetPaths
      if (this.assetPaths != null && this.assetPaths.length > 0) {
        for (int i = 0; i < this.assetPaths.length; ++i) {
          java.lang.String element = this.assetPaths[i];
          // Null entries are skipped here and also in computeSerializedSize, which keeps the
          // written bytes and the computed size in agreement.
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }

      // Field 3: flavors
      if (this.flavors != null && this.flavors.length > 0) {
        for (int i = 0; i < this.flavors.length; ++i) {
          com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor element = this.flavors[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }

      // Field 4: packageName
      if (this.packageName != null && !this.packageName.equals("")) {
        output.writeString(4, this.packageName);
      }

      // Field 5: resources
      if (this.resources != null && this.resources.length > 0) {
        for (int i = 0; i < this.resources.length; ++i) {
          com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair element = this.resources[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }

      // Field 6: isDefault
      if (this.isDefault) {
        output.writeBool(6, this.isDefault);
      }

      // The base class writes any stored unknown fields after all the known ones.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base size so that stored unknown fields are counted.
      int size = super.computeSerializedSize();

      // Field 1: version
      if (this.version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
      }

      // Field 2: assetPaths
      if (this.assetPaths != null && this.assetPaths.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.assetPaths.length; ++i) {
          java.lang.String element = this.assetPaths[i];
          if (element != null) {
            ++dataCount;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Each string tag takes one byte, since (2 << 3) | 2 = 18 fits in a single varint byte.
        // For example, paths "a" and "bc" give dataSize (1+1)+(1+2) = 5, plus 2 tag bytes, for a
        // total of 7.
        size += dataCount * 1;
      }

      // Field 3: flavors
      if (this.flavors != null && this.flavors.length > 0) {
        for (int i = 0; i < this.flavors.length; ++i) {
          com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor element = this.flavors[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }

      // Field 4: packageName
      if (this.packageName != null && !this.packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
      }

      // Field 5: resources
      if (this.resources != null && this.resources.length > 0) {
        for (int i = 0; i < this.resources.length; ++i) {
          com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair element = this.resources[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }

      // Field 6: isDefault
      if (this.isDefault) {
        // A bool is encoded as a one-byte varint, so the field costs its tag size plus 1, which
        // here is 2 bytes.
        size += CodedOutputByteBufferNano.computeTagSize(6) + 1;
      }

      return size;
    }

    @Override
    public ExtendableMessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is (field number << 3) | wire type. So 8 and 48 are varint fields 1 and 6, and 18,
        // 26, 34 and 42 are length-delimited fields 2 to 5.
        switch(tag) {
          case 0:  // No more fields
            return this;

          default: {
            // Stop when the unknown field can't be stored.
            if (!super.storeUnknownField(input, tag)) {
              // When the base class cannot store the field, parsing ends and the message is
              // returned with whatever it has merged so far.
              return this;
            }
            break;
          }

          // Field 1: version
          case 8: {
            this.version = input.readInt32();
            break;
          }

          // Field 2: assetPaths
          case 18: {
            // The library counts how many consecutive entries carry this same tag, starting with
            // the current one, and then rewinds so that none of them are consumed.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, tag);
            // New entries are appended after the existing ones. For example, 2 existing paths and
            // 3 incoming ones give tmp a length of 5. The loop fills indices 2 and 3, reading the
            // repeated tag after each, and index 4 is read last.
            int i = this.assetPaths == null ? 0 : this.assetPaths.length;
            java.lang.String[] tmp = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.assetPaths, 0, tmp, 0, i);
            }
            for (; i < tmp.length - 1; ++i) {
              tmp[i] = input.readString();
              // Consumes the next entry's tag, which is known to match because the entries were
              // counted as consecutive.
              input.readTag();
            }
            // Last one without readTag.
            tmp[i] = input.readString();
            this.assetPaths = tmp;
            break;
          }

          // Field 3: flavors
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, tag);
            int i = this.flavors == null ? 0 : this.flavors.length;
            com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[] tmp = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.flavors, 0, tmp, 0, i);
            }
            for (; i < tmp.length - 1; ++i) {
              tmp[i] = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor();
              // Each entry is parsed into a fresh instance, so entries never share state.
              input.readMessage(tmp[i]);
              input.readTag();
            }
            // Last one without readTag.
            tmp[i] = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor();
            input.readMessage(tmp[i]);
            this.flavors = tmp;
            break;
          }

          // Field 4: packageName
          case 34: {
            // A singular field is overwritten, so when the tag appears more than once the last
            // value wins.
            this.packageName = input.readString();
            break;
          }

          // Field 5: resources
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, tag);
            int i = this.resources == null ? 0 : this.resources.length;
            com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[] tmp = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.resources, 0, tmp, 0, i);
            }
            for (; i < tmp.length - 1; ++i) {
              tmp[i] = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair();
              input.readMessage(tmp[i]);
              input.readTag();
            }
            // Last one without readTag.
            tmp[i] = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair();
            input.readMessage(tmp[i]);
            this.resources = tmp;
            break;
          }

          // Field 6: isDefault
          case 48: {
            this.isDefault = input.readBool();
            break;
          }
        }
      }
    }

    public static com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemePackageMetadata parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
      // Parses into a new instance; malformed input raises InvalidProtocolBufferNanoException
      // instead of returning a partial message.
      return MessageNano.mergeFrom(new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemePackageMetadata(), data);
    }

  }

  public final static class ThemeFlavor extends ExtendableMessageNano<com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor> {

    /**
     * Source-only annotation listing the values that type may hold; mergeFrom accepts exactly 0 to
     * 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlavorType {
      int INVALID = 0;
      int BORDER = 1;
      int SW400DP = 2;
      int SW600DP = 3;
      int SW768DP = 4;
    }
    public int type;

    public java.lang.String[] tags;

    public ThemeFlavor() {
      super();
        
      this.type = 0;
      this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
      this.unknownFieldData = null;
      this.cachedSize = -1;
    }
    /**
     * A zero-length array shared by all callers and created on first use. volatile together with
     * the second null check inside the lock means only one array is created, and every thread sees
     * it fully built.
     */
    private static volatile com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[] _emptyArray;

    public static com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            unnamed.SyncLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.ThemeFlavor[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 1: type
      if (this.type != 0) {
        // Zero (INVALID) is the default and is never written.
        output.writeEnum(1, this.type);
      }

      // Field 2: tags
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; ++i) {
          java.lang.String element = this.tags[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // Field 1: type
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeEnumSize(1, this.type);
      }

      // Field 2: tags
      if (this.tags != null && this.tags.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.tags.length; ++i) {
          java.lang.String element = this.tags[i];
          if (element != null) {
            ++dataCount;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += dataCount * 1;
      }

      return size;
    }

    @Override
    public ExtendableMessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch(tag) {
          case 0:  // No more fields
            return this;

          default: {
            // Stop when the unknown field can't be stored.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }

          // Field 1: type
          case 8: {
            // The position is saved so that an unrecognised enum value can be re-read as raw data.
            // For example, 7 rewinds, is stored as an unknown field, leaves type unchanged, and is
            // written again by super.writeTo.
            int position = input.getPosition();
            int tmpValue = input.readInt32();
            switch (tmpValue) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.type = tmpValue;
                break;
              default:
                // Unknown enum value: rewind and keep it as an unknown field.
                input.rewindToPosition(position);
                // Runs after the rewind, so the varint is read a second time from its start and
                // stored together with its tag.
                storeUnknownField(input, tag);
                break;
            }
            break;
          }

          // Field 2: tags
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, tag);
            int i = this.tags == null ? 0 : this.tags.length;
            java.lang.String[] tmp = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.tags, 0, tmp, 0, i);
            }
            // Same append-and-read pattern as the repeated fields in ThemePackageMetadata, with
            // the final string read without a following tag.
            for (; i < tmp.length - 1; ++i) {
              tmp[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            tmp[i] = input.readString();
            this.tags = tmp;
            break;
          }
        }
      }
    }
  }

  /**
   * Key/value string pair.
   */
  public final static class StringPair extends ExtendableMessageNano<com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair> {

    /**
     * A null or empty key is not written, so after a round trip both come back as the default "".
     */
    public java.lang.String key;

    public java.lang.String value;

    public StringPair() {
      super();
        
      this.key = "";
      this.value = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
    }
    private static volatile com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[] _emptyArray;

    public static com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            unnamed.SyncLock.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto.StringPair[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 1: key
      if (this.key != null && !this.key.equals("")) {
        output.writeString(1, this.key);
      }

      // Field 2: value
      if (this.value != null && !this.value.equals("")) {
        output.writeString(2, this.value);
      }

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // Field 1: key
      if (this.key != null && !this.key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
      }

      // Field 2: value
      if (this.value != null && !this.value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      }

      return size;
    }

    @Override
    public ExtendableMessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch(tag) {
          case 0:  // No more fields
            return this;

          default: {
            // Stop when the unknown field can't be stored.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }

          // Field 1: key
          case 10: {
            this.key = input.readString();
            break;
          }

          // Field 2: value
          case 18: {
            // As with key, a repeated tag overwrites, so the last value read is kept.
            this.value = input.readString();
            break;
          }
        }
      }
    }
  }
}
