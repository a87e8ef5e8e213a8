/*
 * Resolves a wire number to a DownloadState constant through forNumber; numbers outside 0–7 give
 * null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class DownloadStateLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ResourceInfo.DownloadState.forNumber(number);
  }

  DownloadStateLookup() {
  }
}
