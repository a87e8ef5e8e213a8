/*
 * Resolves a wire number to a ProcessingState constant through forNumber; numbers outside 1–3,
 * including 0, give null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ProcessingStateLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ResourceInfo.ProcessingState.forNumber(number);
  }

  ProcessingStateLookup() {
  }
}
