package unnamed;

final class ScaleModeValueConverter
  implements dmg
{
  public final dmf a(int paramInt)
  {
    return StyleValue.ScaleMode.forNumber(paramInt);
  }
}
