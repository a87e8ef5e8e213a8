/*
 * Holds one language model descriptor as a protocol buffer nano message and converts it to and
 * from the wire format. writeTo and computeSerializedSize apply the same skip-if-default test to
 * each field, so the size computed beforehand matches the bytes written. mergeFrom reads tags
 * until the input ends and overwrites each field it meets. It keeps enum values outside the
 * accepted ranges, and unknown tags, as unknown field data through the superclass. equals and
 * hashCode cover the same eleven fields and treat null and empty unknown field data alike, so
 * equal messages hash the same.
 */
package com.google.inputmethod.keyboard.decoder.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import unnamed.ResourceInfo;

/**
 * MessageNano fields are numbered 1 to 11. A field equal to its constructor default is never written,
 * so a default and an absent field read back the same.
 */
public final class LanguageModelDescriptorProtos$LanguageModelDescriptor extends ExtendableMessageNano implements Cloneable {
   /**
    * Shared zero-length array, created once by emptyArray; being volatile, a thread that sees it
    * non-null also sees the finished array.
    */
   public static volatile LanguageModelDescriptorProtos$LanguageModelDescriptor[] emptyArrayCache;
   public ResourceInfo.FileType type;
   public ResourceInfo.DownloadState supportLevel;
   public ResourceInfo.ProcessingState usage;
   public String languageCode;
   public int version;
   public int revision;
   public String filePath;
   public String fileUrl;
   public long fileSize;
   public String checksum;
   public ResourceInfo.Flavor format;

