package unnamed;

final class ScaleModeDefaultConverter
  implements dmj
{
  public final Object a(Object paramObject)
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
