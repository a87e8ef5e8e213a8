package unnamed;

import com.google.protobuf.Internal;
final class ValueKindConverter
  implements Internal.EnumLiteMap
{
  public final Internal.EnumLite findValueByNumber(int paramInt)
  {
    return StyleValue.Unit.forNumber(paramInt);
  }
}
