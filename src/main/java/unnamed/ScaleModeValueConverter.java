/*
 * Looks up the StyleValue.ScaleMode constant for a wire number via forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ScaleModeValueConverter
  implements Internal.EnumLiteMap
{
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return StyleValue.ScaleMode.forNumber(number);
  }
}
