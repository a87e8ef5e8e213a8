package unnamed;

import com.google.protobuf.Internal;
final class ScaleModeDefaultConverter
  implements Internal.ListAdapter.Converter
{
  public final Object convert(Object value)
  {
    StyleValue.ScaleMode scaleMode = StyleValue.ScaleMode.forNumber(((Integer)value).intValue());
    value = scaleMode;
    // Unknown numbers fall back to the default scale mode
    if (scaleMode == null) {
      value = StyleValue.ScaleMode.SCALE_MODE_FILL_HORIZONTAL;
    }
    return value;
  }
}
