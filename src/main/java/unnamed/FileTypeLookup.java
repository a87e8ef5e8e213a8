/*
 * Resolves a wire number to a FileType constant through forNumber; numbers outside 0–22 give null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class FileTypeLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ResourceInfo.FileType.forNumber(number);
  }

  FileTypeLookup() {
  }
}
