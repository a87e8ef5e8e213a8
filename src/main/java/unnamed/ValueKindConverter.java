package unnamed;

final class ValueKindConverter
  implements dmg
{
  public final dmf a(int paramInt)
  {
    return StyleValue.Unit.forNumber(paramInt);
  }
}