   /**
    * Double-checked locking on the library's shared lazy-init lock: the unlocked check skips the
    * lock once the array exists, and the second check inside stops two racing threads from each
    * creating one.
    */
   public static LanguageModelDescriptorProtos$LanguageModelDescriptor[] emptyArray() {
      if(emptyArrayCache == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyArrayCache == null) {
               emptyArrayCache = new LanguageModelDescriptorProtos$LanguageModelDescriptor[0];
            }
         }
      }

      return emptyArrayCache;
   }

   /**
    * Sets each field to the value writeTo treats as its default, so a fresh message writes none of
    * fields 1 to 11.
    */
   public LanguageModelDescriptorProtos$LanguageModelDescriptor() {
      this.type = ResourceInfo.FileType.UNKNOWN;
      this.supportLevel = ResourceInfo.DownloadState.UNSUPPORTED;
      this.usage = ((ResourceInfo.ProcessingState)null).UNUSED;
      this.languageCode = "";
      this.version = 0;
      this.revision = 0;
      this.filePath = "";
      this.fileUrl = "";
      this.fileSize = 0L;
      this.checksum = "";
      this.format = ((ResourceInfo.Flavor)null).FAVA;
      // Starts with no unknown field data, and a cached size of -1 marks the serialized size as
      // not yet computed.
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   private final LanguageModelDescriptorProtos$LanguageModelDescriptor cloneImpl() {
      try {
         // Lets the catch clause below compile, as the super call declares no checked exception.
         if(false) {
            throw (CloneNotSupportedException)null;
         }
         // The fields declared in this class are copied by reference, so a clone shares the same
         // string and enum objects as the original.
         return (LanguageModelDescriptorProtos$LanguageModelDescriptor)super.clone();
      } catch (CloneNotSupportedException e) {
         // Only reached if the superclass clone throws, which Object.clone does only for classes
         // that are not Cloneable, and this class is Cloneable.
         throw new AssertionError(e);
      }
   }

   @Override
   public final boolean equals(Object o) {
      // result stays true until the first differing field switches it to notEqual, while a string
      // mismatch returns at once instead.
      boolean result = true;
      boolean notEqual = false;
      if(o == this) {
         result = true;
      } else if(o instanceof LanguageModelDescriptorProtos$LanguageModelDescriptor) {
         LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor = (LanguageModelDescriptorProtos$LanguageModelDescriptor)o;
         if(this.type != descriptor.type) {
            result = notEqual;
         } else if(this.supportLevel != descriptor.supportLevel) {
            result = notEqual;
         } else if(this.usage != descriptor.usage) {
            result = notEqual;
         } else {
            // Null-safe string comparison: two nulls match, a single null does not, and otherwise
            // String.equals decides.
            if(this.languageCode == null) {
               if(descriptor.languageCode != null) {
                  return notEqual;
               }
            } else if(!this.languageCode.equals(descriptor.languageCode)) {
               return notEqual;
            }

            if(this.version != descriptor.version) {
               result = notEqual;
            } else if(this.revision != descriptor.revision) {
               result = notEqual;
            } else {
               if(this.filePath == null) {
                  if(descriptor.filePath != null) {
                     return notEqual;
                  }
               } else if(!this.filePath.equals(descriptor.filePath)) {
                  return notEqual;
               }

               if(this.fileUrl == null) {
                  if(descriptor.fileUrl != null) {
                     return notEqual;
                  }
               } else if(!this.fileUrl.equals(descriptor.fileUrl)) {
                  return notEqual;
               }

               if(this.fileSize != descriptor.fileSize) {
                  result = notEqual;
               } else {
                  if(this.checksum == null) {
                     if(descriptor.checksum != null) {
                        return notEqual;
                     }
                  } else if(!this.checksum.equals(descriptor.checksum)) {
                     return notEqual;
                  }

                  if(this.format != descriptor.format) {
                     result = notEqual;
                  } else if(this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
                     result = this.unknownFieldData.equals(descriptor.unknownFieldData);
                  } else if(descriptor.unknownFieldData != null && !descriptor.unknownFieldData.isEmpty()) {
                     result = notEqual;
                  }
               }
            }
         }
      } else {
         // Null and objects of other classes land here, since instanceof is false for null.
         result = notEqual;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts from the class name hash plus 527 (17 times 31), then for each field adds its hash
      // and multiplies by 31, taking the fields in the same order as equals.
      int result = (this.getClass().getName().hashCode() + 527) * 31;
      result = ((this.type == null ? 0 : this.type.hashCode()) + result) * 31;
      result = ((this.supportLevel == null ? 0 : this.supportLevel.hashCode()) + result) * 31;
      result = ((this.usage == null ? 0 : this.usage.hashCode()) + result) * 31;
      result = ((((this.languageCode == null ? 0 : this.languageCode.hashCode()) + result) * 31 + this.version) * 31 + this.revision) * 31;
      result = ((this.filePath == null ? 0 : this.filePath.hashCode()) + result) * 31;
      // The long fileSize is folded to an int by XORing its high 32 bits into its low 32 bits; for
      // example 0x100000005 contributes 4.
      result = (((this.fileUrl == null ? 0 : this.fileUrl.hashCode()) + result) * 31 + (int)(this.fileSize ^ this.fileSize >>> 32)) * 31;
      result = ((this.checksum == null ? 0 : this.checksum.hashCode()) + result) * 31;
      // Empty unknown field data adds 0 just like null, matching equals so that equal messages get
      // equal hashes.
      return ((this.format == null ? 0 : this.format.hashCode()) + result) * 31
            + (this.unknownFieldData != null && !this.unknownFieldData.isEmpty() ? this.unknownFieldData.hashCode() : 0);
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each field is written only when it is non-null and differs from its constructor default; a
      // null field is skipped like a default one.
      if(this.type != ResourceInfo.FileType.UNKNOWN && this.type != null) {
         // Enum fields go on the wire as their numbers, which mergeFrom maps back with forNumber.
         output.writeInt32(1, this.type.getNumber());
      }

      if(this.supportLevel != ResourceInfo.DownloadState.UNSUPPORTED && this.supportLevel != null) {
         output.writeInt32(2, this.supportLevel.getNumber());
      }

      if(this.usage != ((ResourceInfo.ProcessingState)null).UNUSED && this.usage != null) {
         output.writeInt32(3, this.usage.getNumber());
      }

      if(this.languageCode != null && !this.languageCode.equals("")) {
         output.writeString(4, this.languageCode);
      }

      if(this.version != 0) {
         output.writeInt32(5, this.version);
      }

      if(this.revision != 0) {
         output.writeInt32(6, this.revision);
      }

      if(this.filePath != null && !this.filePath.equals("")) {
         output.writeString(7, this.filePath);
      }

      if(this.fileUrl != null && !this.fileUrl.equals("")) {
         output.writeString(8, this.fileUrl);
      }

      if(this.fileSize != 0L) {
         // fileSize is written as a varint, which mergeFrom decodes byte by byte under tag 72.
         output.writeInt64(9, this.fileSize);
      }

      if(this.checksum != null && !this.checksum.equals("")) {
         output.writeString(10, this.checksum);
      }

      if(this.format != ((ResourceInfo.Flavor)null).FAVA && this.format != null) {
         output.writeInt32(11, this.format.getNumber());
      }

      // The superclass call comes last, so whatever it writes follows field 11.
      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      // Adds one term per field under exactly the same conditions as writeTo; if the two disagree,
      // the size reported no longer matches the bytes written.
      int size = super.computeSerializedSize();
      if(this.type != ResourceInfo.FileType.UNKNOWN && this.type != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.type.getNumber());
      }

      if(this.supportLevel != ResourceInfo.DownloadState.UNSUPPORTED && this.supportLevel != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.supportLevel.getNumber());
      }

      if(this.usage != ((ResourceInfo.ProcessingState)null).UNUSED && this.usage != null) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.usage.getNumber());
      }

      if(this.languageCode != null && !this.languageCode.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(4, this.languageCode);
      }

      if(this.version != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(5, this.version);
      }

      if(this.revision != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(6, this.revision);
      }

      if(this.filePath != null && !this.filePath.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(7, this.filePath);
      }

      if(this.fileUrl != null && !this.fileUrl.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(8, this.fileUrl);
      }

      if(this.fileSize != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(9, this.fileSize);
      }

      if(this.checksum != null && !this.checksum.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(10, this.checksum);
      }

      // The format term is added last, under the same test writeTo uses for field 11.
      return this.format != ((ResourceInfo.Flavor)null).FAVA && this.format != null
            ? size + CodedOutputByteBufferNano.computeInt32Size(11, this.format.getNumber())
            : size;
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      try {
         readLoop:
         while(true) {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
            // 34 is field 4 (4*8+2) as a length-delimited string, and 72 is field 9 as a varint.
            int tag = input.readTag();
            switch(tag) {
            // Tag 0 marks the end of input; break leaves the switch and reaches return this.
            case 0:
               break;
            case 8: {
               // Saves the position before the value so that a value outside the accepted set can
               // be rewound and re-read with its tag by storeUnknownField instead of being lost.
               int position = input.getPosition();
               int value = input.readInt32();
               // Accepts 0 through 22; a value of 30, for example, is rewound and kept as unknown
               // field data, leaving type unchanged.
               switch(value) {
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
                  this.type = ResourceInfo.FileType.forNumber(value);
                  // continue inside the inner switch restarts the read loop for the next tag.
                  continue;
               default:
                  input.rewindToPosition(position);
                  storeUnknownField(input, tag);
                  continue;
               }
            }
            case 16: {
               int position = input.getPosition();
               int value = input.readInt32();
               // Accepts 0 through 7 for supportLevel, and any other value is kept as unknown
               // data.
               switch(value) {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
                  this.supportLevel = ResourceInfo.DownloadState.forNumber(value);
                  continue;
               default:
                  input.rewindToPosition(position);
                  storeUnknownField(input, tag);
                  continue;
               }
            }
            case 24: {
               int position = input.getPosition();
               int value = input.readInt32();
               // usage accepts only 1 to 3, so a 0 on the wire is kept as unknown data rather than
               // set.
               switch(value) {
               case 1:
               case 2:
               case 3:
                  this.usage = ((ResourceInfo.ProcessingState)null).forNumber(value);
                  continue;
               default:
                  input.rewindToPosition(position);
                  storeUnknownField(input, tag);
                  continue;
               }
            }
            // String and plain int fields are stored without range checks, and a repeated tag
            // overwrites the earlier value.
            case 34:
               this.languageCode = input.readString();
               continue;
            case 40:
               this.version = input.readInt32();
               continue;
            case 48:
               this.revision = input.readInt32();
               continue;
            case 58:
               this.filePath = input.readString();
               continue;
            case 66:
               this.fileUrl = input.readString();
               continue;
            case 72: {
               // Reads a 64-bit varint byte by byte.
               long result = 0L;
               // Takes 7 bits per byte, least significant group first, while the high bit says
               // more bytes follow; shifts 0 to 63 allow at most 10 bytes. Example: bytes 0xAC
               // 0x02 give 0x2C | 2<<7 = 300.
               for(int shift = 0; shift < 64; shift += 7) {
                  byte rawByte = input.readRawByte();
                  result |= (long)(rawByte & 0x7f) << shift;
                  if((rawByte & 0x80) == 0) {
                     this.fileSize = result;
                     continue readLoop;
                  }
               }
               // Reached only when all 10 bytes carry the continuation bit.
               throw new InvalidProtocolBufferNanoException("malformed varint");
            }
            case 82:
               this.checksum = input.readString();
               continue;
            case 88: {
               int position = input.getPosition();
               int value = input.readInt32();
               switch(value) {
               // Only these two values are accepted for format; any other is rewound and kept as
               // unknown data.
               case 87010621:
               case 159107666:
                  this.format = ((ResourceInfo.Flavor)null).forNumber(value);
                  continue;
               default:
                  input.rewindToPosition(position);
                  storeUnknownField(input, tag);
                  continue;
               }
            }
            default:
               // Unknown tags go to the superclass to keep; when it returns false, parsing stops
               // and the message is returned as read so far.
               if(!super.storeUnknownField(input, tag)) {
                  break;
               }
               continue;
            }
            return this;
         }
      } catch(Throwable undeclared) {
         // Every throwable, including IOException, leaves unchanged; sneakyRethrow throws by
         // itself, so this throw statement only satisfies the compiler.
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   public final LanguageModelDescriptorProtos$LanguageModelDescriptor clone() {
      // Delegates to cloneImpl, and the override narrows the return type to this class.
      return this.cloneImpl();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // Type erasure makes the cast to T unchecked, so the original throwable is thrown as it is
      // and is never wrapped.
      throw (T)thrown;
   }
}
