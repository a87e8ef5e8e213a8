/*
 * Looks up the StyleValue.Unit constant for a wire number via forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ValueKindConverter
  implements Internal.EnumLiteMap
{
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return StyleValue.Unit.forNumber(number);
  }
}
