/*
 * Looks up the StyleKeys.StyleKey constant for a wire number via forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ThemeKindConverter
  implements Internal.EnumLiteMap
{
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return StyleKeys.StyleKey.forNumber(number);
  }
}
