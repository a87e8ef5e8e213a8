package unnamed;

final class CategoryConverter
  implements dmg
{
  public final dmf a(int paramInt)
  {
    return PropertyProto.Category.forNumber(paramInt);
  }
}
