package unnamed;

final class ThemeKindConverter
  implements dmg
{
  public final dmf a(int paramInt)
  {
    return ResourceProto.Kind.forNumber(paramInt);
  }
}
