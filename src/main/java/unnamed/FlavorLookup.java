/*
 * Resolves a wire number to a Flavor constant; only its two declared numbers match, and all others
 * give null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class FlavorLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ResourceInfo.Flavor.forNumber(number);
  }

  FlavorLookup() {
  }
}
