package unnamed;

final class KeyboardViewTypeValueMap implements dmg {
   @Override
   public final dmf a(int number) {
      return KeyboardViewType.forNumber(number);
   }
}
