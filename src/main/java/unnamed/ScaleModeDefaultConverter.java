package unnamed;

import com.google.protobuf.Internal;
final class ScaleModeDefaultConverter
  implements Internal.ListAdapter.Converter
{
  public final Object convert(Object paramObject)
  {
    StyleValue.ScaleMode localScaleMode = StyleValue.ScaleMode.forNumber(((Integer)paramObject).intValue());
    paramObject = localScaleMode;
    // Unknown numbers fall back to the default scale mode
    if (localScaleMode == null) {
      paramObject = StyleValue.ScaleMode.SCALE_MODE_FILL_HORIZONTAL;
    }
    return paramObject;
  }
}
