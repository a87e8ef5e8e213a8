/*
 * Looks up the PropertyProto.Category constant for a wire number via forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CategoryConverter
  implements Internal.EnumLiteMap
{
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return PropertyProto.Category.forNumber(number);
  }
}
